/*
 * Binds the loading dialog's progress bar and subtitle by ID in the constructor, which fails if
 * either view is missing or has the wrong type. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.alterix.fmx.common.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.Utils;

public class CstDialogLoading_ViewBinding implements Unbinder {
    public CstDialogLoading target;

    public CstDialogLoading_ViewBinding(CstDialogLoading target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredViewAsType(source, R.id.CST_Dialog_Index01, "field 'mProgress'", ProgressBar.class);
        target.mSubText = Utils.findRequiredViewAsType(source, R.id.CST_Dialog_Index02, "field 'mSubText'", TextView.class);
    }


    @Override
    public void unbind() {
        CstDialogLoading target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only this object's reference to the dialog is cleared; the dialog's mProgress and
        // mSubText fields still point at the bound views.
        this.target = null;
    }
}
