/*
 * Runs the information page of the settings screen, which shows a language toggle, the
 * remote-control pairing state with the paired host name, and the app version. Pairing state is
 * read from the shared RcuConnector.INSTANCE and redrawn by updatePairingState in several cases:
 * when the page is created, when a toggle is tapped, when the device listener fires and when a
 * connect dialog returns a result. The pairing button either disconnects or opens an
 * RcuConnectDialog targeted at this fragment with request code 0. onActivityResult then maps that
 * dialog's result code to one of several ErrorDialog notices. Views are bound in onCreateView and
 * released in onDestroyView, so every view access must happen between those two calls.
 */
package com.alterix.fmx.settings.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.jakewharton.rxbinding3.view.RxView;
import com.alterix.fmx.common.manager.FirebaseManager;
import com.alterix.fmx.rcu.view.RcuConnectDialog;

import androidx.fragment.app.FragmentManager;

import f.d.b.d.a.a.a.x;
import f.d.c.a.j0.a.z0;
import app.log.Logger;
import app.catchup.mvp.ErrorDialog;
import app.media.util.DeviceUtils;
import app.rcu.connection.DeviceListenerAdapter;
import app.rcu.connection.RcuConnector;
import app.settings2.BaseSettingsFragment;

import io.reactivex.disposables.CompositeDisposable;

public class InformationFragment extends BaseSettingsFragment {

    private static final String TAG = "InformationFragment";

    @BindView(R.id.Information_Index01)
    public ImageButton mLanguage;

    @BindView(R.id.Information_Index03)
    public ImageButton mPairingStatus;

    @BindView(R.id.Information_Index02)
    public TextView mPairedName;

    @BindView(R.id.Information_Index04)
    public TextView mVersion;

    /**
     * Starts as Unbinder.EMPTY so onDestroyView can call unbind even if onCreateView never bound
     * the views; onCreateView replaces it with the real binding.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    /**
     * Holds the version-label click subscription; onDestroyView clears it rather than disposing
     * it, so the same container accepts a new subscription when the view is created again.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Registered with RcuConnector only between onStart and onStop. Both overrides redraw the
     * pairing row, and j also shows the REMOTE_CONTROL_UNPAIRED dialog when a FragmentManager is
     * available.
     */
    public x.a deviceListener = new DeviceListenerAdapter() {
        @Override
        public void g(x device) {
            updatePairingState();
        }

        @Override
        public void j(x device) {
            updatePairingState();
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                String title = getResources().getString(R.string.th_007_unpairing);
                String message = getResources().getString(R.string.tp_019);
                String positiveText = getResources().getString(R.string.tb_010_ok);
                // The same guard appears before every dialog in this class: an empty title or
                // message throws IllegalArgumentException before the dialog is built, so an empty
                // string resource surfaces as an exception instead of a blank dialog.
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException("title must be not null");
                }
                if (TextUtils.isEmpty(message)) {
                    throw new IllegalArgumentException("message must be not null");
                }
                // Only positiveText is filled in; the negative text and all four listeners are
                // left null, so no code in this class runs when the dialog closes.
                ErrorDialog dialog = new ErrorDialog();
                dialog.title = title;
                dialog.message = message;
                dialog.positiveText = positiveText;
                dialog.negativeText = null;
                dialog.positiveListener = null;
                dialog.negativeListener = null;
                dialog.dismissListener = null;
                dialog.cancelListener = null;
                ErrorDialog.DialogType type = ErrorDialog.DialogType.REMOTE_CONTROL_UNPAIRED;
                dialog.show(fragmentManager, "REMOTE_CONTROL_UNPAIRED");
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Added after super.onStart and removed before super.onStop, so connector callbacks reach
        // this fragment only while it is started.
        RcuConnector.INSTANCE.addDeviceListener(deviceListener);
    }

