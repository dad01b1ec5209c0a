/*
 * Wires RcuConnectDialog's views into its fields and attaches debounced click handlers, using
 * ButterKnife helpers that throw if a required view is absent from the layout. The list buttons
 * forward to the dialog's click methods. The pairing button submits the typed PIN to RcuConnector,
 * and the pairing negative button calls dismissPairing. unbind clears these references and
 * listeners and may run only once.
 */
package com.alterix.fmx.rcu.view;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.rcu.connection.RcuConnector;

public class RcuConnectDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public RcuConnectDialog target;

  /**
   * The four view fields are kept so unbind can remove each click listener it set.
   */
  public View rcuListNegativeButtonView;

  public View rcuListPositiveButtonView;

  public View rcuPairingButtonView;

  public View rcuPairingNegativeButtonView;

  public RcuConnectDialog_ViewBinding(final RcuConnectDialog target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rcu_list_negative_button, "field 'mRcuListNegativeButton' and method 'onClickRcuListNegativeButton'");
    target.mRcuListNegativeButton = view;
    rcuListNegativeButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not close the
    // dialog or rescan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRcuListNegativeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.rcu_list_positive_button, "field 'mRcuListPositiveButton' and method 'onClickRcuListPositiveButton'");
    target.mRcuListPositiveButton = view;
    rcuListPositiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRcuListPositiveButton();
      }
    });
    target.mRcuPairingLayout = Utils.findRequiredView(source, R.id.rcu_pairing_layout, "field 'mRcuPairingLayout'");
    view = Utils.findRequiredView(source, R.id.rcu_pairing_button, "field 'mRcuPairingButton' and method 'onClickRcuPairingButton'");
    target.mRcuPairingButton = view;
    rcuPairingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The PIN field is read at click time, so it can be bound a few lines later in this
        // constructor. Fewer than four characters, e.g. "123", sends nothing; "1234" or longer
        // goes to pairing as typed.
        Editable pinCode = target.mRcuPairingPinCode.getText();
        if (pinCode == null || pinCode.length() < 4) return;
        RcuConnector.INSTANCE.pairing(pinCode.toString());
      }
    });
    target.mRcuPairingPinCode = Utils.findRequiredViewAsType(source, R.id.rcu_pairing_pin_code_input, "field 'mRcuPairingPinCode'", EditText.class);
    // This view has no field on the dialog; only its click handler is bound, and it hides the PIN
    // panel through dismissPairing.
    view = Utils.findRequiredView(source, R.id.rcu_pairing_negative_button, "method 'onClickRcuPairingNegativeButton'");
    rcuPairingNegativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissPairing();
      }
    });
  }

  @Override
  public void unbind() {
    RcuConnectDialog target = this.target;
    // A second unbind fails here instead of working on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mRcuListPositiveButton = null;
    target.mRcuPairingLayout = null;
    target.mRcuPairingButton = null;
    target.mRcuPairingPinCode = null;

    // Removing each listener drops the anonymous handlers' reference to the dialog.
    rcuListNegativeButtonView.setOnClickListener(null);
    rcuListNegativeButtonView = null;
    rcuListPositiveButtonView.setOnClickListener(null);
    rcuListPositiveButtonView = null;
    rcuPairingButtonView.setOnClickListener(null);
    rcuPairingButtonView = null;
    rcuPairingNegativeButtonView.setOnClickListener(null);
    rcuPairingNegativeButtonView = null;
  }
}
