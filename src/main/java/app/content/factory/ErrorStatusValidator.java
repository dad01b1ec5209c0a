/*
 * Static checks that turn a response's rcode into an Rx success or an ApiException error. The
 * three Completable checks accept only "100" and fail with CODE_119, CODE_118 or CODE_117.
 * validateChannelResponse accepts "113" and emits the fid, failing with CODE_116. Every error
 * carries the rcode, resultEng and result.
 */
package app.content.factory;

import app.network.api.SessionService;
import app.push.error.ApiException;
import app.remote.model.FidKeyResult;
import app.remote.model.RcodeResultAlt;
import app.remote.model.RcodeResultBase;
import app.remote.model.RcodeResultPlain;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class ErrorStatusValidator {
    public SessionService service;

    public ErrorStatusValidator(SessionService service) {
        this.service = service;
    }

    /**
     * equals is called on the literal, so a null rcode fails the check instead of throwing; for
     * example, rcode "101" produces a CODE_119 error.
     */
    public static CompletableSource validateCode119(RcodeResultBase history) {
        return "100".equals(history.rcode) ? Completable.complete() : Completable.error(ApiException.createLocalized(ApiException.ApiCode.CODE_119, history.rcode, history.resultEng, history.result));
    }

    public static CompletableSource validateCode118(RcodeResultAlt event) {
        return "100".equals(event.rcode) ? Completable.complete() : Completable.error(ApiException.createLocalized(ApiException.ApiCode.CODE_118, event.rcode, event.resultEng, event.result));
    }

    /**
     * Success here is "113", not "100" as in the other checks, so a "100" response becomes a
     * CODE_116 error.
     */
    public static SingleSource validateChannelResponse(final FidKeyResult result) {
        if ("113".equals(result.rcode)) {
            return Single.just(result.fid);
        }
        return Single.error(ApiException.createLocalized(ApiException.ApiCode.CODE_116, result.rcode, result.resultEng, result.result));
    }

    public static CompletableSource validateCode117(RcodeResultPlain base) {
        return "100".equals(base.rcode) ? Completable.complete() : Completable.error(ApiException.createLocalized(ApiException.ApiCode.CODE_117, base.rcode, base.resultEng, base.result));
    }
}
