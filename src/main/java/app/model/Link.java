package app.model;

/**
 * The JSON keys "id" and "url" map onto these fields.
 */
public final class Link {
    @f.d.e.u.b("id")
    public final String identifier;
    @f.d.e.u.b("url")
    public final String url;

    public Link(String identifier, String url) {
        this.identifier = identifier;
        this.url = url;
    }
}
