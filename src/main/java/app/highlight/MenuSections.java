/*
 * Groups a listener that reports a selected section as an int with an enum naming six sections.
 */
package app.highlight;

public interface MenuSections {
    interface Listener {
        void onItemSelected(int section);

        enum Section {
            ON_DEMAND,
            LIVE_TV,
            CATCH_UP,
            GUIDE,
            PREFERENCES,
            HIGHLIGHT
        }
    }
}
