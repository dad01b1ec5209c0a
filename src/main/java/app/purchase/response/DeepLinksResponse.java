/*
 * Gson model pairing a numeric rcode with result texts and one link string per platform.
 */
package app.purchase.response;

import com.google.gson.annotations.SerializedName;

/**
 * Container class for the response holding the deep links to the purchase apps.
 */

public final class DeepLinksResponse
{
    @SerializedName("rcode")     public int    resultCode;
    @SerializedName("result")    public String result;
    @SerializedName("resultEng") public String resultEng;
    @SerializedName("android")   public String android;
    @SerializedName("ios")       public String ios;

    @Override
    public String toString(){
        // The labels differ from the JSON keys, such as androidMarketLink for android, and the
        // name differs from this class's, so log lines do not match the field names.
        return "DeepLinksForPurchaseAppsResponse{" +
                "androidMarketLink='" + android + '\'' +
                ", iosMarketLink='" + ios + '\'' +
                ", resultCode=" + resultCode +
                ", result='" + result + '\'' +
                ", resultEng='" + resultEng + '\'' +
                '}';
    }
}
