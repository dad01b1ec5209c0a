/*
 * Fragment that shows the push message inbox with select-all and delete buttons. onCreateView
 * binds the views and installs a new InboxAdapter, and onResume asks the presenter to load the
 * inbox each time. Select all and delete work on the adapter's items and selectedIds directly.
 * Delete first asks for confirmation in an ErrorDialog; on OK it deletes the selected ids through
 * the presenter's repository and reloads. Presenter disposables are cleared in onDestroyView, and
 * bindings are released in onDestroy.
 */
package com.alterix.fmx.inbox;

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
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import dagger.android.support.AndroidSupportInjection;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import app.catchup.mvp.ErrorDialog;
import app.inbox.InboxPresenter;
import app.inbox.InboxView;

public class InboxFragment extends BaseFragment implements InboxView {

    @BindView(R.id.recycler_inbox)
    public RecyclerView recyclerView;

    @BindView(R.id.ll_button_delete)
    public View buttonDelete;

    @BindView(R.id.ll_button_select_all)
    public View buttonSelectAll;

    public Unbinder unbinder = Unbinder.EMPTY;

    public InboxPresenter presenter;

    @Override
    public ContentPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((InboxPresenter) basePresenter).loadInbox();
    }

    @Override
    public void onDestroy() {
        // Because unbinder starts as Unbinder.EMPTY, this call also works if onCreateView never
        // ran.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        ((InboxPresenter) basePresenter).disposables.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        unbinder = ButterKnife.bind(this, view);
        RecyclerView.Adapter<InboxAdapter.ViewHolder> adapter = new InboxAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        buttonDelete.setOnClickListener((v) -> confirmDelete());
        buttonSelectAll.setOnClickListener(this::selectAll);
        return view;
    }

    /**
     * If any row is unselected, every non-null index is selected; if every row is selected, all
     * are cleared. For example, 5 items with 2 selected become 5 selected, and 5 of 5 become none.
     * notifyDataSetChanged rebinds the rows so the selector states follow the set.
     */
    public void selectAll(View view) {
        InboxAdapter adapter = (InboxAdapter)recyclerView.getAdapter();
        int selectedItemCount = adapter.selectedIds.size();
        int itemCount = adapter.items.size();

        if (selectedItemCount != itemCount) {
            for (int i = 0, len = adapter.items.size(); i < len; ++i) {
                Integer key = adapter.items.get(i).index;
                // A message with a null index cannot be selected here.
                if (key != null) {
                    adapter.selectedIds.add(key);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.selectedIds.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public final void deleteSelected() {

        // The set is copied to an array, then each Integer is unboxed into the int array that
        // deleteByIds takes.
        final Integer[] selectedItems = ((InboxAdapter)recyclerView.getAdapter())
                .selectedIds
                .toArray(new Integer[0]);

        if (selectedItems.length > 0) {
            final InboxPresenter presenter = (InboxPresenter) basePresenter;
            int[] ids = new int[selectedItems.length];
            for (int i = 0; i < selectedItems.length; i++) {
                ids[i] = selectedItems[i];
            }
            // Rows are deleted through the repository, then loadInbox reloads the list so the
            // removed rows disappear.
            presenter.repository.repository.deleteByIds(ids);
            presenter.loadInbox();
        }
    }

    public void confirmDelete() {
        // Nothing is shown when no row is selected.
        final Integer[] selectedItems = ((InboxAdapter)recyclerView.getAdapter())
                .selectedIds
                .toArray(new Integer[0]);

        if (selectedItems.length > 0) {
            String title = getResources().getString(R.string.delete_message);
            String message = getResources().getString(R.string.ask_delete_message);
            String positiveText = getResources().getString(R.string.tb_010_ok);
            // deleteSelected reads selectedIds again when OK is pressed, so the selection at that
            // moment is what gets deleted.
            View.OnClickListener positiveListener = view -> { deleteSelected(); };
            String negativeText = getResources().getString(R.string.tb_012_cancel);
            // An empty title or message resource throws before the dialog is built.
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
            dialog.negativeText = negativeText;
            dialog.positiveListener = positiveListener;
            dialog.negativeListener = null;
            dialog.dismissListener = null;
            dialog.cancelListener = null;
            ErrorDialog.DialogType dialogType = ErrorDialog.DialogType.REMOVE_PUSH_MESSAGE;
            dialog.show(getFragmentManager(), "REMOVE_PUSH_MESSAGE");
        }
    }
}
