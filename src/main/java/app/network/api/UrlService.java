package app.network.api;

import app.bookmark.BookmarkResponse;
import app.network.api.body.BookmarkBody;

import io.reactivex.t;

import n.o0.a;
import n.o0.f_2;
import n.o0.j_2;
import n.o0.n_2;
import n.o0.v;

public interface UrlService {

  @f_2
  @j_2("Content-Type: application/json;charset=UTF-8")
  t<BookmarkResponse> fetchJson(@v String url);

  @n_2
  @j_2("Content-Type: application/json;charset=UTF-8")
  t<BookmarkResponse> postJson(@v String url, @a BookmarkBody body);
}
