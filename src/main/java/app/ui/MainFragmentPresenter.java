/*
 * Builds the main fragment's category tabs with RxJava and pushes them into the view while the
 * view still exists. For a tab, loadTabPage fetches categories from dataSource. If none arrive, a
 * "Preference" tab at index 0 is filled from a string resource, and if the list is still empty, a
 * "DailyMotion" tab gets English channels from regionSource. applyTabInfo maps a category list
 * onto the menu buttons and then loads the first tab, closing the loop back into loadTabPage.
 */
package app.ui;

import android.content.Context;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.common.view.CstTabButton;

import app.log.Logger;
import app.media.model.StreamInfo;
import app.media.util.SchedulerTransformer;
import app.usecase.CategoryUseCase;
import app.usecase.GenreHolder;
import app.usecase.ShowUseCase;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the main menu tabs and their categories for the main fragment. 
 */
public class MainFragmentPresenter extends app.arch.mvp.base.BasePresenter<MainFragmentView> {
  public final CategoryUseCase dataSource;

  public final ShowUseCase regionSource;

  public final GenreHolder mainSource;

  /**
   * Collects the subscription created by each loadTabPage call.
   */
  public final io.reactivex.disposables.CompositeDisposable disposables;

  public MainFragmentPresenter(final CategoryUseCase dataSource, final ShowUseCase regionSource, final GenreHolder mainSource) {
    this.dataSource = dataSource;
    this.regionSource = regionSource;
    this.mainSource = mainSource;

    this.disposables = new io.reactivex.disposables.CompositeDisposable();

  }

  public void updateView(final List<StreamInfo> categoryList) {
    // viewReference comes from BasePresenter; the view is used only while both the reference and
    // its target are non-null.
    WeakReference<MainFragmentView> $this$forEach$iv = viewReference;
    MainFragmentView it = null;

    if ($this$forEach$iv != null && ($this$forEach$iv != null && (it = $this$forEach$iv.get()) != null)) {
      MainFragmentView obj = it;
      applyTabInfo(categoryList, obj);
    }
  }

  public SingleSource loadTabs(final StreamInfo info) {
    CategoryUseCase categoryUseCase = dataSource;
    String url = info.url;
    List preferredCapSettings = info.subtitleTracks;
    // The second argument is the tab's number of subtitle tracks, the same value loadTabPage
    // passes.
    SingleSource loadData = categoryUseCase.fetchCategories(url, preferredCapSettings.size(), false);

    return loadData;
  }

  public void showTabsOnView(final int index, final List<StreamInfo> categoryData) {
    WeakReference<MainFragmentView> $this$forEach$iv = viewReference;
    MainFragmentView it = null;

    if ($this$forEach$iv != null && ($this$forEach$iv != null && (it = $this$forEach$iv.get()) != null)) {
      // The view must be a MainFragment, or this cast throws.
      MainFragmentView obj = it;
      ((MainFragment) obj).showCategoryMenu(categoryData, index);
    }
  }

  public SingleSource loadRegionTabs(final StreamInfo info, final List<StreamInfo> categoryData) {
    // A non-empty list from the earlier steps passes through unchanged; only an empty one is
    // replaced.
    if (categoryData.isEmpty()) {
      ShowUseCase regionSource = this.regionSource;
      // Spaces are removed first, so a token such as "Daily Motion" also matches; any other token
      // gives an empty list.
      String normalizedToken = info.token.replaceAll(" ", "");

      if ("DailyMotion".equals(normalizedToken)) {
        return regionSource.scheduleSingle(regionSource.repository.getChannels("en"));
      }
      return Single.just(new ArrayList<StreamInfo>());
    }
    else return Single.just(categoryData);
  }

