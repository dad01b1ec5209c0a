/*
 * TextWatcher whose only work is in afterTextChanged: after every edit it enables the dialog's
 * pairing button exactly while the field holds at least PIN_LENGTH characters, so deleting a digit
 * disables it again.
 */
package app.tv.core.rcu.pin;

import android.text.Editable;
import android.text.TextWatcher;

import com.alterix.fmx.rcu.view.RcuConnectDialog;

/**
 * Watches the PIN field of the pairing panel: the pairing button is enabled once the PIN has the
 * 4 characters the box shows.
 */
public class PinCodeWatcher implements TextWatcher {
    public static final int PIN_LENGTH = 4;

    public final RcuConnectDialog dialog;

    public PinCodeWatcher(RcuConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While the dialog's button field is still null, edits change nothing.
        if (dialog.mRcuPairingButton != null) {
            // Uses >= rather than ==, so a fifth character keeps the button enabled.
            dialog.mRcuPairingButton.setEnabled(s.length() >= PIN_LENGTH);
        }
    }
}
