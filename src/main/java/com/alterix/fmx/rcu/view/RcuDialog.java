/*
 * Shows an on-screen remote that turns touches on key buttons into key events sent through
 * RcuConnector, and switches to a speech orb while voice input runs. voiceListener is registered
 * on start and removed on dismiss. Its callbacks swap the keypad and orb, feed sound levels to the
 * orb, or close the dialog and show an unpaired notice. Back first stops voice if the orb is
 * visible, and only otherwise closes the dialog. As a PermissionCallback, it starts voice when the
 * permission flow finishes and shows ErrorDialog prompts for the rationale and for the settings
 * route.
 */
package com.alterix.fmx.rcu.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import androidx.fragment.app.FragmentManager;

import f.d.b.d.a.a.a.x;
import app.catchup.mvp.ErrorDialog;
import app.media.util.DeviceUtils;
import app.permission.PermissionCallback;
import app.permission.PermissionRequester;
import app.rcu.connection.DeviceListenerAdapter;
import app.rcu.connection.RcuConnector;

import java.util.List;

public class RcuDialog extends androidx.fragment.app.DialogFragment implements PermissionCallback {
    @BindView(R.id.speech_orb)
    public SpeechOrbView speechOrb;
    @BindView(R.id.voice_trigger_button)
    public View voiceTriggerButton;
    @BindView(R.id.rcu_layout)
    public View rcuLayout;
    /**
     * EMPTY until onCreateView binds, so an onDestroyView before binding unbinds nothing.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        int style = 1, theme = R.style.RcuDialog;
        setStyle(style, theme);
        // Non-cancelable, so the default back-press and outside-touch cancelling do not apply.
        // Closing goes through the key listener, onTouchOutside and onClickBack instead.
        setCancelable(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onDismiss; the orb and keypad follow voice state only while
        // this listener is registered.
        RcuConnector.INSTANCE.addDeviceListener(voiceListener);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Acts only on the key release and consumes it. A first back press during voice ends
        // voice, and a later one closes the dialog.
        dialog.setOnKeyListener((DialogInterface dialog1, int keyCode, KeyEvent event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (stopVoiceIfActive()) {
                    // if voice is active, only voice will be stopped
                    return true;
                }
                dialog1.dismiss();
                return true;
            }
            return false;
        });
        return dialog;
    }

    public final boolean stopVoiceIfActive() {
        // Orb visibility serves as the voice-active flag, and voiceListener's o callback is what
        // makes the orb visible. Returns true after stopping voice and restoring the keypad.
        // Otherwise nothing changes, and false lets the caller go on to dismiss.
        if (speechOrb.getVisibility() == View.VISIBLE) {
            RcuConnector.INSTANCE.stopVoice();
            rcuLayout.setVisibility(View.VISIBLE);
            speechOrb.setVisibility(View.GONE);
            speechOrb.reset();
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        View view = inflater.inflate(R.layout.dialog_rcu, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops voice on every close path, since the key listener, the touch handler and the click
        // handler all end in dismiss.
        RcuConnector.INSTANCE.removeDeviceListener(voiceListener);
        RcuConnector.INSTANCE.stopVoice();
        super.onDismiss(dialog);
    }

    /**
     * With no ids, ButterKnife binds this to the root view given to bind. A touch handled by the
     * layout itself, rather than a key button, ends voice and closes the dialog, and returning
     * true consumes it.
     */
    @OnTouch
    public boolean onTouchOutside() {
        stopVoiceIfActive();
        dismiss();
        return true;
    }

    /**
     * Also bound to the root view, since it lists no ids.
     */
    @OnClick
    public void onClickBack() {
        dismiss();
    }

    /**
     * Built from DeviceListenerAdapter, so only the four callbacks overridden here react.
     */
    public x.a voiceListener = new DeviceListenerAdapter() {
        @Override
        public void o(x session) {
            // Hides the keypad and shows the orb in its listening state, which makes
            // stopVoiceIfActive treat voice as active.
            rcuLayout.setVisibility(View.GONE);
            speechOrb.setVisibility(View.VISIBLE);
            // switch the orb to its listening look
            speechOrb.setOrbColor(speechOrb.listeningOrbColor);
            // The icon scale is reset to 1.0, and the icon and orb get the orb's elevation before
            // listening starts.
            speechOrb.iconView.setScaleX(1.0F);
            speechOrb.iconView.setScaleY(1.0F);
            float elevation = speechOrb.orbElevation;
            speechOrb.orbView.setElevation(elevation);
            speechOrb.iconView.setElevation(elevation);
            speechOrb.listening = true;
        }

        @Override
        public void p(x session) {
            // Reverses o: the keypad returns and the orb is hidden and reset, like
            // stopVoiceIfActive but without calling stopVoice.
            rcuLayout.setVisibility(View.VISIBLE);
            speechOrb.setVisibility(View.GONE);
            speechOrb.reset();
        }

        @Override
        public void q(x session, int i) {
            // Passes the level unchanged to the orb.
            speechOrb.setSoundLevel(i);
        }

        @Override
        public void j(x session) {
            // Closes this dialog, then shows the unpaired notice using this dialog's resources and
            // fragment manager.
            dismiss();
            showUnpairedDialog(RcuDialog.this);
        }
    };

