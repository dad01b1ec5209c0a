/*
 * Simple XML target for an SPOut element with optional ResultCode, ResultDesc and ResultDesc_Eng
 * children, each null when absent.
 */
package app.remote.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict is left at its default, so any other child element under SPOut fails deserialization
 * rather than being ignored.
 */
@Root(name = "SPOut")
public final class SpOutResponse {
    @Element(name = "ResultCode", required = false) public String resultCode;
    @Element(name = "ResultDesc", required = false) public String resultDesc;
    @Element(name = "ResultDesc_Eng", required = false) public String resultDescEng;

    public SpOutResponse() {}
    
    public SpOutResponse(String resultCode, String resultDesc, String resultDescEng) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.resultDescEng = resultDescEng;
    }
}
