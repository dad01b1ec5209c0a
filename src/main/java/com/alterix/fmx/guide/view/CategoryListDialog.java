/*
 * Presents a titled single-choice list of categories, with optional negative and positive buttons.
 * onCreate unpacks the arguments bundle. onCreateView binds the views and builds a
 * CategoryListAdapter over the items, with this dialog as its listener. onResume scrolls to the
 * selected index. A row tap reaches onCategorySelected, which forwards the choice to listener if
 * one is set and closes the dialog; both buttons only close it.
 */
package com.alterix.fmx.guide.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListDialog extends androidx.fragment.app.DialogFragment implements CategoryListAdapter.ItemSelectionListener {

  public interface CategorySelectionListener {
    void onCategoryChosen(String category, int position);
  }

  /**
   * Starts as the no-op EMPTY unbinder, so onDestroyView can always call unbind.
   */
  public Unbinder unbinder = Unbinder.EMPTY;

  @BindView(R.id.title) public TextView mTitleView;
  @BindView(R.id.negative_button) public TextView mNegativeButtonView;
  @BindView(R.id.positive_button) public TextView mPositiveButtonView;
  @BindView(R.id.list) public RecyclerView mRecyclerView;

  public String title;
  public ArrayList<String> items = new ArrayList<>();
  public int selectedIndex;
  public String negativeButtonText, positiveButtonText;
  /**
   * The caller sets this after creating the dialog; when it is null, a row tap still dismisses the
   * dialog but reports nothing.
   */
  public CategorySelectionListener listener;
  public CategoryListAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    title = args.getString("TITLE");
    // Only the map's keys become items, in HashMap iteration order. The index read from
    // SELECTED_INDEX and the position reported back both count in that order.
    HashMap<String, ?> _items = (HashMap<String, ?>)args.getSerializable("ITEM_LIST");
    items.clear();
    items.addAll(_items.keySet());
    // Defaults to 0 when the key is absent, so the first item is checked and scrolled to.
    selectedIndex = args.getInt("SELECTED_INDEX", 0);
    negativeButtonText = args.getString("NEGATIVE_BUTTON");
    positiveButtonText = args.getString("POSITIVE_BUTTON");

    // no-title dialog style
    setStyle(STYLE_NO_TITLE, R.style.Dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_category_list, container);
    unbinder = ButterKnife.bind(this, v);

    mTitleView.setText(title);
    mNegativeButtonView.setText(negativeButtonText);
    // A null label hides the button with GONE, so it takes no space in the layout.
    mNegativeButtonView.setVisibility(negativeButtonText == null ? View.GONE : View.VISIBLE);
    mPositiveButtonView.setText(positiveButtonText);
    mPositiveButtonView.setVisibility(positiveButtonText == null ? View.GONE : View.VISIBLE);

    adapter = new CategoryListAdapter(items, selectedIndex, this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // The adapter only changes rows in place and never adds or removes items, so the list's size
    // stays fixed.
    mRecyclerView.setHasFixedSize(true);

    return v;
  }

  @OnClick(R.id.negative_button)
  public void onClickNegativeButton() {
    dismiss();
  }

  @OnClick(R.id.positive_button)
  public void onClickPositiveButton() {
    dismiss();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs after the view and adapter exist, and again each time the dialog resumes, bringing the
    // checked row into view.
    mRecyclerView.scrollToPosition(selectedIndex);
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }

  /**
   * The adapter calls this after it has moved the check mark; value is the row's text and position
   * is its index in items.
   */
  public void onCategorySelected(String value, int position) {
    if (listener != null) {
      listener.onCategoryChosen(value, position);
    }
    dismiss();
  }
}
