package app.network.api;

import app.remote.model.SelfCareResponse;

import io.reactivex.t;

import java.util.HashMap;

import n.o0.a;
import n.o0.m_2;
import n.o0.v;

public interface MapPostService {

  @m_2
  t<SelfCareResponse> postMap(@v String api, @a HashMap<String, String> data);
}
