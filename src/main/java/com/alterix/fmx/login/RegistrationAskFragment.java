/*
 * Shows a message that fills the layout's own text for the info view, used as a format string,
 * with the user's email or phone and a second phone number, both wrapped in a color tag. The
 * message is then parsed as HTML. Both values come from the arguments bundle that newInstance
 * builds. When there are no arguments or no email or phone, the view's text is cleared.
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

public class RegistrationAskFragment extends Fragment {
  /**
   * Argument keys; newInstance writes them and onViewCreated reads them back.
   */
  private static final String BUNDLE_KEY_USER_EMAIL_PHONE = "user_email_phone";

  private static final String BUNDLE_KEY_FIRST_MEDIA_PHONE_NUMBER = "first_media_phone_number";

  @BindView(R.id.tv_registration_info_message)
  public TextView registrationInfoMessage;

  public Unbinder unbinder = Unbinder.EMPTY;

  /**
   * Either string may be null; a null email or phone later clears the message view.
   */
  public static RegistrationAskFragment newInstance(String userEmailPhone, String firstMediaPhoneNumber) {
    Bundle args = new Bundle();
    args.putString(BUNDLE_KEY_USER_EMAIL_PHONE, userEmailPhone);
    args.putString(BUNDLE_KEY_FIRST_MEDIA_PHONE_NUMBER, firstMediaPhoneNumber);

    RegistrationAskFragment fragment = new RegistrationAskFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_registration_ask, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    // The super call marks the lifecycle call as handled.
    unbinder.unbind();
    super.onDestroyView();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);

    Bundle args = getArguments();

    Spanned messageHtml = null;

    if (args != null) {
      String userEmailPhone = args.getString(BUNDLE_KEY_USER_EMAIL_PHONE);
      if (userEmailPhone != null) {
        // Wrapped in a font color tag so that Html.fromHtml draws the value in that color.
        userEmailPhone = "<font color=\"#05aad5\">" + userEmailPhone + "</font>";

        String firstMediaPhoneNumber = args.getString(BUNDLE_KEY_FIRST_MEDIA_PHONE_NUMBER);
        if (firstMediaPhoneNumber != null) {
          firstMediaPhoneNumber = "<font color=\"#05aad5\">" + firstMediaPhoneNumber + "</font>";
        }

        // The text the layout put in the view is the format string, so its placeholders take the
        // email or phone first and the phone number second; a null phone number is formatted as
        // "null".
        String message = String.format(registrationInfoMessage.getText() == null
                ? "" : registrationInfoMessage.getText().toString(),
                userEmailPhone, firstMediaPhoneNumber);

        // FROM_HTML_MODE_LEGACY exists only from API 24 (N) on; older devices use the deprecated
        // one-argument form, which the SuppressWarnings covers.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
          messageHtml = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
        } else {
          messageHtml = Html.fromHtml(message);
        }
      }
    }

    // messageHtml is still null when the arguments or the email or phone are missing, and then the
    // view shows no text.
    registrationInfoMessage.setText(messageHtml);
  }
}
