/*
 * Holds a numeric rating level with its label and description; the constructor takes them in
 * level, label, description order.
 */
package app.model;

public final class ContentRating {

    public final String description;
    public final String label;
    public final int level;

    public ContentRating(int level, String label, String description) {
        this.level = level;
        this.label = label;
        this.description = description;
    }
}
