/*
 * Backs the RecyclerView of discovered boxes. The owner fills and sorts items, each row shows
 * getDisplayName, and selectedPosition marks the highlighted row. A tap in a ViewHolder updates
 * selectedPosition, rebinds the old and new rows, and calls the listener with the tapped Endpoint.
 */
package com.alterix.fmx.rcu.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bestv.fmgotablet.R;

import bluetooth.discovery.Endpoint;
import app.rcu.connection.RcuConnector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * List of the set-top boxes found by discovery, by name; a tap selects a row and hands its box to
 * the listener.
 */
public class RcuListAdapter extends RecyclerView.Adapter {

  public interface SelectionListener {
    void onDeviceSelected(Endpoint data);
  }

  /**
   * The owner mutates this list directly; changes reach the screen only through the owner's notify
   * calls.
   */
  public final SelectionListener listener;
  public final List<Endpoint> items = new ArrayList<>();
  /**
   * Sorts the rows by name; the dialog sorts items with it on each add.
   */
  public final Comparator comparator = new RcuConnector.DeviceInfoComparator();
  /**
   * -1 means no row is selected.
   */
  public int selectedPosition = -1;

  public RcuListAdapter(SelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcu_list_item, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ViewHolder holder = (ViewHolder) viewHolder;
    holder.name.setText(items.get(position).getDisplayName());
    // Rows are recycled, so the selected state is set on every bind, to false as well as to true.
    holder.itemView.setSelected(selectedPosition == position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;

    public ViewHolder(View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.rcu_list_item_name);

      itemView.setOnClickListener(view -> {
        int position = getAdapterPosition();
        // NO_POSITION means the row is being removed or is not laid out yet, so the tap is
        // ignored.
        if (position == RecyclerView.NO_POSITION) return;
        // The previous row is rebound too, so its highlight goes.
        int preSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(preSelectedPosition);
        notifyItemChanged(selectedPosition);

        // The Endpoint is read at the current adapter position, so it matches the row the user
        // tapped even after earlier inserts.
        listener.onDeviceSelected(items.get(position));
      });
    }
  }

}
