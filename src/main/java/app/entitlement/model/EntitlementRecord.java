/*
 * Gson target for one entitlement entry: every value except offer is read as a raw String,
 * including dates, durations and counts, so callers parse them before comparing or computing.
 * Fields are mutable and have no defaults, so any key absent from the JSON leaves its field null.
 */
package app.entitlement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class structure of a single entitlement record. Contains purchasable
 * offer data.
 */
public final class EntitlementRecord
{
	@SerializedName("casInstanceId")           public String casInstanceId;
	@SerializedName("alcType")                 public String alcType;
	@SerializedName("purchasedItemType")       public String purchasedItemType;
	@SerializedName("validFrom")               public String validFrom;
	/**
	 * Several keys spell ID or UID in capitals while the Java names do not; the annotation, not
	 * the field name, must match the response.
	 */
	@SerializedName("exportID")                public String exportId;
	@SerializedName("smartcard")               public String smartcard;
	@SerializedName("viewingNumber")           public String viewingNumber;
	@SerializedName("uid")                     public String uid;
	@SerializedName("serviceProviderID")       public String serviceProviderId;
	@SerializedName("originID")                public String originId;
	@SerializedName("purchasedItemOriginKey")  public String purchasedItemOriginKey;
	@SerializedName("productType")             public String productType;
	@SerializedName("alcExpiryDate")           public String alcExpiryDate;
	/**
	 * Durations such as this one and consumptionWindowSecs arrive as strings, so adding them to a
	 * time needs a numeric parse first, which throws on an empty or non-numeric value.
	 */
	@SerializedName("licenseExpiryDurationSecs") public String licenseExpiryDurationSecs;
	@SerializedName("alcStatus")               public String alcStatus;
	@SerializedName("purchasedItemUID")        public String purchasedItemUid;
	@SerializedName("consumptionWindowSecs")   public String consumptionWindowSecs;
	@SerializedName("deviceUID")               public String deviceUid;
	@SerializedName("accountUID")              public String accountUid;
	@SerializedName("originKey")               public String originKey;
	@SerializedName("status")                  public String status;
	@SerializedName("expiryDate")              public String expiryDate;
	@SerializedName("purchaseType")            public String purchaseType;
	@SerializedName("copyProtections")         public String copyProtections;
	@SerializedName("casId")                   public String casId;
	@SerializedName("lastBilledDate")          public String lastBilledDate;
	/**
	 * The only nested object: Gson builds an OfferDetails from it, and the field stays null when
	 * the record has no offer key.
	 */
	@SerializedName("offer")                   public OfferDetails offer;
	@SerializedName("policyGroupUID")          public String policyGroupUid;
	@SerializedName("frequencyType")           public String frequencyType;
	@SerializedName("modifiedDate")            public String modifiedDate;
	@SerializedName("userUID")                 public String userUid;
	@SerializedName("parentAclUID")            public String parentAclUid;
	@SerializedName("creationDate")            public String creationDate;
	@SerializedName("profileUID")              public String profileUid;
}
