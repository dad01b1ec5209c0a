/*
 * Gson model of a user info reply: rcode and result texts, then customer account details read from
 * capitalised keys. Every field is public and mutable; keys missing from the JSON leave strings
 * null and resultCode at 0.
 */
package app.purchase.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Container class for the user info response.
 */
public final class UserInfoResponse
{
    /**
     * An rcode that is not a number makes Gson fail the whole parse, since the field is an int.
     */
    @SerializedName("rcode")      public int          resultCode;
    @SerializedName("result")     public String       result;
    @SerializedName("resultEng")  public String       resultEng;

    @SerializedName("CustAcct")   public String       custAcct;
    @SerializedName("SN")         public String       serialNumber;
    /**
     * Declared as a list of Object, so Gson fills it with generic values such as maps, strings and
     * doubles, and callers must cast each entry.
     */
    @SerializedName("BoxService") public List<Object> boxService;
    @SerializedName("PhoneNo")    public String       phoneNumber;
    @SerializedName("CustName")   public String       custName;
    @SerializedName("Region")     public String       region;
    @SerializedName("City")       public String       city;
    @SerializedName("FirstID")    public String       firstId;

    @Override
    public String toString(){
        return "UserInfoResponse{" +
                "custAcct='" + custAcct + '\'' +
                ", custName='" + custName + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", region='" + region + '\'' +
                ", city='" + city + '\'' +
                ", firstId='" + firstId + '\'' +
                ", boxService=" + boxService +
                ", resultCode=" + resultCode +
                ", result='" + result + '\'' +
                ", resultEng='" + resultEng + '\'' +
                '}';
    }
}