  public SingleSource loadPreferenceTabs(final Context context, final StreamInfo info, final int index, final List<StreamInfo> categoryData) {
    if (categoryData.isEmpty()) {
      // Without a context the resource array cannot be read, so an empty list is returned.
      if (context == null) {
        return Single.just(new ArrayList<StreamInfo>());
      }

      Context context$1 = context;

      String[] preferenceList = context$1.getResources().getStringArray(R.array.Preference);

      // Only index 0 of a tab whose token equals "Preference" in any case, with a non-empty array,
      // is filled; each array string becomes one tab's token.
      if ("Preference".equalsIgnoreCase(info.token) && index == 0 && preferenceList != null && preferenceList.length != 0) {
        List<StreamInfo> itemList = new ArrayList<>();

        for (String token : preferenceList) {
          String url = "";
          String logoUrl = "";
          List subtitleTracks = new ArrayList<>();
          String shortName = "";
          String longName = "";
          List hosts = new ArrayList<>();
          StreamInfo.PlayerProvider provider = StreamInfo.PlayerProvider.DORSAFEN;
          StreamInfo.PlayerProvider timeShift = StreamInfo.PlayerProvider.PREFERENCE;

          app.media.model.StreamInfoMarker channelNo = null;

          // Each preference string becomes a tab with blank URLs and names, using the PREFERENCE
          // provider; provider DORSAFEN is not used.
          StreamInfo obj = new StreamInfo(url, token, subtitleTracks, false, shortName, longName, logoUrl, hosts, timeShift, channelNo);
          itemList.add(obj);
        }
        return Single.just(itemList);
      }

      return Single.just(new ArrayList<StreamInfo>());
    }
    else {
      return Single.just(categoryData);
    }
  }

  public void loadTabPage(final Context context, final StreamInfo info, final int loadMode) {
    if (info != null) {
      io.reactivex.disposables.CompositeDisposable disposableForDispose = disposables;


      // Order matters: preference tabs are tried before region tabs, so regionSource is asked only
      // when both the fetch and the preference step gave an empty list. SchedulerTransformer is
      // applied before subscribing, and errors are logged under "h1".
      disposableForDispose.add(dataSource.fetchCategories(info.url, info.subtitleTracks.size(), false).
        flatMap(given -> loadPreferenceTabs(context, info, loadMode, (List<StreamInfo>) given)).
        flatMap(given -> loadRegionTabs(info, (List<StreamInfo>) given)).
        compose(new SchedulerTransformer<>()).
        subscribe(given -> showTabsOnView(loadMode, (List<StreamInfo>) given),
          $1 -> Logger.info("h1", (Throwable) $1)));
    }
    else {
      // A null info skips fetching and shows an empty category menu.
      WeakReference<MainFragmentView> $this$forEach$iv = viewReference;
      MainFragmentView it = null;

      if ($this$forEach$iv != null && ($this$forEach$iv != null && (it = $this$forEach$iv.get()) != null)) {
        MainFragmentView view = it;
        showTabs(loadMode, view);
      }
    }
  }

  public static void showTabs(int index, MainFragmentView view) {
    List<StreamInfo> list = new ArrayList<StreamInfo>();
    ((MainFragment) view).showCategoryMenu(list, index);
  }

  public static void logError(Throwable t) {
    Logger.info(TAG, t);
  }

  public static void applyTabInfo(List<StreamInfo> list, MainFragmentView view) {
    MainFragment mainFragmentView = (MainFragment) view;
    if (mainFragmentView.mMainMenuButtonList != null) {
      if (!list.isEmpty()) {
        // For each MainMenu value i, the first entry whose token equals its name, ignoring case,
        // sets button i's info; the break stops at that match, so of two entries with the same
        // token the earlier one wins.
        for (int i = 0; i < MainFragment.MainMenu.values().length; i++) {
          for (int j = 0; j < list.size(); j++) {
            StreamInfo info = list.get(j);
            String token = info.token;
            if (MainFragment.MainMenu.values()[i].name.equalsIgnoreCase(token)) {
              List<CstTabButton> tabButtons = mainFragmentView.mMainMenuButtonList;
              if (tabButtons != null) {
                tabButtons.get(i).setTabInfo(info);
                break;
              }
            }
          }
        }

        // Afterwards the first button is selected and its tab is loaded with mode 0; if its info
        // is null, loadTabPage takes its null path and shows an empty menu.
        StreamInfo info = mainFragmentView.mMainMenuButtonList.get(0).getTabInfo();
        mainFragmentView.selectMainMenu(0);
        ((MainFragmentPresenter) mainFragmentView.basePresenter).loadTabPage(mainFragmentView.getContext(), info, 0);
      }
    }
  }

  public static void logLoadError(Throwable t) {
    Logger.error(TAG, t, "");
  }

  public static void initTabs() {
  }

  private static final String TAG = "h1";
}
