/*
 * Immutable JSON body for a bookmark that holds the account, user, device, content id, name, type
 * and position, each set once in the constructor.
 */
package app.network.api.body;

import com.google.gson.annotations.SerializedName;

public class BookmarkBody {

  @SerializedName("account")
  public final String account;

  @SerializedName("userId")
  public final String userId;

  @SerializedName("deviceId")
  public final String deviceId;

  @SerializedName("contentId")
  public final String contentId;

  @SerializedName("name")
  public final String name;

  @SerializedName("contentType")
  public final String contentType;

  @SerializedName("position")
  public final Integer position;

  /**
   * The parameters user, device and uid go into userId, deviceId and contentId. position may be
   * null because it is an Integer.
   */
  public BookmarkBody(final String account, final String user, final String device, final String uid,
      final String name, final String contentType, final Integer position) {
    this.account = account;
    this.userId = user;
    this.deviceId = device;
    this.contentId = uid;
    this.name = name;
    this.contentType = contentType;
    this.position = position;
  }

  /**
   * Builds a log string whose labels differ from the JSON keys: accountUid stands for account and
   * contentTitle for name. Text values are single-quoted and position is not, so account A with
   * position 90 gives CreateBookmarkBody{accountUid='A', ..., position=90}, and a null position
   * prints null.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("CreateBookmarkBody{");
    sb.append("accountUid='")
        .append(account)
        .append('\'');
    sb.append(", userUid='")
        .append(userId)
        .append('\'');
    sb.append(", deviceId='")
        .append(deviceId)
        .append('\'');
    sb.append(", contentId='")
        .append(contentId)
        .append('\'');
    sb.append(", contentTitle='")
        .append(name)
        .append('\'');
    sb.append(", contentType='")
        .append(contentType)
        .append('\'');
    sb.append(", position=")
        .append(position);
    sb.append('}');
    return sb.toString();
  }
}
