package app.network.api;

import app.network.api.body.FidTokenBody;
import app.network.api.body.OtpBody;
import app.network.api.body.OtpVerifyBody;
import app.network.api.body.ProviderLoginBody;
import app.remote.model.FidKeyResult;
import app.remote.model.RcodeResultAlt;
import app.remote.model.RcodeResultBase;
import app.remote.model.RcodeResultPlain;

import io.reactivex.t;

import n.o0.a;
import n.o0.m_2;
import n.o0.v;

public interface SessionService {

  @m_2
  t<RcodeResultAlt> postPlayback(@v String api, @a OtpBody bs);

  @m_2
  t<RcodeResultPlain> postSessionInfo(@v String api, @a FidTokenBody bs);

  @m_2
  t<FidKeyResult> postBookmarks(@v String api, @a ProviderLoginBody bs);

  @m_2
  t<RcodeResultBase> postDetails(@v String api, @a OtpVerifyBody bs);
}
