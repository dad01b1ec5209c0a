/*
 * Fetches a ContentRating for a user by posting a parameter map to the given service URL. The
 * SelfCareResponse that comes back is converted through the held ChannelSummaryMapper.
 */
package app.account.service;

import app.content.factory.ChannelSummaryMapper;
import app.data.api.AccountApi;
import app.model.ContentRating;
import app.remote.model.SelfCareResponse;

import f.b.a.a.a;

import java.util.HashMap;

public final class LoginRepository implements AccountApi {

    public ChannelSummaryMapper repository;

    public LoginRepository(ChannelSummaryMapper channelDataSource) {
        repository = channelDataSource;
    }

    @Override
    public io.reactivex.Single<ContentRating> getAccount(String serviceUrl, String query) {
        ChannelSummaryMapper channelDataSource = this.repository;
        if (channelDataSource == null) {
            throw null;
        }
        // a.H is given the key "username" and the query, and the HashMap it returns is posted as
        // it is. A null mapper field throws before this map is built.
        HashMap params = a.H("username", query);
        return channelDataSource.channelService.postMap(serviceUrl, params).map(it -> channelDataSource.toChannelSummary((SelfCareResponse) it));
    }
}
