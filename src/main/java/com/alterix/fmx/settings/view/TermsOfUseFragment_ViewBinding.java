/*
 * Binds the title and description text views of TermsOfUseFragment by id in the constructor,
 * failing if either is missing, and clears both fields on unbind.
 */
package com.alterix.fmx.settings.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

public class TermsOfUseFragment_ViewBinding implements Unbinder {

    public TermsOfUseFragment target;

    public TermsOfUseFragment_ViewBinding(TermsOfUseFragment target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_preference_termofuse_title, "field 'mTitleTextView'", TextView.class);
        target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.textview_preference_termofuse_desc, "field 'mDescTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        TermsOfUseFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTextView = null;
        target.mDescTextView = null;
    }
}
