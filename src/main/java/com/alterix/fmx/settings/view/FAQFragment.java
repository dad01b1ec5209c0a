/*
 * Settings page that lists FAQ entries in a FAQRecyclerView. When the settings event status is
 * FINISHED and a preference list exists, onReselected looks up the "faq" pairs for the current
 * locale, turns each pair into a title and detail FaqItem, and installs a new vertical layout
 * manager and a new adapter. It runs when the activity is created and when the page is selected
 * again, so every run replaces the previous adapter. Views are bound in onCreateView and released
 * in onDestroyView.
 */
package com.alterix.fmx.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.settings.module.FAQRecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import f.d.c.a.j0.a.z0;
import androidx.core.util.Pair;
import app.model.Preferences;
import app.settings.AppPreferences;
import app.settings.faq.FaqAdapter;
import app.settings.faq.FaqItem;
import app.settings2.BaseSettingsFragment;
import app.settings2.SettingsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FAQFragment extends BaseSettingsFragment {

    @BindView(R.id.RecyclerView_index00)
    public FAQRecyclerView mRecyclerView;

    /**
     * Replaced on each successful onReselected, so it refers only to the latest list.
     */
    public FaqAdapter adapter;

    public Unbinder unbinder;

    public FAQFragment() {
        // The no-op EMPTY unbinder lets onDestroyView run before any binding exists.
        this.unbinder = Unbinder.EMPTY;
    }

    @Override
    public void onReselected() {

        SettingsView.Status status = AppPreferences.INSTANCE
                .getSettingsEventStatus();

        if(status == SettingsView.Status.FINISHED) {

            final Preferences preferenceList =
                    AppPreferences.INSTANCE.getPreferenceList();

            // With no stored preferences, the current list stays as it is and is not cleared.
            if(preferenceList == null) {
                return;
            }

            Locale locale = z0.T0(getResources());

            List<Pair<String, String>> list = preferenceList
                    .findPreferences(locale.toString(), "faq");

            // Keeps the lookup order, so a pair ("Q", "A") becomes the item with title Q and
            // detail A.
            ArrayList<FaqItem> items = new ArrayList<>();
            for(int i = 0; i < list.size(); i++) {

                String title = list.get(i).first;
                String detail = list.get(i).second;

                items.add(new FaqItem(title, detail));
            }

            // A new vertical, non-reversed layout manager is installed every time the list is
            // rebuilt.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

            // The item click callback is empty, so tapping an entry triggers nothing here.
            adapter = new FaqAdapter(getActivity(), items, (view) -> {

            });

            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Fixed size is set because the view's size comes from its parent and not from the
            // number of items.
            mRecyclerView.setHasFixedSize(true);
        }
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onReselected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prefernce_faq, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
