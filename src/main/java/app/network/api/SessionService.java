/*
 * Posts JSON bodies to caller-given URLs and parses each reply into a different result type.
 * Unlike the base_ bodies, these bodies compute no timestamp or token, so the caller passes
 * RequestDate and Token along with FID or username and Client.
 */
package app.network.api;

import app.network.api.body.FidTokenBody;
import app.network.api.body.OtpBody;
import app.network.api.body.OtpVerifyBody;
import app.network.api.body.ProviderLoginBody;
import app.remote.model.FidKeyResult;
import app.remote.model.RcodeResultAlt;
import app.remote.model.RcodeResultBase;
import app.remote.model.RcodeResultPlain;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SessionService {

  @POST
  Single<RcodeResultAlt> postPlayback(@Url String api, @Body OtpBody bs);

  @POST
  Single<RcodeResultPlain> postSessionInfo(@Url String api, @Body FidTokenBody bs);

  @POST
  Single<FidKeyResult> postBookmarks(@Url String api, @Body ProviderLoginBody bs);

  @POST
  Single<RcodeResultBase> postDetails(@Url String api, @Body OtpVerifyBody bs);
}
