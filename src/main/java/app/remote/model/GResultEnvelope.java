/*
 * Simple XML target for a GResult element with optional Code, Desc and Desc_Eng children, each
 * null when absent.
 */
package app.remote.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict is left at its default, so an unexpected child element under GResult makes
 * deserialization fail instead of being skipped.
 */
@Root(name = "GResult")
public final class GResultEnvelope {
    @Element(name = "Code", required = false) public String code;
    @Element(name = "Desc", required = false) public String desc;
    @Element(name = "Desc_Eng", required = false) public String descEng;

    public GResultEnvelope() {}
    
    public GResultEnvelope(String code, String desc, String descEng) {
        this.code = code;
        this.desc = desc;
        this.descEng = descEng;
    }
}
