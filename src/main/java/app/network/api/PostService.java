package app.network.api;

import app.network.api.body.DeviceLoginBody;
import app.remote.model.RcodeResultExtra;

import io.reactivex.t;

import n.o0.a;
import n.o0.m_2;
import n.o0.v;

public interface PostService {

  @m_2
  t<RcodeResultExtra> postProfile(@v String api, @a DeviceLoginBody bs);
}
