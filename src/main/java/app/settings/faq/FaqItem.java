/*
 * Holds one FAQ entry's title and detail, plus a checked flag that marks it as expanded and starts
 * false.
 */
package app.settings.faq;

import java.io.Serializable;

public class FaqItem implements Serializable
{
    public String title;
    public String detail;
    public boolean checked;

    public FaqItem(String title, String detail)
    {
        this.title = title;
        this.detail = detail;
        checked = false;
    }

}
