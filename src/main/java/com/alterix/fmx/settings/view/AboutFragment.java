/*
 * Settings page that shows an About title and description taken from the stored preference list.
 * onReselected runs both when the activity is created and when the page is selected again, and it
 * changes text only once the settings event status is FINISHED. Views are bound in onCreateView
 * and released in onDestroyView through the held Unbinder.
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
import androidx.core.util.Pair;
import app.settings.AppPreferences;
import app.settings2.BaseSettingsFragment;
import app.settings2.SettingsView;

import java.util.List;
import java.util.Locale;

public class AboutFragment extends BaseSettingsFragment {

    @BindView(R.id.textview_preference_about_title)
    public TextView mTitleTextView;

    @BindView(R.id.textview_preference_about_desc)
    public TextView mDescTextView;

    public Unbinder unbinder;

    public AboutFragment() {
        // Starting from the no-op EMPTY unbinder lets onDestroyView call unbind even if binding
        // never ran.
        unbinder = Unbinder.EMPTY;
    }

    @Override
    public void onReselected() {

        SettingsView.Status status = AppPreferences.INSTANCE.getSettingsEventStatus();

        // Before the status reaches FINISHED, nothing changes and the texts keep their layout
        // defaults.
        if( status == SettingsView.Status.FINISHED) {

            Locale locale = z0.T0(getResources());
            // Entries are looked up under the locale's string form, such as en_US, and the "about"
            // key.
            List<Pair<String, String>> list = AppPreferences.INSTANCE.getPreferenceList()
                    .findPreferences(locale.toString(), "about");

            // Only the first pair is used, with first as the title and second as the description.
            // An empty list leaves both texts unchanged.
            if(!list.isEmpty()) {
                Pair<String, String> preference = list.get(0);
                mTitleTextView.setText(preference.first);
                mDescTextView.setText(preference.second);
            }
        }
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bound text views exist when they are
        // filled.
        onReselected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prefernce_about, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view ;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
