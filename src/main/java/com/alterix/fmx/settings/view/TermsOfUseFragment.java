/*
 * Shows the terms-of-use title and text on the settings screen, taken from the app's preference
 * list for the current locale. onActivityCreated and each reselection call onReselected, which
 * fills the two bound text views from the first matching entry.
 */
package com.alterix.fmx.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import f.d.c.a.j0.a.z0;
import app.settings.AppPreferences;
import app.settings2.SettingsView;
import app.settings2.BaseSettingsFragment;
import app.model.Preferences;
import androidx.core.util.Pair;

import java.util.List;
import java.util.Locale;

public class TermsOfUseFragment extends BaseSettingsFragment {

    @BindView(R.id.textview_preference_termofuse_title)
    public TextView mTitleTextView;

    @BindView(R.id.textview_preference_termofuse_desc)
    public TextView mDescTextView;

    /**
     * Starts as Unbinder.EMPTY so onDestroyView can unbind even if no view was ever bound.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onReselected();
    }

    /**
     * Leaves the texts unchanged unless the settings event status is FINISHED, the preference list
     * exists and at least one entry matches. Entries are looked up by locale.toString(), for
     * example "en_US" for English in the United States, together with the key "termofuse". Only
     * the first match is shown: first as the title, second as the description.
     */
    @Override
    public void onReselected() {
        SettingsView.Status status = AppPreferences.INSTANCE.getSettingsEventStatus();
        if (status != SettingsView.Status.FINISHED) {
            return;
        }

        Locale locale = z0.T0(getResources());
        Preferences preferences = AppPreferences.INSTANCE.getPreferenceList();
        if (preferences == null) {
            return;
        }

        List<Pair<String, String>> all = preferences.findPreferences(locale.toString(), "termofuse");
        if (all.isEmpty()) {
            return;
        }

        Pair<String, String> pair = all.get(0);
        mTitleTextView.setText(pair.first);
        mDescTextView.setText(pair.second);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_prefernce_terms_of_use, container, false);

        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
