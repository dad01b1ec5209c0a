/*
 * Simple XML target for an SPOut element, field for field the same as SpOutResponse: optional
 * ResultCode, ResultDesc and ResultDesc_Eng children.
 */
package app.remote.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Default strict root: an unexpected child under SPOut makes the parse fail instead of being
 * skipped.
 */
@Root(name = "SPOut")
public final class SpOutResponseBare {
    @Element(name = "ResultCode", required = false) public String resultCode;
    @Element(name = "ResultDesc", required = false) public String resultDesc;
    @Element(name = "ResultDesc_Eng", required = false) public String resultDescEng;

    public SpOutResponseBare() {}
    
    public SpOutResponseBare(String resultCode, String resultDesc, String resultDescEng) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.resultDescEng = resultDescEng;
    }
}
