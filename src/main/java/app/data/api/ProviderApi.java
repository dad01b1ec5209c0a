package app.data.api;

import app.media.model.VodContent;

import io.reactivex.t;

import java.util.List;

/**
 * Provider lookup for an id returns video-on-demand content.
 */
public interface ProviderApi {
    t<List<VodContent>> getProviders(String id);
}
