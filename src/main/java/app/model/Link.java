/*
 * Pairs an identifier with a url; Gson binds the JSON key id to the identifier field and url to
 * url.
 */
package app.model;

public final class Link {
    @com.google.gson.annotations.SerializedName("id")
    public final String identifier;
    @com.google.gson.annotations.SerializedName("url")
    public final String url;

    public Link(String identifier, String url) {
        this.identifier = identifier;
        this.url = url;
    }
}
