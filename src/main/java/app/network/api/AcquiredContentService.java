package app.network.api;

import app.search.envelope.ListEnvelope;

import io.reactivex.t;

import n.o0.f_2;
import n.o0.r;

public interface AcquiredContentService {

  @f_2("acquiredContentListService/getByAccountUID")
  t<ListEnvelope> getAcquiredContent(
      @r("arg0") String accountUid,
      @r("arg1") String userUid,
      @r("locale") String locale,
      @r("token") String token
  );
}