    /**
     * Builds a one-button ErrorDialog: only the positive text is set, and every listener is null.
     * Throws IllegalArgumentException if the title or message string resolves to empty. The tag is
     * the enum constant's name, REMOTE_CONTROL_UNPAIRED.
     */
    public static void showUnpairedDialog(RcuDialog dialog) {
        String title = dialog.getResources().getString(R.string.th_007_unpairing);
        String message = dialog.getResources().getString(R.string.tp_019);
        String positiveText = dialog.getResources().getString(R.string.tb_010_ok);
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title must be not null");
        }
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("message must be not null");
        }
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.title = title;
        errorDialog.message = message;
        errorDialog.positiveText = positiveText;
        errorDialog.negativeText = null;
        errorDialog.positiveListener = null;
        errorDialog.negativeListener = null;
        errorDialog.keyListener = null;
        errorDialog.dismissListener = null;
        FragmentManager fm = dialog.getFragmentManager();
        ErrorDialog.DialogType type = ErrorDialog.DialogType.REMOTE_CONTROL_UNPAIRED;
        errorDialog.show(fm, type.name());
    }

    /**
     * Maps each key button's view id to the number passed to sendKeyEvent; for example,
     * back_key_button gives 4, which is KeyEvent.KEYCODE_BACK on Android. Any other id returns
     * null, which onTouchRcuButton treats as a touch to ignore.
     */
    Integer getKeyCode(View targetView) {
        int id = targetView.getId();
        switch (id) {
            case R.id.back_key_button:
                return 4;
            case R.id.backward_key_button:
                return 89;
            case R.id.channel_down_key_button:
                return 167;
            case R.id.channel_up_key_button:
                return 166;
            case R.id.delete_key_button:
                return 67;
            case R.id.forward_key_button:
                return 90;
            case R.id.guide_key_button:
                return 172;
            case R.id.home_key_button:
                return 3;
            case R.id.launcher_key_button:
                return 142;
            case R.id.menu_key_button:
                return 82;
            case R.id.mute_key_button:
                return 91;
            case R.id.playpause_key_button:
                return 85;
            case R.id.record_key_button:
                return 130;
            case R.id.dpad_down_key_button:
                return 20;
            case R.id.dpad_left_key_button:
                return 21;
            case R.id.dpad_ok_key_button:
                return 23;
            case R.id.dpad_right_key_button:
                return 22;
            case R.id.dpad_up_key_button:
                return 19;
            case R.id.info_key_button:
                return 165;
            case R.id.interactive_key_button:
                return 163;
            case R.id.number_eight_key_button:
                return 15;
            case R.id.number_five_key_button:
                return 12;
            case R.id.number_four_key_button:
                return 11;
            case R.id.number_nine_key_button:
                return 16;
            case R.id.number_one_key_button:
                return 8;
            case R.id.number_seven_key_button:
                return 14;
            case R.id.number_six_key_button:
                return 13;
            case R.id.number_three_key_button:
                return 10;
            case R.id.number_two_key_button:
                return 9;
            case R.id.number_zero_key_button:
                return 7;
            case R.id.volume_down_key_button:
                return 25;
            case R.id.volume_up_key_button:
                return 24;
            default:
                return null;
        }
    }

    @OnTouch({
            R.id.dpad_up_key_button, R.id.dpad_down_key_button, R.id.dpad_left_key_button, R.id.dpad_right_key_button,
            R.id.dpad_ok_key_button,
            R.id.channel_up_key_button, R.id.channel_down_key_button,
            R.id.menu_key_button, R.id.guide_key_button, R.id.info_key_button, R.id.interactive_key_button,
            R.id.back_key_button,
            R.id.backward_key_button, R.id.playpause_key_button, R.id.forward_key_button, R.id.record_key_button,
            R.id.home_key_button, R.id.launcher_key_button,
            R.id.volume_up_key_button, R.id.volume_down_key_button, R.id.mute_key_button,
            R.id.number_zero_key_button, R.id.number_one_key_button, R.id.number_two_key_button,
            R.id.number_three_key_button, R.id.number_four_key_button, R.id.number_five_key_button,
            R.id.number_six_key_button, R.id.number_seven_key_button, R.id.number_eight_key_button,
            R.id.number_nine_key_button, R.id.delete_key_button
    })
    public boolean onTouchRcuButton(View targetView, MotionEvent event) {
        // Trace: volume_up_key_button gives 24. On ACTION_DOWN, (24, KeyEvent.ACTION_DOWN) is
        // sent; the later ACTION_UP plays a click and sends (24, KeyEvent.ACTION_UP). Moves and
        // other actions map to null and are consumed with nothing sent.
        final Integer keyCode = getKeyCode(targetView);
        if (keyCode == null) {
            return true;
        }
        // ACTION_DOWN is 0, and ACTION_UP is 1 in KeyEvent
        final Integer action;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                action = KeyEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
                action = KeyEvent.ACTION_UP;
                break;
            default:
                action = null;
        }
        if (action == null) {
            return true;
        }

        // With no network or no connection, the touch is consumed and dropped silently, with no
        // sound.
        if (!DeviceUtils.isNetworkConnected()) return true;
        if (!RcuConnector.INSTANCE.isConnected()) return true;

        if (action == KeyEvent.ACTION_UP) {
            targetView.playSoundEffect(SoundEffectConstants.CLICK);
        }
        RcuConnector.INSTANCE.sendKeyEvent(keyCode, action);
        // Returns false only after an event was sent, leaving the touch to the button's own
        // handling; the early returns above consume it.
        return false;
    }

    /**
     * Starts voice once the permission flow finishes; after that, the orb changes only through
     * voiceListener's callbacks.
     */
    @Override
    public void onFinished(PermissionRequester permissionRequester) {
        RcuConnector.INSTANCE.startVoice();
    }

    @Override
    public void showRationale(List<String> permissions, PermissionRequester permissionRequester) {
        // Without a fragment manager, no prompt is shown and the flow stops here.
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        // OK calls checkAndRequest on the same requester; CLOSE's listener has an empty body.
        View.OnClickListener listener = v -> permissionRequester.checkAndRequest();
        View.OnClickListener cancelListener = v -> {
        };
        String title = "Permission Request";
        String message = "'Microphone' permission is needed for Google assistant.";
        String positive = "OK";
        String negative = "CLOSE";

        // Returns true only for the back key's release, consuming it; other keys, and back's
        // key-down, return false.
        DialogInterface.OnKeyListener keyListener = (imgDialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title must be not null");
        }
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("message must be not null");
        }
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.title = title;
        errorDialog.message = message;
        errorDialog.positiveText = positive;
        errorDialog.negativeText = negative;
        errorDialog.positiveListener = listener;
        errorDialog.negativeListener = cancelListener;
        errorDialog.keyListener = keyListener;
        errorDialog.dismissListener = null;
        // Both permission prompts are shown under the REQUEST_PERMISSION tag name.
        ErrorDialog.DialogType type = ErrorDialog.DialogType.REQUEST_PERMISSION;
        errorDialog.show(fm, type.name());
    }

    @Override
    public void requestPermissions(List<String> permissions, PermissionRequester permissionRequester) {
        // Same prompt as showRationale, except that the positive button calls openSettings and the
        // message points to the Settings - Permissions menu.
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        View.OnClickListener listener = v -> permissionRequester.openSettings();
        View.OnClickListener cancelListener = v -> {
        };
        String title = "Permission Request";
        String message = "'Microphone' permission is needed for Google assistant.\nPlease allow it in Settings - Permissions menu.";
        String positive = "SETTINGS";
        String negative = "CLOSE";
        DialogInterface.OnKeyListener keyListener = (imgDialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title must be not null");
        }
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("message must be not null");
        }
        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.title = title;
        errorDialog.message = message;
        errorDialog.positiveText = positive;
        errorDialog.negativeText = negative;
        errorDialog.positiveListener = listener;
        errorDialog.negativeListener = cancelListener;
        errorDialog.keyListener = keyListener;
        errorDialog.dismissListener = null;
        ErrorDialog.DialogType type = ErrorDialog.DialogType.REQUEST_PERMISSION;
        errorDialog.show(fm, type.name());
    }


}
