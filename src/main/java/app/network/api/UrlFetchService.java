package app.network.api;

import app.remote.model.LinkManagerRoot;

import io.reactivex.t;

import n.o0.f_2;
import n.o0.v;

public interface UrlFetchService {

  @f_2
  t<LinkManagerRoot> fetchDetail(@v String url);
}
