/*
 * Base fragment for an on-demand content grid that shows a ContentAdapter in a vertical grid and
 * keeps the host activity told which item is selected. The lifecycle sets things up in order.
 * onAttach takes the activity as the selection listener and onCreate builds the adapter.
 * onCreateView inflates and binds the views, onViewCreated wires the RecyclerView, and
 * onActivityCreated clears the grid and starts a load. Results come back through submitList, which
 * appends items or hands over a paged list and focuses the first item of a previously empty grid.
 * Sign-in and network failures are shown as error dialogs, and onDestroyView clears presenter
 * subscriptions and view bindings.
 */
package com.alterix.fmx.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.MainActivity;

import app.media.model.MediaContent;
import app.media.model.StreamInfo;
import app.log.Logger;
import app.dailymotion.DailyMotionFragment;
import app.catchup.mvp.BasePresenter;
import app.catchup.mvp.ContentView;
import app.catchup.mvp.ErrorDialog;
import app.catchup.mvp.ItemSelectionListener;
import app.media.util.DeviceUtils;
import app.media.util.Size;

import app.arch.mvp.base.BaseFragment;

import java.util.List;

/**
 * ContentFragment is fragment for showing a grid and controlling Poster ImageView(Highlighted, Select, etc..) and DataManager
 */
public abstract class ContentFragment<V extends ContentView, P extends BasePresenter<V>>
        extends BaseFragment<V, P>
        implements ContentView {

    /**
     * Set by ButterKnife.bind in onCreateView and nulled again by unbind in onDestroyView.
     */
    @BindView(R.id.recycler_grid_ondemand) public RecyclerView mRecyclerView;

    public ContentAdapter adapter;

    /**
     * Starts as Unbinder.EMPTY, whose unbind does nothing, so onDestroyView can call unbind before
     * any view has been bound.
     */
    public Unbinder unbinder;

    public ItemSelectionListener listener;

    /**
     * Request passed to the presenter by resetAndLoad; while it is null a reset only clears the
     * grid.
     */
    public StreamInfo pendingRequest;

    public ContentFragment() {
        this.unbinder = Unbinder.EMPTY;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setHasFixedSize(true);
        // The adapter already exists here because onCreate creates it before the view is built.
        mRecyclerView.setAdapter(adapter);
        // Rows are filled left to right with getSpanCount columns supplied by the subclass.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount(), RecyclerView.VERTICAL, false));

    }

    @Override
    public void onItemFocused(@NonNull MediaContent item) {
        // Called by the adapter's click handler and by submitList; listener is the activity cast
        // in onAttach.
        listener.setItemSelected(item, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs on every activity creation, so the grid starts empty and then reloads from
        // pendingRequest.
        resetAndLoad();
    }

    public void showNetworkError() {
        String title = getResources().getString(R.string.th_002_network_error);
        String message = getResources().getString(R.string.tp_002_msg_check_network_try_again);
        String positiveText = getResources().getString(R.string.tb_010_ok);

        // Both strings are required; an empty resource makes this throw instead of showing a blank
        // dialog.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title must be not null");
        }
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("message must be not null");
        }

        // Only an OK button, with no listener, so pressing it simply dismisses the dialog.
        ErrorDialog dialog = new ErrorDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = positiveText;
        dialog.negativeText = null;
        dialog.positiveListener = null;
        dialog.negativeListener = null;
        dialog.show(getParentFragmentManager(), ErrorDialog.DialogType.NETWORK_ERROR.name());
    }

    public void showSignInError() {

        // The stored session is cleared before the dialog is shown, so the user must sign in
        // again.
        if ( ((BasePresenter)basePresenter).dataManager != null ) {
            ((BasePresenter)basePresenter).dataManager.repository.clearSession();
        }

        String title = getResources().getString(R.string.th_001_sign_failed);
        String message = getResources().getString(R.string.please_re_login);
        String positiveText = getResources().getString(R.string.tb_010_ok);

        // Pressing OK brings back MainActivity and finishes the activities stacked above it.
        View.OnClickListener positiveListener = (view) -> {
            Activity activity = getActivity();
            // The fragment may have been detached while the dialog was open.
            if (activity == null) return;

            Intent intent = new Intent(activity, MainActivity.class);
            /* Clear the activities on top of MainActivity */
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activity.startActivity(intent);
        };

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
        dialog.negativeText = null;
        dialog.positiveListener = positiveListener;
        dialog.negativeListener = null;
        dialog.show(getParentFragmentManager(), ErrorDialog.DialogType.SIGN_IN_ERROR.name());
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // A host that does not implement ItemSelectionListener is logged and the
        // ClassCastException is rethrown, so the attach fails.
        try {
            listener = (ItemSelectionListener) activity;
        } catch(ClassCastException e) {
            Logger.error("ContentFragment", e, "");
            throw e;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);;

        /* Just Create adapter. No need to bind and update data. */
        adapter = createAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // inflate the fragment's view
        View view = inflater.inflate(getLayoutResId(), container, false);

        // widen the view to at least the screen width minus the top menu bar
        Size size = DeviceUtils.getScreenSize();
        int menuBarWidth = getResources().getDimensionPixelSize(R.dimen.top_menu_bar_min_width);
        // For example, a 1920-pixel screen and a 200-pixel menu bar give 1720.
        int width = size.width - menuBarWidth;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) also compare smaller, so they are replaced by
        // the fixed width.
        if (lp.width < width) {
            lp.width = width;
            view.setLayoutParams(lp);
        }

        // bind views
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {

        ((BasePresenter)basePresenter).clearSubscriptions();

        unbinder.unbind();

        super.onDestroyView();
    }

    public abstract ContentAdapter createAdapter();
    public abstract int getSpanCount();

    /**
     * Subclasses may override this with another layout, as long as it still contains
     * recycler_grid_ondemand.
     */
    public int getLayoutResId() {
        return R.layout.fragment_ondemand;
    }

    /**
     * Empties items, moves the selection back to 0, redraws, and tells the activity nothing is
     * selected; a load starts only when pendingRequest is set.
     */
    public final void resetAndLoad() {

        /* Reset view */
        adapter.items.clear();
        adapter.selectedPosition = 0;
        adapter.notifyDataSetChanged();
        listener.setItemSelected(null, false);

        if (pendingRequest == null) return;

        /* Load data */
        ((BasePresenter)basePresenter).load(pendingRequest);
    }

    public void submitList(List<? extends MediaContent> list) {

        /* Update data */
        boolean wasEmpty = adapter.getItemCount() == 0;
        if (this instanceof DailyMotionFragment) {
            // The paged path needs the caller to pass a PagedList; any other list type fails this
            // cast.
            adapter.submitList((PagedList<MediaContent>)list);
        } else {
            if (list != null) {
                int size = adapter.items.size();
                adapter.items.addAll(list);
                if (size == 0) adapter.selectedPosition = 0;
                // New rows are announced from the old end; with 10 items and a list of 5, rows 10
                // to 14 are inserted.
                adapter.notifyItemRangeInserted(size, list.size());
            }
        }

        /* Select the first item if the list was empty before */
        if (list != null && !list.isEmpty() && wasEmpty) {
            // A null or empty list focuses nothing.
            onItemFocused(list.get(0));
        }
    }
}