    @Override
    public void onStop() {
        RcuConnector.INSTANCE.removeDeviceListener(deviceListener);
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Picks the button image from the value z0.S0 returns: exactly "id" gives the Bahasa
        // image, and anything else, including null, gives the English one.
        if ("id".equals(z0.S0(getContext()))) {
            mLanguage.setBackgroundResource(R.drawable.btn_language_bahasa);
        } else {
            mLanguage.setBackgroundResource(R.drawable.btn_language_english);
        }

        // Draws the pairing row once here; after that it changes only through the listener, the
        // pairing toggle and dialog results.
        updatePairingState();

        // The version text and its click handler are set only while an activity is attached.
        Activity activity = getActivity();
        if (activity != null) {
            PackageInfo info = null;
            try {
                info = activity.getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error(TAG, e, "");
                return;
            }

            mVersion.setText(info.versionName);

            // Each tap on the version label requests a value from FirebaseManager.getToken and
            // logs what it emits at warn level under TAG; errors go to the empty handler.
            compositeDisposable.add(
                    RxView.clicks(mVersion)
                            .flatMapSingle(unit -> FirebaseManager.getToken())
                            .subscribe(s -> Logger.warn(TAG, "f.t = " + s), throwable -> {
                                // Do nothing
                            })
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_prefernce_information, container, false);

        // Binding must follow inflate because it looks up the four views inside root; a view
        // missing from the layout fails here.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Clears the click subscription before unbinding, so no callback touches a view field
        // after unbind sets it to null.
        compositeDisposable.clear();

        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.Information_Index01)
    public void onClickLanguageToggle() {
        // Flips between "id" and "en": "id" becomes "en", and any other value, including null,
        // becomes "id". The button image switches at once, before the activity is rebuilt.
        String current = z0.S0(getContext());
        String changed;
        if ("id".equals(current)) {
            changed = "en";
            mLanguage.setBackgroundResource(R.drawable.btn_language_english);
        } else {
            changed = "id";
            mLanguage.setBackgroundResource(R.drawable.btn_language_bahasa);
        }

        Context context = getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so "language_key" is stored before the activity is
        // recreated below.
        preferences.edit().putString("language_key", changed).commit();
        z0.k2(context, changed);

        Activity activity = getActivity();
        if (activity != null) {
            // Recreating the activity rebuilds this fragment, and its onActivityCreated reads the
            // new value to pick the button image.
            activity.recreate();
        }
    }

    @OnClick(R.id.Information_Index03)
    public void onClickRcuPairingToggle() {
        // The checks run in this order: a connected remote is disconnected; otherwise a missing
        // network shows NETWORK_ERROR; otherwise, if the connector now reports connected, the row
        // is only redrawn; the connect dialog opens only in the remaining case.
        if (RcuConnector.INSTANCE.isConnected()) {
            RcuConnector.INSTANCE.disconnect();
            updatePairingState();
        } else if (!DeviceUtils.isNetworkConnected()) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                String title = getResources().getString(R.string.th_002_network_error);
                String message = getResources().getString(R.string.tp_002_msg_check_network_try_again);
                String positiveText = getResources().getString(R.string.tb_010_ok);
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
                dialog.negativeText = null;
                dialog.positiveListener = null;
                dialog.negativeListener = null;
                dialog.dismissListener = null;
                dialog.cancelListener = null;
                ErrorDialog.DialogType type = ErrorDialog.DialogType.NETWORK_ERROR;
                dialog.show(fragmentManager, "NETWORK_ERROR");
            }
        } else if (RcuConnector.INSTANCE.isConnected()) {
            updatePairingState();
        } else {
            showRcuConnectDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the connect dialog are handled, because showRcuConnectDialog registers
        // it with request code 0; any other request code is ignored.
        if (requestCode != 0) {
            return;
        }

        // Result code 1 shows REMOTE_CONTROL_CONNECTED, -2 shows REMOTE_CONTROL_NOT_CONNECTED and
        // -1 shows REMOTE_CONTROL_NO_DETECTED_STB with Retry and Cancel; every other code does
        // nothing.
        switch (resultCode) {
            case 1: {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    String title = getResources().getString(R.string.th_008_pairing);
                    String message = getResources().getString(R.string.tp_013_msg_paired);
                    String positiveText = getResources().getString(R.string.tb_010_ok);
                    // The row is redrawn only when OK is tapped, not when the dialog is closed
                    // another way.
                    View.OnClickListener positiveListener = v -> updatePairingState();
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
                    dialog.negativeText = null;
                    dialog.positiveListener = positiveListener;
                    dialog.negativeListener = null;
                    dialog.dismissListener = null;
                    dialog.cancelListener = null;
                    ErrorDialog.DialogType type = ErrorDialog.DialogType.REMOTE_CONTROL_CONNECTED;
                    dialog.show(fragmentManager, "REMOTE_CONTROL_CONNECTED");
                }
                break;
            }
            case -2: {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    String title = getResources().getString(R.string.th_009_select_stb);
                    String message = getResources().getString(R.string.tp_016_msg_cannot_paired);
                    String positiveText = getResources().getString(R.string.tb_010_ok);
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
                    dialog.negativeText = null;
                    dialog.positiveListener = null;
                    dialog.negativeListener = null;
                    dialog.dismissListener = null;
                    dialog.cancelListener = null;
                    ErrorDialog.DialogType type = ErrorDialog.DialogType.REMOTE_CONTROL_NOT_CONNECTED;
                    dialog.show(fragmentManager, "REMOTE_CONTROL_NOT_CONNECTED");
                }
                break;
            }
            case -1: {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    String title = getResources().getString(R.string.th_008_pairing);
                    String message = getResources().getString(R.string.tp_014_ask_no_stb_detected);
                    String positiveText = getResources().getString(R.string.tb_011_retry);
                    // Retry reopens the connect dialog, which again reports back here with request
                    // code 0, so the user can repeat the attempt until it succeeds or they cancel.
                    View.OnClickListener positiveListener = v -> showRcuConnectDialog();
                    // Cancel gets a label but no listener.
                    String negativeText = getResources().getString(R.string.tb_012_cancel);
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
                    dialog.negativeListener = null;
                    dialog.dismissListener = null;
                    dialog.cancelListener = null;
                    ErrorDialog.DialogType type = ErrorDialog.DialogType.REMOTE_CONTROL_NO_DETECTED_STB;
                    dialog.show(fragmentManager, "REMOTE_CONTROL_NO_DETECTED_STB");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the connector at call time. When it is connected, the row gets the host from
     * getConnectedHostInfo and the paired image; otherwise it gets the none string and the
     * unpaired image. The name fills paired_stb_name_format: for example, a format of "Paired: %s"
     * with host "Box1" gives "Paired: Box1". Call it only while views are bound.
     */
    public final void updatePairingState() {
        String connectedHostName;
        @DrawableRes int icon;
        if (RcuConnector.INSTANCE.isConnected()) {
            connectedHostName = RcuConnector.INSTANCE.getConnectedHostInfo();
            icon = R.drawable.btn_pairing_paired;
        } else {
            connectedHostName = getString(R.string.none);
            icon = R.drawable.btn_pairing_unpair;
        }

        mPairedName.setText(String.format(getString(R.string.paired_stb_name_format), connectedHostName));
        mPairingStatus.setBackgroundResource(icon);
    }

    /**
     * Does nothing when the fragment has no FragmentManager. Setting this fragment as target with
     * request code 0 is what sends the dialog's result to onActivityResult; the dialog's tag is
     * its class name.
     */
    public final void showRcuConnectDialog() {
        FragmentManager parent = getFragmentManager();
        if (parent == null) {
            return;
        }

        RcuConnectDialog dialog = new RcuConnectDialog();
        dialog.setTargetFragment(this, 0);
        dialog.show(parent, RcuConnectDialog.class.getName());
    }
}
