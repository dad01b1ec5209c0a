/*
 * Supported service variants, each with a display title, for example ONESTREAM has the title
 * OTTBOX; the title field is public and not final.
 */
package app.model;

public enum ServiceType {
    FMX("FMX"),
    FMX_TEST("FMX Testing"),
    ONESTREAM("OTTBOX");
    
    public String title;

    private ServiceType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }
}
