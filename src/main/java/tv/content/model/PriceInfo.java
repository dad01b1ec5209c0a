/*
 * Holds one price: the amount and currency as strings, the billing interval and unit, and the
 * purchase window bounds as longs, which stay 0 when their keys are absent.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

public final class PriceInfo {

    @SerializedName("endPurchase")              public long endPurchase;
    @SerializedName("startPurchase")            public long startPurchase;
    @SerializedName("currency")                 public String currency;
    @SerializedName("subscriptionDurationRatio")public String subscriptionDurationRatio;
    @SerializedName("billingInterval")          public String billingInterval;
    @SerializedName("billingTimeUnit")          public String billingTimeUnit;
    @SerializedName("value")                    public String value;
}
