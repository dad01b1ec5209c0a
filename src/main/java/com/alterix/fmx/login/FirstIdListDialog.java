/*
 * Shows a dialog listing the CredentialsRequest entries passed in its arguments under
 * "first_id_list", one row per entry. A tap closes the dialog and then hands the tapped entry to
 * the listener. The caller sets listener after creating the fragment. onDestroyView clears it, so
 * a dialog the system recreates reaches no listener until the caller sets it again.
 */
package com.alterix.fmx.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.bestv.fmgotablet.R;

import app.account2.CredentialsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose one of the first IDs tied to a phone number; the chosen entry goes to the
 * listener and the dialog closes.
 */
public class FirstIdListDialog extends DialogFragment {
  public static final String TAG = FirstIdListDialog.class.getSimpleName();

  /**
   * Receives the chosen entry.
   */
  public interface OnFirstIdSelectedListener {
    void onFirstIdSelected(CredentialsRequest firstId);
  }

  /**
   * Set by the caller after creation; it is not kept across a recreation, and a choice made without
   * it only closes the dialog.
   */
  public OnFirstIdSelectedListener listener;

  @SuppressWarnings("unchecked")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_first_id_list, container, false);

    Bundle args = getArguments();
    // Missing arguments and a missing list both end up as an empty list, so the dialog then shows
    // no rows instead of failing.
    List<CredentialsRequest> firstIds = args == null ? null : (List<CredentialsRequest>) args.getSerializable("first_id_list");
    if (firstIds == null) {
      firstIds = new ArrayList<>();
    }
    // A final copy the click lambda can capture. Row positions index straight into it because
    // labels are built from it in the same order.
    final List<CredentialsRequest> entries = firstIds;

    // Each row shows the first ID and, when there is one, the e-mail tied to it.
    List<String> labels = new ArrayList<>();
    for (CredentialsRequest entry : entries) {
      // For example, username "a" with deviceId "d" gives "a - d", while an empty or null deviceId
      // gives just "a".
      labels.add(TextUtils.isEmpty(entry.deviceId) ? entry.username : entry.username + " - " + entry.deviceId);
    }
    ListView list = view.findViewById(R.id.lv_first_id_list);
    list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
    list.setOnItemClickListener((parent, row, position, id) -> {
      // The listener is read before dismiss(), because dismissing ends in onDestroyView, which
      // nulls the field; the local copy keeps the callback whenever that happens.
      OnFirstIdSelectedListener selected = listener;
      dismiss();
      if (selected != null) {
        selected.onFirstIdSelected(entries.get(position));
      }
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    // Dropped so the dialog does not keep the screen that set it alive.
    listener = null;
    super.onDestroyView();
  }
}
