/*
 * Builds and shows a titled message dialog with up to two buttons. newInstance checks the texts
 * and stores them with the listeners in fields, which onCreateView binds to the inflated layout;
 * each button dismisses the dialog before calling its listener. A process-wide set of shown tags
 * stops a second dialog with the same tag from appearing until the first one's view is destroyed,
 * and show does nothing once the manager has saved its state.
 */
package app.catchup.mvp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bestv.fmgotablet.R;

import app.log.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ErrorDialog extends DialogFragment {
    public static final String TAG = ErrorDialog.class.getSimpleName();

    public enum DialogType {
        REQUIRED_UPGRADE,
        NETWORK_ERROR,
        EXIT_APP,
        REMOTE_CONTROL_REPAIR,
        REMOTE_CONTROL_UNPAIRED,
        REMOTE_CONTROL_UNPAIRED_BY_OTHER_DEVICE,
        REMOTE_CONTROL_CONNECTED,
        REMOTE_CONTROL_NOT_CONNECTED,
        REMOTE_CONTROL_NO_DETECTED_STB,
        CONTENT_LOCKED,
        PLAYER_ERROR,
        SIGN_IN_ERROR,
        REMOVE_PUSH_MESSAGE,
        LOGIN_ERROR,
        REQUEST_PERMISSION,
        PLAYER_RESUME_POSITION
    }

    /**
     * Enum singleton so one tag set is shared by every ErrorDialog; the set is wrapped as
     * synchronized.
     */
    public enum PopupHistory { INSTANCE;
        public final Set<String> popupHistory =
                Collections.synchronizedSet(new HashSet<String>());
    }

    /**
     * State lives in plain fields, not fragment arguments, so it is not restored if the system
     * recreates the fragment.
     */
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    /** A dialog with the given texts and listeners; an empty title or message is refused. */
    public static ErrorDialog newInstance(String title, String message, String positiveText, String negativeText,
                                          View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                                          DialogInterface.OnKeyListener keyListener, DialogType type) {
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
        dialog.negativeListener = negativeListener;
        dialog.keyListener = keyListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(keyListener);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The optional dismiss listener runs after the fragment's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after state is saved would commit a transaction that FragmentManager rejects, so
        // the call is quietly skipped.
        if (manager.isStateSaved()) {
            return;
        } else if (PopupHistory.INSTANCE.popupHistory.contains(tag)) {
            return;
        } else if (PopupHistory.INSTANCE.popupHistory.contains(tag) && positiveListener == null && negativeListener == null) {
            return;
        }

        // The tag is recorded before showing and removed only in onDestroyView.
        PopupHistory.INSTANCE.popupHistory.add(tag);

        try { super.show(manager, tag); }
        catch (Exception e) { Logger.error(TAG, e, ""); }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title style, since the layout draws its own title view.
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog, container);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(message);

        TextView positiveButton = view.findViewById(R.id.positive_button);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(v -> {
            dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        });
        // An empty or null button text hides that button, e.g. a null negativeText gives a
        // one-button dialog.
        positiveButton.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);

        TextView negativeButton = view.findViewById(R.id.negative_button);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(v -> {
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        });
        negativeButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops references to the caller-supplied listeners once the view is gone.
        positiveListener = null;
        negativeListener = null;
        keyListener = null;
        cancelListener = null;
        dismissListener = null;

        // Frees the tag so a later dialog with the same tag can be shown.
        PopupHistory.INSTANCE.popupHistory.remove(getTag());
        super.onDestroyView();
    }
}
