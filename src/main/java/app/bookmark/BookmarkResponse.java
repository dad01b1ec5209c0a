/*
 * Read-only record of one bookmark as received in JSON. Gson maps each annotated key to a public
 * final field, while code that builds a bookmark directly passes all eight values to the
 * constructor in declared order. toString renders every field on one line for logging.
 */
package app.bookmark;

import com.google.gson.annotations.SerializedName;

public class BookmarkResponse {

    @SerializedName("account")               public final String account;
    @SerializedName("userId")                public final String userId;
    @SerializedName("contentId")             public final String contentId;
    /**
     * The JSON key here is name, not contentTitle, so renaming the field is harmless but changing
     * the annotation value stops this key from being read.
     */
    @SerializedName("name")             public final String contentTitle;
    @SerializedName("contentType")           public final String contentType;
    /**
     * Boxed Integer so a missing or null position stays null rather than 0; unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("position")              public final Integer position;
    @SerializedName("creationDate")          public final String creationDate;
    @SerializedName("modifiedDate")          public final String modifiedDate;

    public BookmarkResponse(String account, String userId, String contentId,
            String contentTitle, String contentType, Integer position,
            String creationDate, String modifiedDate) {
        this.account = account;
        this.userId = userId;
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
        this.position = position;
        this.creationDate = creationDate;
        this.modifiedDate = modifiedDate;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the word null, so an absent title shows as
        // contentTitle='null'.
        return "BookmarkResponse{" +
                "accountUid='" + account + '\'' +
                ", userUid='" + userId + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentType='" + contentType + '\'' +
                ", position=" + position +
                ", creationDate='" + creationDate + '\'' +
                ", modifiedDate='" + modifiedDate + '\'' +
                '}';
    }
}
