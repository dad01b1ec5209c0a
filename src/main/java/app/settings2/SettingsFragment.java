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

import d.k.d.a0;
import d.k.d.r;

import f.d.c.a.j0.a.z0;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import app.catchup.mvp.ErrorDialog;

/**
 * Host screen that places one settings sub-screen in its child container, chosen by
 * "key_target_index".
 */
public class SettingsFragment extends BaseFragment implements SettingsView
{

    public static final String TAG = SettingsFragment.class.getSimpleName();

    public SettingsPresenter presenter;

    @Override
    public void j0(Bundle bundle)
    {
        super.j0(bundle);

        // Without arguments no child is added and no load starts.
        if(f == null)
        {
            return;
        }

        int targetIndex = f.getInt("key_target_index");
        BaseSettingsFragment subFragment;

        // Index 1 to 4 pick a fixed screen; any other value, including a missing key read as 0,
        // shows the account screen.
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

            default:
                subFragment = new AccountFragment();
                break;
        }

        r fm = L();
        a0 ft = new d.k.d.a(fm);
        // TRANSIT_FRAGMENT_OPEN
        ft.f = 4097;
        // Replaces whatever the container holds and tags it with the class name, so each type has
        // a stable tag.
        ft.i(R.id.setting_child_fragment_container, subFragment, subFragment.getClass().getName());
        ft.d();

        // This check always passes, since a null f already returned above.
        if(f != null)
        {
            ((SettingsPresenter)basePresenter).load();
        }
    }

    @Override
    public void m0(Context context)
    {
        // Injection runs before the parent attach, as in BaseSettingsFragment.
        z0.c1(this);
        super.m0(context);
    }

    @Override
    public ContentPresenter getPresenter()
    {
        return presenter;
    }

    @Nullable
    @Override
    public View s0(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.s0(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void u0()
    {
        ((SettingsPresenter)basePresenter).dispose();
        super.u0();
    }

    @Override
    public void showStatus(Status status)
    {
        status.toString();

        switch(status)
        {
            case FINISHED:
                // On FINISHED the current child is told it was reselected, if it is a settings
                // sub-screen.
                Fragment fragment = L().G(R.id.setting_child_fragment_container);


                if(fragment instanceof BaseSettingsFragment)
                {
                    BaseSettingsFragment subFragment = (BaseSettingsFragment)fragment;
                    subFragment.onReselected();
                }
                break;

            case ERROR_NETWORK:
                String title = U().getString(R.string.th_002_network_error);
                String message = U().getString(R.string.tp_002_msg_check_network_try_again);
                String okText = U().getString(R.string.tb_010_ok);

                // Same empty-resource checks as BaseSettingsFragment; an empty string throws.
                if(TextUtils.isEmpty(title))
                {
                    throw new IllegalArgumentException("title must be not null");
                }
                if(TextUtils.isEmpty(message))
                {
                    throw new IllegalArgumentException("message must be not null");
                }

                ErrorDialog dialog = new ErrorDialog();
                dialog.title = title;
                dialog.message = message;
                dialog.positiveText = okText;
                dialog.negativeText = null;
                dialog.positiveListener = null;
                dialog.negativeListener = null;
                dialog.cancelListener = null;
                dialog.dismissListener = null;
                dialog.l1(s, ErrorDialog.DialogType.NETWORK_ERROR.name());
                break;
        }
    }
}
