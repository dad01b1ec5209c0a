/*
 * Binds the registration form's views into a RegistrationFragment and wires up its two buttons.
 * The register button's handler checks the fields in this order: full name, email, password with
 * its repeat, then mobile number. It shows the first failure's message in errorMessage and focuses
 * that field. If every check passes, it shows a loading dialog when the fragment is attached and
 * starts the register call through the fragment's presenter. The cancel button passes a new
 * OtpLoginFragment to z0.y1, and unbind clears the bound fields and listeners.
 */
package com.alterix.fmx.login;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.CstDialogLoading;

import f.b.a.a.a;
import app.settings.AppPreferences;
import app.login.RegistrationPresenter;
import app.usecase.ProfileUseCase;
import f.d.c.a.j0.a.z0;

public class RegistrationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  public RegistrationFragment target;

  /**
   * Kept only so unbind can remove the listener set on the register button.
   */
  public View viewDoRegistration;

  public View viewCancelRegistration;

  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not a TextView, so a
    // layout missing any of these fails at bind time rather than on click.
    target.fullname = Utils.findRequiredViewAsType(source, R.id.et_registration_fullname, "field 'fullname'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.et_registration_email, "field 'email'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_registration_password, "field 'password'", TextView.class);
    target.passwordRe = Utils.findRequiredViewAsType(source, R.id.et_registration_password_re, "field 'passwordRe'", TextView.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.et_registration_mobile_number, "field 'mobileNumber'", TextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.bt_registration_error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_do_registration, "method 'onClickDo'");
    viewDoRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        // cancel becomes true at the first failing check, and each later block runs only while it
        // is false. So at most one error message is left, and whenever cancel is true, focusView
        // holds the field that first failed.
        boolean cancel = false;

        View focusView = null;

        /******* Store values at the time of the registration attempt.
         ******/
        CharSequence fullNameStr = target.fullname.getText();
        CharSequence emailStr = target.email.getText();
        CharSequence passwordStr = target.password.getText();
        CharSequence passwordReStr = target.passwordRe.getText();
        CharSequence mobileNumberStr = target.mobileNumber.getText();

        if (TextUtils.isEmpty(fullNameStr)) {
            focusView = target.fullname;
            cancel = true;
            target.errorMessage.setText(target.getString(R.string.error_empty_fullname));
        } else {
            // Clearing on success removes a message left from an earlier attempt; a later failing
            // block overwrites it.
            target.errorMessage.setText("");
        }

        if (!cancel) {
            if (TextUtils.isEmpty(emailStr)) {
                focusView = target.email;
                cancel = true;
                target.errorMessage.setText(target.getString(R.string.error_empty_email));
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) { /* Check for a valid email address. */
                focusView = target.email;
                cancel = true;
                target.errorMessage.setText(target.getString(R.string.error_invalid_email));
            } else {
                target.errorMessage.setText("");
            }
        }

        if (!cancel) {
            if (TextUtils.isEmpty(passwordStr)) {
                focusView = target.password;
                cancel = true;
                target.errorMessage.setText(target.getString(R.string.error_empty_password));
            } else if (TextUtils.isEmpty(passwordReStr)) {
                // check RE password
                focusView = target.passwordRe;
                cancel = true;
                target.errorMessage.setText(target.getString(R.string.error_empty_password_re));
            } else if (!passwordStr.toString().equals(passwordReStr.toString())) { /* Check if pw equals RE pw */
                // check if pw and re pw are equals
                focusView = target.password;
                cancel = true;
                target.errorMessage.setText(target.getString(R.string.error_does_not_match_password));
            } else {
                target.errorMessage.setText("");
            }
        }

        if (!cancel) {
            if (TextUtils.isEmpty(mobileNumberStr)) {
                focusView = target.mobileNumber;
                cancel = true;
                target.errorMessage.setText(target.getString(R.string.error_empty_mobile_number));
            } else if (mobileNumberStr.length() < 9) { /* Check if mobile length is correct */
                focusView = target.mobileNumber;
                cancel = true;
                target.errorMessage.setText(target.getString(R.string.error_short_mobile_number));
            } else if (!Patterns.PHONE.matcher(mobileNumberStr).matches()) { /* Check for a valid phone number. */
                focusView = target.mobileNumber;
                cancel = true;
                target.errorMessage.setText(target.getString(R.string.error_invalid_mobile_number));
            } else {
                target.errorMessage.setText("");
            }
        }

        // focusView is non-null here because every branch that sets cancel also sets it.
        if (cancel) {

            /******* There was an error; don't attempt registration and focus the first form field with an error.
             ******/
            focusView.requestFocus();
        } else {

            /******* Show the loading dialog.
             ******/
            FragmentActivity activity = target.getActivity();
            // With no attached activity the dialog is skipped, but the request below is still
            // made.
            if (activity != null) {
                target.loadingDialog = new CstDialogLoading();
                target.loadingDialog.show(activity.getSupportFragmentManager(), CstDialogLoading.class.getName());
            }

            /******* Request registration.
             ******/
            RegistrationPresenter presenter = (RegistrationPresenter) target.presenter;
            // Values are read again from the views here rather than reused from the CharSequences
            // captured above.
            String emailValue = target.email.getText().toString();
            String mobileNumberValue = target.mobileNumber.getText().toString();
            String passwordValue = target.password.getText().toString();
            String fullNameValue = target.fullname.getText().toString();
            ProfileUseCase repository = presenter.repository;
            // The base address is read from the app preferences under the key "apibaseurl" and
            // passed first to register.
            String link = AppPreferences.INSTANCE.getLink("apibaseurl");
            // The subscription is stored on presenter.disposable; completion calls
            // onRequestStarted and any error goes to onRegistrationError.
            presenter.disposable = a.T(repository.scheduleCompletable(repository.repository.register(link, emailValue, mobileNumberValue, passwordValue, fullNameValue)))
                    .subscribe(() -> presenter.onRequestStarted(), throwable -> presenter.onRegistrationError(throwable));
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel_registration, "method 'onClickCancel'");
    viewCancelRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        FragmentActivity activity = target.getActivity();
        // Without an attached activity there is no fragment manager, so the click does nothing.
        if (activity != null) {
            z0.y1(activity.getSupportFragmentManager(), new OtpLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullname = null;
    target.email = null;
    target.password = null;
    target.passwordRe = null;
    target.mobileNumber = null;
    target.errorMessage = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    viewDoRegistration.setOnClickListener(null);
    viewDoRegistration = null;
    viewCancelRegistration.setOnClickListener(null);
    viewCancelRegistration = null;
  }
}
