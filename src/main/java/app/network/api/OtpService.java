package app.network.api;

import app.remote.model.FirstIdDetail;
import app.remote.model.SpOutResponse;
import app.remote.model.SpOutResponseBare;

import io.reactivex.t;

import n.o0.c_2;
import n.o0.e_2;
import n.o0.m_2;
import n.o0.v;

public interface OtpService {

    @e_2
    @m_2
    t<SpOutResponseBare> sendOtpVerify(@v String api, @c_2("FirstID") String bindedFID, @c_2("Cached_OTP") String otp, @c_2("Cached_RefNo") String refNo, @c_2("SourceApps") String sourceApps, @c_2("Timespan") String Timespan, @c_2("Token") String token);

    @e_2
    @m_2
    t<SpOutResponse> requestOtp(@v String api, @c_2("Username") String Username, @c_2("Password") String Password, @c_2("Timespan") String Timespan, @c_2("Token") String token);

    @e_2
    @m_2
    t<FirstIdDetail> sendOtpEmail(@v String api, @c_2("Username") String emailPhone, @c_2("Timespan") String Timespan, @c_2("Token") String token, @c_2("IPAddress") String ipaddress);
}
