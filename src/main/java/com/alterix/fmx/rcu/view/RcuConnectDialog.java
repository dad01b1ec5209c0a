/*
 * Runs a dialog that scans for remote-control endpoints, lists them, and handles pairing with a
 * typed PIN. Discovery starts on resume and from the positive button. Each start arms a
 * three-second timeout on the shared handler, and stopDiscovery clears that timeout and also
 * cancels any pending pairing. Discovery callbacks fill the adapter's sorted list, and picking a
 * row registers pairingListener and connects. Pairing outcomes close the dialog and pass a result
 * code to the target fragment, if one is set.
 */
package com.alterix.fmx.rcu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import f.d.b.d.a.a.a.x;
import bluetooth.discovery.Endpoint;
import app.media.util.DeviceUtils;
import app.rcu.connection.DeviceListenerAdapter;
import app.rcu.connection.DiscoveryListenerAdapter;
import app.rcu.connection.RcuConnector;
import app.tv.core.rcu.pin.PinCodeWatcher;

import java.util.Collections;

/**
 * Acts as the adapter's selection listener, so a tapped row arrives in onDeviceSelected.
 */
public class RcuConnectDialog extends androidx.fragment.app.DialogFragment implements RcuListAdapter.SelectionListener {
    public final RcuListAdapter adapter = new RcuListAdapter(this);
    public final DeviceDiscoveryListener discoveryListener = new DeviceDiscoveryListener();
    public final PairingListener pairingListener = new PairingListener();

    @BindView(R.id.progress_bar)
    public View mProgressBar;
    @BindView(R.id.list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.rcu_list_negative_button)
    public View mRcuListNegativeButton;
    @BindView(R.id.rcu_list_positive_button)
    public View mRcuListPositiveButton;
    @BindView(R.id.rcu_pairing_layout)
    public View mRcuPairingLayout;
    @BindView(R.id.rcu_pairing_button)
    public View mRcuPairingButton;
    @BindView(R.id.rcu_pairing_pin_code_input)
    public EditText mRcuPairingPinCode;

    /**
     * Created on the thread that builds the fragment, so the timeout posted here runs on that
     * thread's looper. startDiscovery and stopDiscovery drop every pending message on it.
     */
    public Handler handler = new Handler();
    /**
     * Holds Unbinder.EMPTY until onCreateView binds views, so onDestroyView can call unbind even
     * if binding never happened.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Acts only on the back key's release and consumes it. That closes the PIN panel and
        // cancels pairing, while the dialog itself is not cancelled by that press.
        dialog.setOnKeyListener((DialogInterface dialog1, int keyCode, KeyEvent event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                dismissPairing();
                return true;
            }
            return false;
        });
        return dialog;
    }

    /**
     * Unregisters pairingListener first so no further pairing callbacks reach the dialog. It then
     * cancels pairing on the connector and hides the PIN panel and its keyboard. The device list
     * and the dialog stay open.
     */
    public final void dismissPairing(){
        RcuConnector.INSTANCE.removeDeviceListener(pairingListener);
        RcuConnector.INSTANCE.cancelPairing();
        mRcuPairingLayout.setVisibility(View.GONE);
        DeviceUtils.hideKeyboard(getContext(), mRcuPairingPinCode);
    }

    /**
     * Posted by startDiscovery to run three seconds later, and discovery stops either way. Only
     * when no endpoint was found does the dialog close and report -1 to the target fragment. A
     * non-empty list stays up for the user to pick from.
     */
    public void onDiscoveryTimeout() {
        stopDiscovery();
        if (adapter.getItemCount() < 1) {
            dismiss();
            Fragment targetFragment = getTargetFragment();
            if (targetFragment == null) return;
            targetFragment.onActivityResult(getTargetRequestCode(), -1, null);
        }
    }


    @Override
    public void onResume() {
        // mark the lifecycle callback as handled
        super.onResume();
        // Each resume starts a fresh three-second scan window without clearing endpoints already
        // listed.
        startDiscovery();
    }




    @OnClick(R.id.rcu_list_negative_button)
    public void onClickRcuListNegativeButton() {
        dismiss();
    }

    @OnClick(R.id.rcu_list_positive_button)
    public void onClickRcuListPositiveButton() {
        // Clearing first means that after a rescan the list holds only endpoints reported by this
        // scan, because onServiceFound only adds ones not already present.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        startDiscovery();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every way the dialog closes. stopDiscovery also removes the pending timeout, so
        // onDiscoveryTimeout cannot run against a dismissed dialog.
        DeviceUtils.hideKeyboard(getContext(), mRcuPairingPinCode);
        RcuConnector.INSTANCE.removeDeviceListener(pairingListener);
        stopDiscovery();
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        int style = 1, theme = R.style.Dialog;
        setStyle(style, theme);
    }

