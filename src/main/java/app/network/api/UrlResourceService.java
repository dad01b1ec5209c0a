package app.network.api;

import app.remote.model.HighlightList;

import io.reactivex.t;

import n.o0.f_2;
import n.o0.v;

public interface UrlResourceService {

  @f_2
  t<HighlightList> fetchResource(@v String url);
}
