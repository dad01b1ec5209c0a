/*
 * Shows the registration success message by filling the layout's own info text, used as a format
 * string, with the registered email wrapped in a color tag, then parsing the result as HTML. The
 * email comes from the arguments bundle built by newInstance. Without arguments the view's text is
 * cleared.
 */
package com.alterix.fmx.login;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import app.media.util.DeviceUtils;

public class RegistrationCompleteFragment extends Fragment {
  private static final String BUNDLE_KEY_REGISTERED_EMAIL = "registered_email";

  @BindView(R.id.tv_registration_info_message_line1)
  public TextView registrationInfoMessage;

  public Unbinder unbinder = Unbinder.EMPTY;

  /**
   * The email may be null; the message is still formatted in that case.
   */
  public static RegistrationCompleteFragment newInstance(String registeredEmail) {
    Bundle args = new Bundle();
    args.putString(BUNDLE_KEY_REGISTERED_EMAIL, registeredEmail);

    RegistrationCompleteFragment fragment = new RegistrationCompleteFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_registration_complete, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    // The super call marks the lifecycle call as handled.
    super.onDestroyView();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);

    Bundle args = getArguments();

    Spanned messageHtml = null;

    if (args != null) {
      String registeredEmail = args.getString(BUNDLE_KEY_REGISTERED_EMAIL);
      if (registeredEmail != null) {
        // The font color tag makes Html.fromHtml draw the email in that color.
        registeredEmail = "<font color=\"#05aad5\">" + registeredEmail + "</font>";
      }

      // The view's layout text is the format string; a null email is formatted as "null" instead
      // of skipping the message.
      String message = String.format(registrationInfoMessage.getText() == null
                      ? "" : registrationInfoMessage.getText().toString(),
              registeredEmail);

      // From API 24 (N) on the mode flag is used; older devices use the deprecated one-argument
      // form.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        messageHtml = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
      } else {
        messageHtml = Html.fromHtml(message);
      }
    }

    // messageHtml stays null only when there are no arguments, which leaves the view empty.
    registrationInfoMessage.setText(messageHtml);
  }
}
