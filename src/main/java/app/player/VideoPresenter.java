/*
 * Starts playback for a PlayerFragment as a chain of asynchronous steps. When onVideoStart's
 * completable succeeds, control goes to the fragment's loadAds, and a failure goes to
 * handleLoadError. loadAds then either queues and plays an ad, or lets the fragment play its next
 * content. A position read by loadResumePoint is passed to playContent. Results are observed on
 * the Android main thread and dropped once the view is gone. The static helpers drive the
 * fragment's fields directly and share its contentQueue: ads go to the head, and content is played
 * from the tail.
 */
package app.player;

import android.text.TextUtils;
import android.view.View;

import com.bestv.fmgotablet.R;
import com.brarevio.v4.SpotXInlineAdPlayer;
import com.alterix.fmx.player.PlayerFragment;

import androidx.fragment.app.FragmentManager;

import app.push.error.ApiException;
import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.media.model.MediaContent.ContentType;
import app.usecase.PlayerUseCase;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;
import app.usecase.StreamHolder;
import app.log.Logger;
import app.catchup.mvp.ErrorDialog;
import app.media.util.AppUtils;
import app.arch.mvp.base.BasePresenter;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class VideoPresenter extends BasePresenter<PlayerView> {

    /**
     * Schedules each Single here and owns the repository queried in fetchResumePosition.
     */
    public final PlayerUseCase useCase;
    public final ProfileUseCase session;

    /**
     * Its stream reads the saved position for loadResumePoint and writes it for
     * savePlaybackPosition.
     */
    public final StreamHolder contentRepository;

    public final ReminderUseCase analyticsTracker;

    /**
     * Holds the subscriptions of onVideoStart, loadAds and loadResumePoint.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public VideoPresenter(
            PlayerUseCase playerUseCase,
            ProfileUseCase session,
            StreamHolder contentRepository,
            ReminderUseCase analyticsTracker) {
        this.useCase = playerUseCase;
        this.session = session;
        this.contentRepository = contentRepository;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * The sign-on check before anything plays: the session is signed on again, and the DRM agent
     * initialised when it is not ready. Success goes on to the ads; a failure to handleLoadError.
     */
    public void onVideoStart() {
        // Both callbacks touch the fragment's views, which is why the result is observed on the
        // main thread.
        disposables.add(analyticsTracker.scheduleCompletable(analyticsTracker.setEnabled(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadComplete, this::onLoadError));
    }

    /**
     * Looks up the pre-roll ad of a playable content. An ad goes to playAd with the content's
     * title; no ad, or a failed lookup, goes on to the content.
     */
    public void loadAds(MediaContent content) {
        // The chain ends empty for a type outside VOD, LIVE and CATCHUP, for a NO_ADS record, or
        // on any upstream error; empty completion reaches onExitComplete. Example: a LIVE item
        // whose lookup returns a LINKNET_ADS record is retitled and reaches onAdReady.
        disposables.add(Maybe.just(content)
                .filter(c -> isPlayableType(c.type))
                .flatMap(c -> (MaybeSource<AdSupportedContent>) fetchResumePosition(c, c.type))
                .filter(VideoPresenter::hasAds)
                .map(ad -> withPlaylistTitle(content, ad))
                .onErrorResumeNext((Throwable e) -> (MaybeSource<AdSupportedContent>) logAndEmpty(e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdReady, this::onExitError, this::onExitComplete));
    }

    /** Reads the resume bookmark (the newer of the local and the remote one) and plays from it. */
    public void loadResumePoint(String contentId) {
        // The BiConsumer form of subscribe delivers a failed read to onResumePositionLoaded as a
        // non-null error.
        disposables.add(useCase.scheduleSingle(contentRepository.stream.getCount(contentId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResumePositionLoaded));
    }

    /**
     * Saves the resume bookmark, locally then remotely. Not tied to the view's subscriptions, so
     * a save made as the player closes still completes.
     */
    public void savePlaybackPosition(String contentId, String title, String contentType, int position) {
        // NoOpBiConsumer receives both outcomes, so a failed save is neither reported nor retried.
        useCase.scheduleSingle(contentRepository.stream.updateCount(contentId, title, contentType, position))
                .subscribe(NoOpBiConsumer.INSTANCE);
    }

    public static boolean isPlayableType(MediaContent.ContentType type) {
        // A null type returns false before any equals call.
        return type != null && (type.equals(ContentType.VOD)
                || type.equals(ContentType.LIVE)
                || type.equals(ContentType.CATCHUP));
    }

    public static boolean hasAds(AdSupportedContent ad) {
        // ad must be non-null; any provider other than NO_ADS, such as LINKNET_ADS, counts as
        // having ads.
        return ad.adProvider != AdSupportedContent.AdProvider.NO_ADS;
    }

    /** Returns a copy of @ad carrying the title from @m. */
    public static AdSupportedContent withPlaylistTitle(MediaContent m, AdSupportedContent ad) {
        List<String> emptyGenres = new ArrayList<>();
        List<String> emptyTags = new ArrayList<>();
        AdSupportedContent.AdProvider noAds = AdSupportedContent.AdProvider.NO_ADS;

        // Every value comes from ad except the title, taken from m, and the last argument, passed
        // as null.
        return new AdSupportedContent(
                ad.contentId, m.title, ad.description, ad.imageUrl, ad.publishTime, ad.ratingLevel,
                ad.genres, ad.tags, ad.channelId, ad.previewUrl, ad.thumbnailUrl, ad.startTime,
                ad.endTime, ad.subtitle, ad.posterUrl, ad.videoUrl, ad.streamUrl, ad.licenseUrl,
                ad.category, ad.adPosition, ad.adProvider, null);
    }

    public MaybeSource fetchResumePosition(MediaContent content, ContentType type) {
        // getProfile() and its profile must be non-null; a null profile id is sent as an empty
        // string.
        String userId = session.getProfile().profile.profileId;

        final String videoId;
        // VOD items are looked up by content id, every other type by getVideoUrl().
        if(content.type == ContentType.VOD) {
            videoId = content.contentId;
        } else {
            videoId = content.getVideoUrl();
        }

        // toMaybe emits the single record, or passes its error on to loadAds' onErrorResumeNext.
        return useCase.scheduleSingle(useCase.repository.getSeasonEpisodes(
                userId == null ? "" : userId, videoId, content.type)).toMaybe();
    }

    public static MaybeSource logAndEmpty(Throwable e) {
        Logger.info("VideoViewPresenter", e);
        return Maybe.empty();
    }

    /** A failed sign-on asks the user to log in again; any other error goes to the player. */
    public static void handleLoadError(Throwable e, PlayerView view) {
        // view must be a PlayerFragment or this cast throws; only an ApiException takes the
        // re-login path.
        PlayerFragment fragment = (PlayerFragment) view;
        if (e instanceof ApiException) {
            Logger.debug(PlayerFragment.TAG, "signOnError - start");
            // If the fragment is detached or has no FragmentManager, an ApiException is only
            // logged.
            if (fragment.isAdded()) {
                FragmentManager fragmentManager = fragment.getFragmentManager();
                if (fragmentManager != null) {
                    Logger.debug(PlayerFragment.TAG, "signOnError - process");
                    // The session is cleared and the tracker released before the dialog is built,
                    // so an empty string resource still leaves the user signed out.
                    fragment.profileUseCase.repository.clearSession();
                    fragment.analyticsTracker.release(fragment.requireActivity());
                    String title = fragment.requireContext().getString(R.string.th_001_sign_failed);
                    String message = fragment.requireContext().getString(R.string.please_re_login);
                    String okText = fragment.requireContext().getString(R.string.tb_010_ok);
                    View.OnClickListener listener = v -> fragment.onHomeClicked(v);
                    if (TextUtils.isEmpty(title)) {
                        throw new IllegalArgumentException("title must be not null");
                    }
                    if (TextUtils.isEmpty(message)) {
                        throw new IllegalArgumentException("message must be not null");
                    }
                    ErrorDialog dialog = new ErrorDialog();
                    dialog.title = title;
                    dialog.message = message;
                    dialog.positiveText = okText;
                    dialog.negativeText = null;
                    dialog.positiveListener = listener;
                    dialog.negativeListener = null;
                    // Non-cancelable; the OK listener calls onHomeClicked.
                    dialog.setCancelable(false);
                    ErrorDialog.DialogType dialogType = ErrorDialog.DialogType.NETWORK_ERROR;
                    dialog.show(fragmentManager, "NETWORK_ERROR");
                }
            }
        } else {
            fragment.showNetworkError();
        }
    }

    /** Plays the last queued content, asking first whether to resume when a position was saved. */
    public static void playContent(Integer resumePosition, PlayerView view) {
        // resumePosition must be non-null for unboxing; onResumePositionLoaded turns a failed read
        // into 0.
        int position = resumePosition;
        PlayerFragment fragment = (PlayerFragment) view;
        fragment.setupPlayer(false);
        fragment.setupSkipButton(false);
        // Content is taken from the tail of contentQueue, which ads pushed onto the head leave
        // unchanged.
        MediaContent last = fragment.contentQueue.getLast();
        fragment.titleText.setText(last.title);
        fragment.mediaController.setTitle(last.title);
        fragment.mediaController.setAd(last.type == ContentType.LIVE);
        String contentName = last.getPosterUrl();
        // The tracker's content id is the item's getPosterUrl() value; its provider id is the
        // profile token.
        fragment.analyticsTracker.setContentId(contentName);
        fragment.analyticsTracker.setProviderId(fragment.profileUseCase.repository.getToken());
        // The path is built by AppUtils.buildVodUrl from the item's getSubtitle() value.
        String playbackUrl = AppUtils.buildVodUrl(last.getSubtitle());
        fragment.videoView.setVideoPath(playbackUrl);
        // Example: with 120 saved, the dialog's Resume calls onResumeClicked(120, v) and Start
        // Over calls onRestartClicked. A value of 0 or less starts at once. With no
        // FragmentManager, a positive position starts nothing.
        if (position > 0) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                View.OnClickListener startOverListener = v -> fragment.onRestartClicked(v);
                View.OnClickListener resumeListener = v -> fragment.onResumeClicked(position, v);
                if (TextUtils.isEmpty("Resume")) {
                    throw new IllegalArgumentException("title must be not null");
                }
                if (TextUtils.isEmpty("Do you want to resume playing?")) {
                    throw new IllegalArgumentException("message must be not null");
                }
                ErrorDialog dialog = new ErrorDialog();
                dialog.title = "Resume";
                dialog.message = "Do you want to resume playing?";
                dialog.positiveText = "Resume";
                dialog.negativeText = "Start Over";
                dialog.positiveListener = resumeListener;
                dialog.negativeListener = startOverListener;
                dialog.setCancelable(false);
                ErrorDialog.DialogType dialogType = ErrorDialog.DialogType.PLAYER_RESUME_POSITION;
                dialog.show(fragmentManager, "PLAYER_RESUME_POSITION");
            }
        } else {
            fragment.videoView.start();
        }
    }

    /** Queues the ad first and plays it in the video view or in the SpotX ad player. */
    public static void playAd(AdSupportedContent ad, PlayerView view) {
        PlayerFragment fragment = (PlayerFragment) view;
        String readyMessage = "readyAds = " + ad;
        fragment.contentQueue.addFirst(ad);
        String addedMessage = "added content = " + ad;
        // LINKNET_ADS plays in the fragment's own video view, using the just-queued ad's title and
        // getSubtitle() path; any other provider gets a new SpotXInlineAdPlayer.
        if (ad.adProvider == AdSupportedContent.AdProvider.LINKNET_ADS) {
            fragment.setupPlayer(true);
            MediaContent first = fragment.contentQueue.getFirst();
            fragment.setupSkipButton(true);
            fragment.titleText.setText(first.title);
            fragment.mediaController.setTitle(first.title);
            fragment.videoView.setVideoPath(first.getSubtitle());
            fragment.videoView.start();
        } else {
            // The earlier ad player is released first, and the fragment's AdListener is registered
            // before load is called.
            fragment.releaseAdPlayer();
            (fragment.adPlayer = new SpotXInlineAdPlayer(fragment.playerViewContainer))
                    .registerObserver(fragment.new AdListener());
            fragment.adPlayer.load(fragment.getActivity());
        }
    }

    /**
     * A failed ad lookup still plays the content, same as a lookup that finds no ad.
     */
    public void onExitError(Throwable e) {
        Logger.info("VideoViewPresenter", e);
        // viewReference may be null or cleared; either way the result is dropped.
        WeakReference<PlayerView> ref = viewReference;
        PlayerView view = ref == null ? null : ref.get();
        if (view != null) {
            ((PlayerFragment) view).playNextContent();
        }
    }

    /**
     * Reached when loadAds finds no ad, after a type or NO_ADS filter or a swallowed error.
     */
    public void onExitComplete() {
        WeakReference<PlayerView> ref = viewReference;
        PlayerView view = ref == null ? null : ref.get();
        if (view != null) {
            ((PlayerFragment) view).playNextContent();
        }
    }

    public void onAdReady(AdSupportedContent ad) {
        WeakReference<PlayerView> ref = viewReference;
        PlayerView view = ref == null ? null : ref.get();
        if (view != null) {
            playAd(ad, view);
        }
    }

    public void onResumePositionLoaded(Integer resumePosition, Throwable e) {
        // A failed read counts as position 0, so playback starts without the Resume dialog.
        if (e != null) {
            resumePosition = 0;
        }
        String message = "resume position = " + resumePosition;
        WeakReference<PlayerView> ref = viewReference;
        PlayerView view = ref == null ? null : ref.get();
        if (view != null) {
            playContent(resumePosition, view);
        }
    }

    /**
     * Hands control to the fragment's own no-argument loadAds.
     */
    public void onLoadComplete() {
        WeakReference<PlayerView> ref = viewReference;
        PlayerView view = ref == null ? null : ref.get();
        if (view != null) {
            ((PlayerFragment) view).loadAds();
        }
    }

    /**
     * Logs, then lets handleLoadError pick the re-login dialog or the network error.
     */
    public void onLoadError(Throwable e) {
        Logger.info("VideoViewPresenter", e);
        WeakReference<PlayerView> ref = viewReference;
        PlayerView view = ref == null ? null : ref.get();
        if (view != null) {
            handleLoadError(e, view);
        }
    }
}
