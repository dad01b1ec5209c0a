/*
 * Plain Fragment shown after a successful reset. It inflates the success layout and binds it with
 * ButterKnife, which attaches the back button handler from its view-binding class; it has no
 * presenter.
 */
package com.alterix.fmx.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bestv.fmgotablet.R;

import app.media.util.DeviceUtils;

public class DorsafenResetPasswordSuccessFragment extends Fragment {

  public DorsafenResetPasswordSuccessFragment() {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Tapping outside an input hides the soft keyboard.
    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_reset_password_success
        , container, false);
    ButterKnife.bind(this, v);
    return v;
  }
}