    @Override
    public void onDeviceSelected(Endpoint data) {
        String log = "onDeviceSelected = " + data;
        // Registers for pairing callbacks before connecting. stopDiscovery then cancels any
        // earlier pairing and clears the timeout, so the timeout cannot fire while connecting.
        RcuConnector.INSTANCE.addDeviceListener(pairingListener);
        stopDiscovery();
        Context context = getContext();
        // With no context, no connection is attempted, though pairingListener stays registered.
        if (context != null) {
            Handler handler = new Handler();
            RcuConnector.INSTANCE.connect(context, data, handler);
        }
    }

    public final void startDiscovery() {
        // The positive button stays disabled until stopDiscovery re-enables it. Removing old
        // messages before posting makes each call restart the 1_000 * 3 = 3000 ms window rather
        // than stack several timeouts.
        RcuConnector.INSTANCE.addDeviceListener(pairingListener);
        mRcuListPositiveButton.setEnabled(false);
        handler.removeCallbacksAndMessages(null);
        mProgressBar.setVisibility(View.VISIBLE);
        Context context = getContext();
        if (context != null) {
            RcuConnector.INSTANCE.startDiscovery(context, discoveryListener);
        }
        handler.postDelayed(this::onDiscoveryTimeout, 1_000 * 3);
    }

    public final void stopDiscovery() {
        // Because pairing is cancelled here, every path that stops scanning, including
        // onDeviceSelected and the timeout, also drops a pairing in progress.
        RcuConnector.INSTANCE.cancelPairing();
        RcuConnector.INSTANCE.stopDiscovery();
        handler.removeCallbacksAndMessages(null);
        mProgressBar.setVisibility(View.GONE);
        mRcuListPositiveButton.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rcu_connect, container);
        unbinder = ButterKnife.bind(this, view);
        // The adapter is attached only after binding, because mRecyclerView is null until
        // ButterKnife.bind fills it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        mRcuPairingPinCode.addTextChangedListener(new PinCodeWatcher(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases view references and click listeners only; onDismiss handles the connector
        // listeners.
        unbinder.unbind();
        super.onDestroyView();
    }

    public class DeviceDiscoveryListener extends DiscoveryListenerAdapter {
        @Override
        public void onServiceFound(Endpoint endpoint) {
            // contains relies on Endpoint equality, so an endpoint reported twice is listed once.
            // After each insert the list is re-sorted with the adapter's comparator and fully
            // redrawn, since every position may shift.
            if (!adapter.items.contains(endpoint)) {
                adapter.items.add(endpoint);
                Collections.sort(adapter.items, adapter.comparator);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onServiceLost(Endpoint endpoint) {
            // Removing an absent endpoint changes nothing, but the list is redrawn either way.
            adapter.items.remove(endpoint);
            adapter.notifyDataSetChanged();
        }
    }

    public class PairingListener extends DeviceListenerAdapter {
        @Override
        public void m(x session) {
            // Shows the PIN panel with the keyboard on its input, then clears the row highlight.
            mRcuPairingLayout.setVisibility(View.VISIBLE);
            DeviceUtils.showKeyboard(getContext(), mRcuPairingPinCode);
            // clear the selected row
            int previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = -1;
            // Only the previously selected row is redrawn, and -1 marks no selection. For example,
            // if row 2 was selected, row 2 is refreshed back to unselected.
            adapter.notifyItemChanged(previousPosition);
        }

        @Override
        public void g(x session) {
            // Closes the dialog first, then reports result code 1 to the target fragment. Without
            // a target, the dismissal is the only outcome.
            dismiss();
            Fragment targetFragment = getTargetFragment();
            if (targetFragment == null) return;
            targetFragment.onActivityResult(getTargetRequestCode(), 1, null);
        }

        @Override
        public void f(x session) {
            // Same as g but reports -2, which the target can tell apart from g's 1 and the
            // timeout's -1.
            dismiss();
            Fragment targetFragment = getTargetFragment();
            if (targetFragment == null) return;
            targetFragment.onActivityResult(getTargetRequestCode(), -2, null);
        }

        /**
         * Left empty, so this callback has no effect on the dialog.
         */
        @Override
        public void j(x session) {
        }
    }

}
