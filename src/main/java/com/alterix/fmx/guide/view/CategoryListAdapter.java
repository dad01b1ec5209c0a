/*
 * Shows a list of strings with a check icon beside the selected row, and moves that mark when a
 * row is tapped. The adapter copies the strings and the starting index. Each holder's click
 * handler updates selectedPosition, redraws the old and new rows, and passes the chosen string and
 * its index to the listener, which it casts to CategoryListDialog.
 */
package com.alterix.fmx.guide.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestv.fmgotablet.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {

  public interface ItemSelectionListener {
  }

  public final ItemSelectionListener listener;
  public final ArrayList<String> items = new ArrayList<>();
  /**
   * -1 means no row is checked; the constructor replaces it with the given index, and an index
   * outside the list leaves every row unmarked.
   */
  public int selectedPosition = -1;

  public CategoryListAdapter(List<String> items, int initialSelectedIndex, ItemSelectionListener l) {
    // The strings are copied into this adapter's own list, so later adds or removes on the
    // caller's list do not reach it.
    this.items.addAll(items);
    selectedPosition = initialSelectedIndex;
    listener = l;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_category_list_item, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ViewHolder holder = (ViewHolder) viewHolder;
    holder.text.setText(items.get(position));
    // Every bind sets one of the two drawables, so a recycled row never keeps an old check. With
    // selectedPosition 2, row 2 gets icon_list_check and every other row gets the transparent
    // drawable.
    int resId = selectedPosition == position ? R.drawable.icon_list_check : R.drawable.colordw_transparent;
    holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text) public TextView text;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(view -> {
        int preSelectedPosition = selectedPosition;

        // getLayoutPosition gives the row's position as currently laid out. Tapping row 4 while
        // row 1 is checked sets selectedPosition to 4 and rebinds rows 1 and 4, which moves the
        // icon.
        selectedPosition = getLayoutPosition();
        notifyItemChanged(preSelectedPosition);
        notifyItemChanged(selectedPosition);

        // notify the dialog.
        ((CategoryListDialog)listener).onCategorySelected(items.get(selectedPosition), selectedPosition);
      });
    }
  }

}
