package app.video.player;

import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.usecase.PlayerUseCase;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;
import app.usecase.StreamHolder;

import app.log.Logger;

import app.mvp.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.h_2;
import io.reactivex.j_2;

import java.lang.ref.WeakReference;

public final class VideoViewPresenter extends BasePresenter<VideoView> {

    public final PlayerUseCase repository;
    public final ProfileUseCase session;
    public final StreamHolder requestFactory;
    public final ReminderUseCase videoInfoSource;

    public CompositeDisposable disposables = new CompositeDisposable();

    public VideoViewPresenter(PlayerUseCase repository,
                              ProfileUseCase session,
                              StreamHolder requestFactory,
                              ReminderUseCase videoInfoSource) {
        this.repository = repository;
        this.session = session;
        this.requestFactory = requestFactory;
        this.videoInfoSource = videoInfoSource;
    }

    public j_2 loadStreamUrl(MediaContent content,
                             MediaContent.ContentType type) {
        // A null profile id is sent as an empty string.
        String profileId = session.getProfile().id;
        // VOD content is requested by its content id, every other type by its video URL.
        String url = (content.type == MediaContent.ContentType.VOD)
                ? content.contentId : content.getVideoUrl();

        return repository.scheduleSingle(
                repository.repository.requestStream(profileId != null ? profileId : "", url, content.type))
                .v();
    }

    public void onFetchFailed(Throwable error) {
        Logger.info("VideoViewPresenter", error);

        // The view is held weakly, so every callback checks it before use in case it was released
        // or collected.
        WeakReference<VideoView> viewRef = this.viewRef;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.hideProgress();
        }
    }

    public void onEmptyResult() {
        WeakReference<VideoView> viewRef = this.viewRef;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * Logs the error and returns a completed source, so a failure ends the chain quietly.
     */
    public static j_2 logAndIgnoreError(Throwable error) {
        Logger.info("VideoViewPresenter", error);
        return h_2.d();
    }

    /**
     * On error the orientation falls back to 0.
     */
    public void onOrientationResult(Integer orientation, Throwable error) {
        if (error != null) {
            orientation = 0;
        }

        WeakReference<VideoView> viewRef = this.viewRef;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            applyOrientation(orientation, view);
        }
    }

    public static void applyOrientation(Integer orientation, VideoView view) {
        view.setOrientation(orientation);
    }

    /**
     * Only VOD, LIVE and CATCHUP are playable; null is not.
     */
    public static boolean isPlayableType(MediaContent.ContentType contentType) {
        return contentType != null && (contentType.equals(MediaContent.ContentType.VOD)
                || contentType.equals(MediaContent.ContentType.LIVE)
                || contentType.equals(MediaContent.ContentType.CATCHUP));
    }

    /**
     * Any provider other than NO_ADS counts as having ads.
     */
    public static boolean hasAds(AdSupportedContent content) {
        return content.adProvider != AdSupportedContent.AdProvider.NO_ADS;
    }

    public void onVideoInfo(AdSupportedContent info) {
        WeakReference<VideoView> viewRef = this.viewRef;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.showVideoInfo(info);
        }
    }

    public void onPlaybackComplete() {
        WeakReference<VideoView> viewRef = this.viewRef;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.showVideo();
        }
    }

    public void onVideoError(Throwable error) {
        Logger.info("VideoViewPresenter", error);

        WeakReference<VideoView> viewRef = this.viewRef;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.showError(error);
        }
    }
}
