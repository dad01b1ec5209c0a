/*
 * Wires AccountFragment to its layout: it looks up the phone number label and the seven info
 * labels by id and attaches debounced click listeners to four buttons that call the fragment's
 * handlers. Each lookup is required, so a missing id fails during construction. The button views
 * are kept in fields only so unbind can detach their listeners. unbind then nulls the fragment's
 * view fields and throws if called a second time.
 */
package com.alterix.fmx.settings.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountFragment_ViewBinding implements Unbinder {
    public AccountFragment target;
    /**
     * Held so unbind can remove this button's listener; the same applies to the three button
     * fields below.
     */
    public View selfCareButton;

    public View webSupportButton;

    public View logOutButton;

    public View dialButton;

    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;

        target.telNumber = Utils.findRequiredViewAsType(source, R.id.Account_Index93, "field 'telNumber'", TextView.class);
        selfCareButton = Utils.findRequiredView(source, R.id.Account_Index91, "method 'onSelfCareEvent'");
        // The debouncing listener ignores clicks that arrive while an earlier click is still being
        // handled, so a double tap does not start two requests.
        selfCareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so the handler can switch on its id.
                target.onSelfCareEvent( v);
            }
        });

        webSupportButton = Utils.findRequiredView(source, R.id.Account_Index94, "method 'onClickWebSupport'");
        webSupportButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWebSupport();
            }
        });

        logOutButton = Utils.findRequiredView(source, R.id.Account_Index90, "method 'onLogOutEvent'");
        logOutButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogOutEvent( v);
            }
        });

        dialButton = Utils.findRequiredView(source, R.id.Account_Index92, "method 'onClickDial'");
        dialButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDial();
            }
        });

        // Every lookup here is required, so arrayFilteringNull receives seven non-null views and
        // keeps the fragment's fixed order for the indexes 0 to 6.
        target.accountInfo = Utils.arrayFilteringNull(new TextView[] {
                Utils.findRequiredViewAsType(source, R.id.Account_Index01, "field 'accountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Account_Index02, "field 'accountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Account_Index03, "field 'accountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Account_Index04, "field 'accountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Account_Index05, "field 'accountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Account_Index06, "field 'accountInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Account_Index07, "field 'accountInfo'", TextView.class)
        });
    }

    @Override public void unbind() {
        AccountFragment target = this.target;
        // Clearing the target first makes any repeat call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.telNumber = null;
        target.accountInfo = null;

        // Removing each listener stops clicks on a view that outlives this binding from reaching
        // the fragment.
        selfCareButton.setOnClickListener(null);
        selfCareButton = null;
        webSupportButton.setOnClickListener(null);
        webSupportButton = null;
        logOutButton.setOnClickListener(null);
        logOutButton = null;
        dialButton.setOnClickListener(null);
        dialButton = null;
    }
}
