/*
 * Runs the video screen's use-case requests, observes their results on the Android main thread and
 * passes each one to the VideoView held in BasePresenter's weak reference, doing nothing once that
 * view is gone. View-bound subscriptions are collected in disposables; only savePlaybackPosition
 * subscribes without keeping its Disposable. In loadAds every case with nothing to show ends as a
 * completion, so the view is told to hide progress: a non-playable type, content without ads, or a
 * failed lookup.
 */
package app.video.player;

import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.usecase.PlayerUseCase;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;
import app.usecase.StreamHolder;
import app.player.NoOpBiConsumer;

import app.log.Logger;

import app.arch.mvp.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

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

    /**
     * The sign-on check before the inline video plays: the session is signed on again, and the DRM
     * agent initialised when it is not ready. Success goes on to the ads (showVideo); a failure
     * to showError.
     */
    public void onVideoStart() {
        // Completion of the scheduled setEnabled(false) call goes to showVideo, and an error goes
        // to showError.
        disposables.add(videoInfoSource.scheduleCompletable(videoInfoSource.setEnabled(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlaybackComplete, this::onVideoError));
    }

    /**
     * Looks up the pre-roll ad of a playable content: an ad goes to showVideoInfo; no ad, or a
     * failed lookup, to hideProgress, which goes on to the content.
     */
    public void loadAds(MediaContent content) {
        // E.g. LIVE content whose lookup returns adProvider NO_ADS is filtered out, completes and
        // reaches onEmptyResult; a null type stops at isPlayableType the same way.
        disposables.add(Maybe.just(content)
                .filter(c -> isPlayableType(c.type))
                .flatMap(c -> (MaybeSource<AdSupportedContent>) loadStreamUrl(c, c.type))
                .filter(VideoViewPresenter::hasAds)
                .onErrorResumeNext((Throwable e) -> (MaybeSource<AdSupportedContent>) logAndIgnoreError(e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideoInfo, this::onFetchFailed, this::onEmptyResult));
    }

    /** Reads the resume bookmark (the newer of the local and the remote one); setOrientation plays from it. */
    public void loadResumePoint(String contentId) {
        // The two-argument subscriber receives either the count or the error, so a failed read is
        // still delivered, as 0.
        disposables.add(repository.scheduleSingle(requestFactory.stream.getCount(contentId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrientationResult));
    }

    /**
     * Saves the resume bookmark, locally then remotely. Not tied to the view's subscriptions, so
     * a save made as the view goes still completes.
     */
    public void savePlaybackPosition(String contentId, String title, String contentType, int position) {
        // The BiConsumer absorbs both the result and the error, so nothing reaches the view or the
        // global RxJava error handler.
        repository.scheduleSingle(requestFactory.stream.updateCount(contentId, title, contentType, position))
                .subscribe(NoOpBiConsumer.INSTANCE);
    }

    /**
     * VOD content is looked up by contentId and any other type by its video URL; a null profileId
     * is sent as an empty string. The Single becomes a Maybe so it fits flatMap: a value becomes
     * one item, a failure becomes an error.
     */
    public MaybeSource loadStreamUrl(MediaContent content,
                             MediaContent.ContentType type) {
        String profileId = session.getProfile().profile.profileId;
        String url = (content.type == MediaContent.ContentType.VOD)
                ? content.contentId : content.getVideoUrl();

        return repository.scheduleSingle(
                repository.repository.getSeasonEpisodes(profileId != null ? profileId : "", url, content.type))
                .toMaybe();
    }

    /**
     * Reached only for errors raised after onErrorResumeNext, since lookup errors are turned into
     * an empty result there.
     */
    public void onFetchFailed(Throwable error) {
        Logger.info("VideoViewPresenter", error);

        WeakReference<VideoView> viewRef = this.viewReference;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * End of every no-ad path in loadAds, including a swallowed lookup error.
     */
    public void onEmptyResult() {
        WeakReference<VideoView> viewRef = this.viewReference;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * Returning an empty Maybe turns the error into a completion.
     */
    public static MaybeSource logAndIgnoreError(Throwable error) {
        Logger.info("VideoViewPresenter", error);
        return Maybe.empty();
    }

    /**
     * On error the value is replaced with 0, so the view still receives a position.
     */
    public void onOrientationResult(Integer orientation, Throwable error) {
        if (error != null) {
            orientation = 0;
        }

        WeakReference<VideoView> viewRef = this.viewReference;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            applyOrientation(orientation, view);
        }
    }

    public static void applyOrientation(Integer orientation, VideoView view) {
        view.setOrientation(orientation);
    }

    /**
     * A null type returns false; only VOD, LIVE and CATCHUP return true.
     */
    public static boolean isPlayableType(MediaContent.ContentType contentType) {
        return contentType != null && (contentType.equals(MediaContent.ContentType.VOD)
                || contentType.equals(MediaContent.ContentType.LIVE)
                || contentType.equals(MediaContent.ContentType.CATCHUP));
    }

    public static boolean hasAds(AdSupportedContent content) {
        return content.adProvider != AdSupportedContent.AdProvider.NO_ADS;
    }

    /**
     * Only content whose ad provider is not NO_ADS gets here.
     */
    public void onVideoInfo(AdSupportedContent info) {
        WeakReference<VideoView> viewRef = this.viewReference;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.showVideoInfo(info);
        }
    }

    public void onPlaybackComplete() {
        WeakReference<VideoView> viewRef = this.viewReference;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.showVideo();
        }
    }

    public void onVideoError(Throwable error) {
        Logger.info("VideoViewPresenter", error);

        WeakReference<VideoView> viewRef = this.viewReference;
        VideoView view = (viewRef == null) ? null : viewRef.get();
        if (view != null) {
            view.showError(error);
        }
    }
}
