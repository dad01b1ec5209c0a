package app.content.factory;

import app.network.api.SessionService;
import app.push.error.ApiException;
import app.remote.model.FidKeyResult;
import app.remote.model.RcodeResultAlt;
import app.remote.model.RcodeResultBase;
import app.remote.model.RcodeResultPlain;

import io.reactivex.b;
import io.reactivex.d_2;
import io.reactivex.t;
import io.reactivex.x;

public class ErrorStatusValidator {
    public SessionService service;

    public ErrorStatusValidator(SessionService service) {
        this.service = service;
    }

    /**
     * Completes only when rcode is exactly "100"; any other or null code fails with CODE_119
     * carrying the server's code and both messages.
     */
    public static d_2 validateCode119(RcodeResultBase history) {
        return "100".equals(history.rcode) ? b.f() : b.h(ApiException.createLocalized(ApiException.ApiCode.CODE_119, history.rcode, history.resultEng, history.result));
    }

    public static d_2 validateCode118(RcodeResultAlt event) {
        return "100".equals(event.rcode) ? b.f() : b.h(ApiException.createLocalized(ApiException.ApiCode.CODE_118, event.rcode, event.resultEng, event.result));
    }

    /**
     * Unlike the other checks, success here is rcode "113", and it emits the fid rather than just
     * completing.
     */
    public static x validateChannelResponse(final FidKeyResult result) {
        if ("113".equals(result.rcode)) {
            return t.l(result.fid);
        }
        return t.g(ApiException.createLocalized(ApiException.ApiCode.CODE_116, result.rcode, result.resultEng, result.result));
    }

    public static d_2 validateCode117(RcodeResultPlain base) {
        return "100".equals(base.rcode) ? b.f() : b.h(ApiException.createLocalized(ApiException.ApiCode.CODE_117, base.rcode, base.resultEng, base.result));
    }
}
