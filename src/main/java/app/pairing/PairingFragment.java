/*
 * Shows a PIN entry form for pairing and reports the outcome to the host activity, which must
 * implement PairingListener. OK sends the typed PIN and locks the form, Cancel reports a cancel,
 * and a pause before either button also reports a cancel. pinSubmitted records that a button has
 * already answered, so onPause does not report a second time. The soft keyboard is forced up when
 * the fragment attaches and toggled when a button is pressed.
 */
package app.pairing;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.tv.support.remote.R;

public class PairingFragment extends Fragment {

    public interface PairingListener {
        void onPinEntered(java.lang.String pin);
        void onPairingCancelled();
    }

    /**
     * toggleSoftInput flips the keyboard's visibility rather than hiding it, so the result depends
     * on whether the keyboard is showing.
     */
    public static void toggleKeyboard(final PairingFragment fragment) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) fragment.getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public PairingFragment() {
    }

    public android.view.View pairingView;
    public android.widget.Button cancelButton;
    public android.widget.Button okButton;
    public android.widget.EditText pinField;

    public PairingListener listener;
    public boolean pinSubmitted;

    @Override
    public void onPause() {
        super.onPause();
        // Skips the cancel once a button has answered.
        if (pinSubmitted) return;
        listener.onPairingCancelled();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView has set pinField, and clears any PIN left from before.
        pinField.setText("");
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof PairingListener)) {
            // Thrown at attach time, so a host without the callbacks fails at once rather than at
            // the first button press.
            throw new ClassCastException(activity.toString() + " must implement OnPairingListener");
        }

        listener = (PairingListener) activity;

        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED brings the keyboard up for typing the PIN.
        imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        pairingView = inflater.inflate(R.layout.fragment_pairing, container, false);

        pinField = (android.widget.EditText) pairingView.findViewById(R.id.pairing_pin);

        cancelButton = (Button) pairingView.findViewById(R.id.pairing_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleKeyboard(PairingFragment.this);
                // Set first so a later pause does not report this cancel a second time.
                pinSubmitted = true;
                listener.onPairingCancelled();
            }
        });

        okButton = (Button) pairingView.findViewById(R.id.pairing_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set first, so a pause after this does not also report a cancel.
                pinSubmitted = true;
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT, 0);
                // Both are disabled so that the PIN cannot be edited or sent a second time.
                okButton.setEnabled(false);
                pinField.setEnabled(false);
                listener.onPinEntered(pinField.getText().toString());
            }
        });

        return pairingView;
    }
}
