/*
 * Describes one purchasable product with its price and the VOD items listed under voditems.
 * Purchase bounds are longs while validity bounds stay strings, so the two windows need different
 * handling when compared; rentalDuration stays 0 when absent.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Product {

    @SerializedName("id")               public String id;
    @SerializedName("title")            public String title;
    @SerializedName("type")             public String type;
    @SerializedName("rentalDuration")   public int rentalDuration;
    @SerializedName("startPurchase")    public long startPurchase;
    @SerializedName("endPurchase")      public long endPurchase;
    @SerializedName("startValidity")    public String startValidity;
    @SerializedName("endValidity")      public String endValidity;

    @SerializedName("price")            public PriceInfo price;
    @SerializedName("voditems")         public List<VodItem> vodItems;
}
