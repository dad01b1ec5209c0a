package app.network.api;

import app.search.envelope.ItemEnvelope;
import app.search.envelope.ProfileEnvelope;
import app.search.envelope.SessionEnvelope;
import app.search.envelope.StringEnvelope;

import io.reactivex.t;

import n.o0.f_2;
import n.o0.r;

public interface SignonService {

  @f_2("signonService/signonByUser/")
  t<StringEnvelope> signonByUser(
      @r("arg0") String account,
      @r("arg1") String user
  );

  @f_2("NmpExtendedService/initializeDevice")
  t<SessionEnvelope> initializeDevice(
      @r("arg0") String deviceId,
      @r("arg1") String deviceType,
      @r("arg2") String osName,
      @r("token") String token
  );

  @f_2("contextService/getCurrentContext")
  t<ItemEnvelope> getCurrentContext(
      @r("token") String token
  );

  @f_2("signonService/signonByMpDeviceIdAndUser")
  t<StringEnvelope> signonByDeviceAndUser(
      @r("arg0") String deviceId,
      @r("arg1") String account,
      @r("arg2") String user,
      @r("token") String token
  );

  @f_2("NmpExtendedService/getEntitlements")
  t<ProfileEnvelope> getEntitlements(
      @r("arg0") String account,
      @r("arg1") String hasFinance,
      @r("arg2") String status,
      @r("arg3") String isElevate,
      @r("token") String token
  );
}
