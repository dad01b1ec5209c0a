/*
 * Gson model holding only the shared rcode and result texts of a voucher claim; a missing rcode
 * leaves resultCode at 0.
 */
package app.purchase.response;

import com.google.gson.annotations.SerializedName;

/**
 * Container class for the voucher claim response.
 */
public final class VoucherClaimResponse
{
    @SerializedName("rcode")     public int    resultCode;
    @SerializedName("result")    public String result;
    @SerializedName("resultEng") public String resultEng;

    @Override
    public String toString(){
        // Prints the three fields under their Java names.
        return "VoucherClaimResponse{" +
                "resultCode=" + resultCode +
                ", result='" + result + '\'' +
                ", resultEng='" + resultEng + '\'' +
                '}';
    }
}
