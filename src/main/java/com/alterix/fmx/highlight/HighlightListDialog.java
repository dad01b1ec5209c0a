/*
 * Fragment that loads highlight AdBreaks and lists them in a RecyclerView. onActivityCreated shows
 * the progress bar, cancels any earlier request and subscribes to the repository's genres request,
 * sending results to the presenter's onItemsLoaded or onLoadError. showContent and onStateChanged
 * then fill the list or hide the progress bar and show a network error. Row clicks go through
 * itemClickListener to presenter.select, and onHighlightClicked either selects content in the host
 * activity or switches menu sections. onAttach requires the activity to implement
 * ItemSelectionListener. onDestroyView drops the listeners, unbinds the views and cancels the
 * request.
 */
package com.alterix.fmx.highlight;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.overlay.OverlayDialogViewPager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import dagger.android.support.AndroidSupportInjection;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import app.catchup.mvp.ErrorDialog;
import app.catchup.mvp.ItemSelectionListener;
import app.settings.AppPreferences;
import app.media.util.AppUtils;
import app.media.util.SchedulerTransformer;
import app.highlight.MenuSections;
import app.log.Logger;
import app.media.ads.AdBreak;
import app.media.model.MediaContent;
import app.usecase.PlaylistUseCase;
import highlight.adapter.HighlightAdapter;
import highlight.presenter.HighlightListPresenter;
import highlight.presenter.HighlightView;

import java.util.List;

public class HighlightListDialog extends BaseFragment implements HighlightView {

    public static final String TAG = HighlightListDialog.class.getSimpleName();

    @BindView(R.id.progress_bar)
    public View mProgressBar;

    @BindView(R.id.close_btn)
    public View mcloseBtn;

    @BindView(R.id.list)
    public RecyclerView mRecyclerView;

    public HighlightListPresenter presenter;
    public HighlightView.Callback listener;
    public MenuSections.Listener navigationListener;
    public ItemSelectionListener host;

    /**
     * presenter is read when a row is clicked, not when the fragment is built, so it only needs to
     * be set before the first click.
     */
    public final HighlightAdapter.OnItemClickListener itemClickListener = (view, adBreak, adItem) -> presenter.select(view, adBreak, adItem);

    public Unbinder unbinder = Unbinder.EMPTY;

    @Override
    public ContentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * VOD maps to menu index 0, LIVE to 1, and any other type to -1. If that index is already the
     * selected main menu, the host selects the content directly. Otherwise the content is stored
     * in preferences and navigation switches to the index. For example, LIVE content while index 0
     * is selected is stored, then onItemSelected(1) runs. listener must be a HighlightCallback, or
     * the cast throws.
     */
    public void onHighlightClicked(View view, MediaContent mediaContent) {
        final int selectedIndex = (mediaContent.type == MediaContent.ContentType.VOD)
                ? 0 : (mediaContent.type == MediaContent.ContentType.LIVE) ? 1 : -1;
        if (AppPreferences.INSTANCE.getSelectedMainMenuIndex() == selectedIndex) {
            host.setItemSelected(mediaContent, true);
        } else {
            AppPreferences.INSTANCE.setHighlightContent(mediaContent);
            navigationListener.onItemSelected(selectedIndex);
        }
        if (listener != null) {
            ((OverlayDialogViewPager.HighlightCallback) listener).onHighlightClicked();
        }
    }

