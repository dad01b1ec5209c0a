/*
 * Holds ad state for a screen as subjects. Visibility and an enabled flag are behavior subjects
 * that start at false, and ad catalogs are publish subjects. Callers push values through show,
 * hide and the publish methods, and read them back through the observe methods or the subjects.
 * The track methods fire one-shot repository calls that are scheduled by the use case and kept in
 * the inherited disposables, and their errors are only logged.
 */
package app.viewmodel;

import android.app.Application;

import app.log.Logger;
import app.model.Catalog;
import app.usecase.PlayerUseCase;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;

public class MainViewModel extends DisposingViewModel {

    /**
     * Behavior subject: a new subscriber at once receives the latest value, or false before any
     * show or hide.
     */
    public BehaviorSubject<Boolean> visibleSubject = BehaviorSubject.createDefault(false);
    /**
     * Publish subjects: a catalog published before a subscriber attaches is not replayed to it.
     */
    public PublishSubject<Catalog> adsSubject = PublishSubject.create();
    public PublishSubject<Catalog> fallbackAdsSubject = PublishSubject.create();
    public BehaviorSubject<Boolean> enabledSubject = BehaviorSubject.createDefault(false);

    public static void logError(Throwable e) {
        Logger.info("y", e);
    }

    public final PlayerUseCase adsRepository;

    public MainViewModel(Application app, PlayerUseCase ar) {
        super(app);
        this.adsRepository = ar;
    }

    /**
     * hide wraps the subject, so consumers can observe it but cannot cast it back and push values.
     */
    public Observable<Boolean> observeVisible() {
        return visibleSubject.hide();
    }

    public Observable<Boolean> observeEnabled() {
        return enabledSubject.hide();
    }

    public void hide() {
        visibleSubject.onNext(false);
    }

    public void show() {
        visibleSubject.onNext(true);
    }


    public void publishAds(Catalog ads) {
        adsSubject.onNext(ads);
    }

    public void publishFallbackAds(Catalog ads) {
        fallbackAdsSubject.onNext(ads);
    }

    /**
     * A failed load still emits on the fallback stream, with an empty catalog and 0 as its second
     * argument, so observers of that stream get a value instead of waiting.
     */
    public void onAdsError(Throwable t) {
        logError(t);
        fallbackAdsSubject.onNext(new Catalog(Collections.emptyList(), 0));
    }

    /**
     * Success is ignored and failures are only logged. The subscription is kept in disposables, so
     * clearing the model disposes it if it is still running. Shown passes true with the deal id;
     * dismissed passes false with null.
     */
    public void trackAdsShown(String campaign, String tabName, String dealId) {
        disposables.add(adsRepository.scheduleCompletable(adsRepository.repository.markWatched(campaign, tabName, true, dealId))
                .subscribe(
                        () -> {
                        },
                        MainViewModel::logError
                ));
    }

    public void trackAdsDismissed(String campaignName, String tabName) {
        disposables.add(adsRepository.scheduleCompletable(adsRepository.repository.markWatched(campaignName, tabName, false, null))
                .subscribe(
                        () -> {
                        },
                        MainViewModel::logError
                ));
    }

    /**
     * The webview variants call updateWatchProgress instead and always pass the fixed tab tag
     * webview_welcomeads_tab.
     */
    public void trackWebviewAdsShown(String campaignName, String publisherTag, String dealName) {
        disposables.add(adsRepository.scheduleCompletable(adsRepository.repository.updateWatchProgress(campaignName, publisherTag, true, "webview_welcomeads_tab", dealName))
                .subscribe(
                        () -> {
                        },
                        MainViewModel::logError
                ));
    }

    public void trackWebviewAdsDismissed(String campaignName, String publisherTag) {
        disposables.add(adsRepository.scheduleCompletable(adsRepository.repository.updateWatchProgress(campaignName, publisherTag, false, "webview_welcomeads_tab", null))
                .subscribe(
                        () -> {
                        },
                        MainViewModel::logError
                ));
    }
}
