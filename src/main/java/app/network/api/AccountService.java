/*
 * Declares Retrofit calls that POST a JSON body to a full or relative URL passed by the caller,
 * and each emits the parsed reply once through an RxJava Single. All six calls send the same three
 * fixed headers. Every body type used here sets its own base_timestamp and base_token in field
 * initializers, so a caller builds a body from its constructor arguments alone.
 */
package app.network.api;

import app.network.api.body.EmailPhoneBody;
import app.network.api.body.FidRequestBody;
import app.network.api.body.MobileNoBody;
import app.network.api.body.OtpRefBody;
import app.network.api.body.OtpRequestBody;
import app.network.api.body.RegisterBody;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import tv.account.model.AccountResponse;
import tv.account.model.BasicResponse;
import tv.account.model.CustomerProfile;
import tv.account.model.CustomerResponse;
import tv.account.model.FidResponse;
import tv.account.model.OtpResponse;

public interface AccountService {

  /**
   * Retrofit adds these static headers to the request. They are repeated on every method, so a
   * change to one value must be copied into all six annotations.
   */
  @Headers({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @POST
  Single<List<CustomerProfile>> postContentList(@Url String api, @Body MobileNoBody bs);

  @Headers({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @POST
  Single<BasicResponse> postAccount(@Url String api, @Body OtpRefBody bs);

  @Headers({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @POST
  Single<OtpResponse> postSubscription(@Url String api, @Body OtpRequestBody bs);

  @Headers({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @POST
  Single<CustomerResponse> postAccountInfo(@Url String api, @Body EmailPhoneBody bs);

  @Headers({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @POST
  Single<AccountResponse> postDevice(@Url String api, @Body FidRequestBody bs);

  @Headers({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @POST
  Single<FidResponse> postUser(@Url String api, @Body RegisterBody bs);
}