    public void onStateChanged(LoadState loadState) {
        loadState.toString();
        // Only ordinals 2 and 3 are handled: both hide the progress bar, and 3 also shows the
        // network error dialog. Any other state leaves the bar as it is.
        switch (loadState.ordinal()) {
            case 2:
                mProgressBar.setVisibility(View.GONE);
                break;
            case 3: {
                mProgressBar.setVisibility(View.GONE);
                String title = getResources().getString(R.string.th_002_network_error);
                String message = getResources().getString(R.string.tp_002_msg_check_network_try_again);
                String positiveText = getResources().getString(R.string.tb_010_ok);
                // An empty title or message resource throws before any dialog is created.
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException("title must be not null");
                }
                if (TextUtils.isEmpty(message)) {
                    throw new IllegalArgumentException("message must be not null");
                }
                ErrorDialog dialog = new ErrorDialog();
                dialog.title = title;
                dialog.message = message;
                dialog.positiveText = positiveText;
                // The dialog gets only an OK button and no listeners, so it closes without further
                // action.
                dialog.negativeText = null;
                dialog.positiveListener = null;
                dialog.negativeListener = null;
                dialog.dismissListener = null;
                dialog.cancelListener = null;
                ErrorDialog.DialogType dialogType = ErrorDialog.DialogType.NETWORK_ERROR;
                dialog.show(getFragmentManager(), "NETWORK_ERROR");
                break;
            }
        }
    }

    public void showContent(List<AdBreak> contents) {

        String logMessage = "setContent :: " + contents;

        // The list is built only when a listener is set and contents is non-empty. With no
        // listener, the RecyclerView is left untouched even if items arrived. An empty list
        // reports false to the listener.
        if (this.listener != null && contents.size() > 0) {
            ((OverlayDialogViewPager.HighlightCallback) this.listener).onContentLoaded(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);

            HighlightAdapter adapter = new HighlightAdapter(getActivity(), contents, itemClickListener);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Fixed size lets the RecyclerView skip relayout of itself when adapter contents
            // change.
            mRecyclerView.setHasFixedSize(true);
        } else {
            if (this.listener != null) {
                ((OverlayDialogViewPager.HighlightCallback) this.listener).onContentLoaded(false);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bar stays visible until onStateChanged receives ordinal 2 or 3.
        mProgressBar.setVisibility(View.VISIBLE);

        // The link key depends on form factor: "highlights-tablet" on tablets, "highlights-mobile"
        // otherwise.
        String source = AppUtils.isTablet(this.getContext()) ? "highlights-tablet" : "highlights-mobile";
        HighlightListPresenter highlightPresenter = (HighlightListPresenter) basePresenter;
        // Cancelling first keeps a repeated onActivityCreated from leaving two requests running.
        // The new subscription is stored in the presenter's disposable field so later
        // cancelRequest calls reach it.
        highlightPresenter.cancelRequest();
        String link = AppPreferences.INSTANCE.getLink(source);
        PlaylistUseCase useCase = highlightPresenter.dataRepo;
        highlightPresenter.disposable = useCase.scheduleSingle(useCase.repository.getGenres(link))
                .compose(new SchedulerTransformer<>())
                .subscribe(result -> highlightPresenter.onItemsLoaded((List) result),
                        error -> highlightPresenter.onLoadError(error));
    }

    @Override
    public void onAttach(Activity activity) {

        // Injection runs before super.onAttach, so injected fields are set before any base-class
        // attach logic.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);

        try {
            // A host that does not implement ItemSelectionListener is logged and the
            // ClassCastException is rethrown, failing the attach.
            host = (ItemSelectionListener) activity;
        } catch (ClassCastException ex) {
            Logger.error(TAG, ex, "");
            throw ex;
        }
    }

    @OnClick(R.id.close_btn)
    public void onClickCloseButton() {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.HIGHLIGHT;
        if (navigationListener != null) {
            // Close selects menu index 5 through the navigation listener. Nothing happens when no
            // listener is set.
            navigationListener.onItemSelected(5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_highlight_list, container, false);
        // unbinder replaces Unbinder.EMPTY, so onDestroyView always has something to unbind.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Listener references are cleared and the pending request is cancelled along with the
        // views, so a late result cannot reach views that have been unbound.
        listener = null;
        host = null;
        navigationListener = null;
        unbinder.unbind();
        ((HighlightListPresenter) basePresenter).cancelRequest();

        super.onDestroyView();
    }

}
