package app.entitlement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class structure representing a purchasable offer detail in an
 * entitlement record.
 */
public final class OfferDetails
{
	/**
	 * Every value, including counts and discounts, is a string, so callers must parse it and
	 * handle null.
	 */
	@SerializedName("aclUID")           public String aclUid;
	
	/** The date the offer starts. */
	@SerializedName("offerValidFrom")   public String offerValidFrom;
	
	/** The date the offer ends. */
	@SerializedName("offerValidTo")     public String offerValidTo;
	
	/** The number of times the offer is billed. */
	@SerializedName("billingCount")     public String billingCount;
	
	/** The title of the offer. */
	@SerializedName("title")            public String title;
	
	/** The amount of the discount. */
	@SerializedName("discountValue")    public String discountValue;
	
	/**
	 * Gives the meaning of discountValue.
	 */
	@SerializedName("discountType")     public String discountType;
	
	/** The unique offer identifier. */
	@SerializedName("offerId")          public String offerId;
	
	/**
	 * Goes with billingCount.
	 */
	@SerializedName("billingPeriod")    public String billingPeriod;
}
