/*
 * Gson model with the same keys as DeepLinksResponse: rcode, result texts, and one android and one
 * ios link string.
 */
package app.purchase.response;

import com.google.gson.annotations.SerializedName;

/**
 * Container class for the response holding the links for purchase.
 */
public final class LinkForPurchaseResponse
{
    @SerializedName("rcode")     public int    resultCode;
    @SerializedName("result")    public String result;
    @SerializedName("resultEng") public String resultEng;
    @SerializedName("android")   public String android;
    @SerializedName("ios")       public String ios;

    @Override
    public String toString(){
        // The log labels are purchaseLink1 for android and purchaseLink2 for ios, not the JSON key
        // names.
        return "LinkForPurchaseResponse{" +
                "purchaseLink1='" + android + '\'' +
                ", purchaseLink2='" + ios + '\'' +
                ", resultCode=" + resultCode +
                ", result='" + result + '\'' +
                ", resultEng='" + resultEng + '\'' +
                '}';
    }
}
