/*
 * Binds the four view fields of InformationFragment to its inflated layout and wires the language
 * and pairing buttons to their click handlers. The constructor looks up each view by id and
 * assigns it to the target. It keeps the two clickable views so unbind can detach their listeners.
 * unbind nulls every field and listener and can run only once.
 */
package com.alterix.fmx.settings.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

public class InformationFragment_ViewBinding implements Unbinder {

    public InformationFragment target;

    public View languageView;

    public View pairingView;

    public InformationFragment_ViewBinding(final InformationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.Information_Index01, "field 'mLanguage' and method 'onClickLanguageToggle'");
        target.mLanguage = Utils.castView(view, R.id.Information_Index01, "field 'mLanguage'", ImageButton.class);
        languageView = view;
        // The debouncing listener keeps a rapid double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLanguageToggle();
            }
        });

        view = Utils.findRequiredView(source, R.id.Information_Index03, "field 'mPairingStatus' and method 'onClickRcuPairingToggle'");
        target.mPairingStatus = Utils.castView(view, R.id.Information_Index03, "field 'mPairingStatus'", ImageButton.class);
        pairingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRcuPairingToggle();
            }
        });

        target.mPairedName = Utils.findRequiredViewAsType(source, R.id.Information_Index02, "field 'mPairedName'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.Information_Index04, "field 'mVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLanguage = null;
        target.mPairingStatus = null;
        target.mPairedName = null;
        target.mVersion = null;

        // Listeners are removed from the kept views so the views no longer refer to the fragment
        // after unbinding.
        this.languageView.setOnClickListener(null);
        this.languageView = null;

        this.pairingView.setOnClickListener(null);
        this.pairingView = null;
    }
}
