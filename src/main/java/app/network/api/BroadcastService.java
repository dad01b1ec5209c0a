package app.network.api;

import app.epg.query.FieldList;
import app.epg.query.NestedList;
import app.epg.query2.ProgrammeQuery;

import io.reactivex.t;

import n.o0.f_2;
import n.o0.r;
import n.o0.v;

import tv.guide.model.response.ProgrammeListResponse;
import tv.guide.model.response.ServiceListResponse;

public interface BroadcastService {

  @f_2("btv/programmes")
  t<ProgrammeListResponse> getProgrammes(
      @r("filter") ProgrammeQuery filter,
      @r("sort") NestedList sort,
      @r("fields") FieldList fields,
      @r("offset") Integer offset,
      @r("limit") Integer limit);

  @f_2("btv/services")
  t<ServiceListResponse> getServices(
      @r("filter") ProgrammeQuery filter,
      @r("sort") NestedList sort,
      @r("offset") Integer offset,
      @r("limit") Integer limit);

  @f_2
  t<ServiceListResponse> getPagedUrl(@v String url, @r("offset") Integer offset, @r("limit") Integer limit);
}
