package app.network.api;

import app.content.editorial.EditorialList;
import app.content.editorial.NodeList;
import app.epg.query.FieldList;
import app.epg.query.NestedList;
import app.epg.query2.ProgrammeQuery;

import io.reactivex.t;

import n.o0.f_2;
import n.o0.r;
import n.o0.v;

public interface VodService {

  @f_2("vod/nodes")
  t<NodeList> getVodNodes(
      @r("filter") ProgrammeQuery filter,
      @r("sort") NestedList sort,
      @r("fields") FieldList fields,
      @r("offset") Integer offset,
      @r("limit") Integer limit);

  @f_2
  t<EditorialList> getNodes(@v String api, @r("offset") Integer offset, @r("limit") Integer limit);
}
