package app.network.api;

import app.remote.model.PreferItemChild;
import app.remote.model.PreferManagerRoot;

import io.reactivex.t;

import n.o0.f_2;
import n.o0.v;

public interface ResourceService {

  @f_2
  t<PreferManagerRoot> fetchLatest(@v String api);

  @f_2
  t<PreferItemChild> fetchAll(@v String api);
}
