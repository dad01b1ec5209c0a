package app.network.api;

import app.network.api.body.EmailPhoneBody;
import app.network.api.body.FidRequestBody;
import app.network.api.body.MobileNoBody;
import app.network.api.body.OtpRefBody;
import app.network.api.body.OtpRequestBody;
import app.network.api.body.RegisterBody;

import io.reactivex.t;

import java.util.List;

import n.o0.a;
import n.o0.j_2;
import n.o0.m_2;
import n.o0.v;

import tv.account.model.AccountResponse;
import tv.account.model.BasicResponse;
import tv.account.model.CustomerProfile;
import tv.account.model.CustomerResponse;
import tv.account.model.FidResponse;
import tv.account.model.OtpResponse;

public interface AccountService {

  @j_2({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @m_2
  t<List<CustomerProfile>> postContentList(@v String api, @a MobileNoBody bs);

  @j_2({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @m_2
  t<BasicResponse> postAccount(@v String api, @a OtpRefBody bs);

  @j_2({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @m_2
  t<OtpResponse> postSubscription(@v String api, @a OtpRequestBody bs);

  @j_2({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @m_2
  t<CustomerResponse> postAccountInfo(@v String api, @a EmailPhoneBody bs);

  @j_2({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @m_2
  t<AccountResponse> postDevice(@v String api, @a FidRequestBody bs);

  @j_2({ "X-API-APP: YOUR_APP_ID", "X-API-KEY: YOUR_API_KEY", "Content-Type: application/json" })
  @m_2
  t<FidResponse> postUser(@v String api, @a RegisterBody bs);
}
