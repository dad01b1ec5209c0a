/*
 * Item that keeps only a header and a footer on top of the inherited id and selection flag, even
 * though its constructor takes many more text arguments.
 */
package app.account2;

public final class DetailedItem extends BaseItem {

    public final String footer;

    public final String header;

    // Only header and footer are kept; the other text arguments are ignored.
    public DetailedItem(String itemId,
                        boolean selected,
                        String title,
                        String subtitle,
                        String description,
                        String imageUrl,
                        String iconUrl,
                        String actionLabel,
                        String actionUrl,
                        String header,
                        String caption,
                        String note,
                        String hint,
                        String footer,
                        String badge,
                        String price,
                        String currency,
                        String period,
                        String discount,
                        String terms,
                        String status,
                        String startDate,
                        String endDate,
                        String tag,
                        DetailedItemMarker marker) {
        // Of the twenty-two string arguments after selected, header is the eighth and footer the
        // twelfth. All of them are String, so a call that shifts arguments by one position still
        // compiles but stores the wrong text. The marker argument is not kept either.
        super(itemId, selected);
        this.header = header;
        this.footer = footer;
    }
}
