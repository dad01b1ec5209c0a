/*
 * Sends form-encoded POSTs to caller-given URLs: one verifies an OTP, one requests an OTP, and one
 * looks up details by email or phone. Each call carries Timespan and Token form fields next to its
 * own fields.
 */
package app.network.api;

import app.remote.model.FirstIdDetail;
import app.remote.model.SpOutResponse;
import app.remote.model.SpOutResponseBare;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OtpService {

    @FormUrlEncoded
    @POST
    Single<SpOutResponseBare> sendOtpVerify(@Url String api, @Field("FirstID") String bindedFID, @Field("Cached_OTP") String otp, @Field("Cached_RefNo") String refNo, @Field("SourceApps") String sourceApps, @Field("Timespan") String Timespan, @Field("Token") String token);

    @FormUrlEncoded
    @POST
    Single<SpOutResponse> requestOtp(@Url String api, @Field("Username") String Username, @Field("Password") String Password, @Field("Timespan") String Timespan, @Field("Token") String token);

    @FormUrlEncoded
    @POST
    Single<FirstIdDetail> sendOtpEmail(@Url String api, @Field("Username") String emailPhone, @Field("Timespan") String Timespan, @Field("Token") String token, @Field("IPAddress") String ipaddress);
}
