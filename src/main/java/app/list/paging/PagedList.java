/*
 * Gson model of one result page: its video summaries, the total count, the page number and whether
 * more pages follow.
 */
package app.list.paging;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.guide.api.VideoSummary;

public final class PagedList {
    @SerializedName("list") public List<VideoSummary> list;

    @SerializedName("total")    public int     total;
    @SerializedName("page")     public int     page;
    @SerializedName("has_more") public boolean hasMore;
}
