/*
 * Container screen for settings. From its "key_target_index" argument it picks one sub-screen,
 * places it in the child container and starts a preferences load through the presenter. When the
 * presenter reports FINISHED, the current child gets onReselected. ERROR_NETWORK opens the same
 * network error dialog the sub-screens use. The presenter's request is disposed before the view is
 * torn down.
 */
package app.settings2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.settings.view.AboutFragment;
import com.alterix.fmx.settings.view.AccountFragment;
import com.alterix.fmx.settings.view.FAQFragment;
import com.alterix.fmx.settings.view.InformationFragment;
import com.alterix.fmx.settings.view.TermsOfUseFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import dagger.android.support.AndroidSupportInjection;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import app.catchup.mvp.ErrorDialog;

public class SettingsFragment extends BaseFragment implements SettingsView
{

    public static final String TAG = SettingsFragment.class.getSimpleName();

    public SettingsPresenter presenter;

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);

        // Without arguments, no child is added and no load starts.
        if(getArguments() == null)
        {
            return;
        }

        // Bundle.getInt returns 0 when the key is missing.
        int targetIndex = getArguments().getInt("key_target_index");
        BaseSettingsFragment subFragment;

        switch(targetIndex)
        {

            case 1:
                subFragment = new AboutFragment();
                break;

            case 2:
                subFragment = new TermsOfUseFragment();
                break;

            case 3:
                subFragment = new FAQFragment();
                break;

            case 4:
                subFragment = new InformationFragment();
                break;

            // A missing key, 0 and any index outside 1 to 4 all fall through to the account
            // screen. For example, 7 opens AccountFragment.
            default:
                subFragment = new AccountFragment();
                break;
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // TRANSIT_FRAGMENT_OPEN
        ft.setTransition(4097);
        // replace removes any child already in the container and tags the new one with its class
        // name. commit applies the change later, not at once.
        ft.replace(R.id.setting_child_fragment_container, subFragment, subFragment.getClass().getName());
        ft.commit();

        if(getArguments() != null)
        {
            ((SettingsPresenter)basePresenter).load();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        // Dagger fills the presenter before the base onAttach runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public ContentPresenter getPresenter()
    {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout must contain setting_child_fragment_container, which
        // onActivityCreated fills.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onDestroyView()
    {
        ((SettingsPresenter)basePresenter).dispose();
        // Disposing first stops a pending load from reporting to this fragment after its view is
        // gone.
        super.onDestroyView();
    }

    @Override
    public void showStatus(Status status)
    {
        status.toString();

        switch(status)
        {
            case FINISHED:
                // FINISHED goes to the settings child currently in the container. The base
                // onReselected does nothing unless a subclass overrides it.
                Fragment fragment = getChildFragmentManager().findFragmentById(R.id.setting_child_fragment_container);


                if(fragment instanceof BaseSettingsFragment)
                {
                    BaseSettingsFragment subFragment = (BaseSettingsFragment)fragment;
                    subFragment.onReselected();
                }
                break;

            case ERROR_NETWORK:
                String title = getResources().getString(R.string.th_002_network_error);
                String message = getResources().getString(R.string.tp_002_msg_check_network_try_again);
                String okText = getResources().getString(R.string.tb_010_ok);

                // An empty resource string throws IllegalArgumentException instead of showing a
                // dialog with no text.
                if(TextUtils.isEmpty(title))
                {
                    throw new IllegalArgumentException("title must be not null");
                }
                if(TextUtils.isEmpty(message))
                {
                    throw new IllegalArgumentException("message must be not null");
                }

                // Builds the same OK-only dialog as BaseSettingsFragment, shown on this fragment's
                // parent manager and tagged with the NETWORK_ERROR name.
                ErrorDialog dialog = new ErrorDialog();
                dialog.title = title;
                dialog.message = message;
                dialog.positiveText = okText;
                dialog.negativeText = null;
                dialog.positiveListener = null;
                dialog.negativeListener = null;
                dialog.cancelListener = null;
                dialog.dismissListener = null;
                dialog.show(getParentFragmentManager(), ErrorDialog.DialogType.NETWORK_ERROR.name());
                break;
        }
    }
}
