/*
 * Gson model for a FAQ response: the shared rcode and result texts plus a list of question and
 * answer pairs.
 */
package app.purchase.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Container class for the FAQs response.
 */
public final class FaqsResponse
{
    @SerializedName("rcode")     public int         resultCode;
    @SerializedName("result")    public String      result;
    @SerializedName("resultEng") public String      resultEng;
    @SerializedName("faqs")      public List<Faq> faqs;

    public class Faq {
        @SerializedName("Q") public String question;
        @SerializedName("A") public String answer;
    }

    @Override
    public String toString(){
        // Faq has no toString, so each entry of faqs prints as the default class name and hash
        // rather than its text.
        return "FaqsResponse{" +
                "faqs=" + faqs +
                ", resultCode=" + resultCode +
                ", result='" + result + '\'' +
                ", resultEng='" + resultEng + '\'' +
                '}';
    }
}
