/*
 * Holds the parameters for a device registration request as final public strings, which Gson
 * writes under the JSON key given in each annotation. The constructor is the only way to set them,
 * so an instance cannot change after creation. Every field is a String, including identifiers and
 * lists, so callers format values before passing them in.
 */
package app.entitlement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Container for sending Device Registration parameters.
 * Final fields - contains no setter methods nor logic.
 */
public final class DeviceRegistration
{
	/**
	 * Each annotation repeats the field name as the key, which fixes the wire name so that
	 * renaming a Java field alone does not change the JSON.
	 */
	@SerializedName("casn")
    public final String casn;
	
	@SerializedName("deviceProfileUid")
    public final String deviceProfileUid;	

	@SerializedName("deviceOriginId")
    public final String deviceOriginId;
	
	@SerializedName("deviceOriginKey")
    public final String deviceOriginKey;
	
	@SerializedName("mediaPlayerId")
    public final String mediaPlayerId;

	@SerializedName("deviceType")
    public final String deviceType;
	
	@SerializedName("deviceUid")
    public final String deviceUid;

	@SerializedName("accountUid")
    public final String accountUid;
	
	@SerializedName("accountOriginKey")
    public final String accountOriginKey;
	
	@SerializedName("accountOriginId")
    public final String accountOriginId;
	
	@SerializedName("accountNumber")
    public final String accountNumber;
	
	@SerializedName("userUid")
    public final String userUid;
	
	@SerializedName("accessPointUid")
    public final String accessPointUid;
	
	/**
	 * Both feature lists are single strings rather than JSON arrays, so the caller must join
	 * several features into one value before calling the constructor.
	 */
	@SerializedName("featureNameList")
    public final String featureNameList;
	
	@SerializedName("featureUidList")
	public final String featureUidList	;
	
	@SerializedName("globalSpid")
    public final String globalSpid;

	@SerializedName("smartcardId")
    public final String smartcardId;

	@SerializedName("challengeId")
    public final String challengeId;
	
	@SerializedName("spid")
    public final String spid;
	
	@SerializedName("drmInstanceId")
    public final String drmInstanceId;
	
	@SerializedName("locale")
    public final String locale;
	
	@SerializedName("nlsSort")
    public final String nlsSort;

    // initialise and create an immutable device registration (no setters)
    public DeviceRegistration(String deviceProfileUid, String deviceUid, String deviceOriginKey, String deviceOriginId,
            String casn, String mediaPlayerId, String deviceType, String accountUid, String accountNumber,
            String accountOriginKey, String accountOriginId, String userUid, String accessPointUid,
            String featureUidList, String featureNameList, String globalSpid, String spid, String locale,
            String nlsSort, String smartcardId, String challengeId, String drmInstanceId) {
        // The parameter order differs from the field order, and all twenty-two arguments are
        // Strings, so swapped arguments at a call site still compile and silently fill the wrong
        // JSON keys.
        this.deviceProfileUid = deviceProfileUid;
        this.deviceUid = deviceUid;
        this.deviceOriginKey = deviceOriginKey;
        this.deviceOriginId = deviceOriginId;
        this.casn = casn;
        this.mediaPlayerId = mediaPlayerId;
        this.deviceType = deviceType;
        this.accountUid = accountUid;
        this.accountNumber = accountNumber;
        this.accountOriginKey = accountOriginKey;
        this.accountOriginId = accountOriginId;
        this.userUid = userUid;
        this.accessPointUid = accessPointUid;
        this.featureUidList = featureUidList;
        this.featureNameList = featureNameList;
        this.globalSpid = globalSpid;
        // globalSpid comes before spid in the parameter list, the reverse of their field order.
        this.spid = spid;
        this.locale = locale;
        this.nlsSort = nlsSort;
        this.smartcardId = smartcardId;
        this.challengeId = challengeId;
        this.drmInstanceId = drmInstanceId;
    }
}
