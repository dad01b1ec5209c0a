/*
 * Base class for settings sub-screens. On attach it fills the presenter by injection and requires
 * the host activity to be a GridPositionListener. It reports 1 to that listener on resume and 0 on
 * pause. Once its view exists, it sizes the view to the screen width minus the two menu bars and
 * starts a preferences load through the base class's presenter, cast to SettingsPresenter. A
 * FINISHED status asks the MainFragment to show preferences, and ERROR_NETWORK opens a network
 * error dialog.
 */
package app.settings2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.MainFragment;

import dagger.android.support.AndroidSupportInjection;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import app.log.Logger;
import app.catchup.mvp.GridPositionListener;
import app.catchup.mvp.ErrorDialog;
import app.media.util.DeviceUtils;
import app.media.util.Size;

public abstract class BaseSettingsFragment extends BaseFragment implements SettingsView
{

    public GridPositionListener listener;

    public SettingsPresenter presenter;

    @Override
    public void onPause()
    {
        // The listener is set in onAttach, so this and onResume rely on the host activity having
        // passed the cast there.
        listener.onPositionChanged(0);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        listener.onPositionChanged(1);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Size size = DeviceUtils.getScreenSize();

        int topMenuBarWidth = getResources().getDimensionPixelSize(R.dimen.top_menu_bar_min_width);
        int subMenuBarWidth = getResources().getDimensionPixelSize(R.dimen.sub_menu_bar_width);

        // For example, a 1920 px screen with a 200 px top bar and a 300 px sub bar gives the view
        // a width of 1420 px.
        int width = size.width - topMenuBarWidth - subMenuBarWidth;

        // After the width is applied, the presenter load starts; the presenter returns at once if
        // preferences already finished loading.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);

        ((SettingsPresenter)basePresenter).load();
    }

    @Override
    public void onAttach(Activity activity)
    {
        // Dagger fills the presenter field before the base onAttach runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);

        try
        {
            // If the host activity does not implement GridPositionListener, the cast error is
            // logged with an empty message and thrown again, so the attach fails.
            listener = (GridPositionListener)activity;

        } catch(ClassCastException e)
        {
            Logger.error("PreferenceFragment", e, "");
            throw e;
        }
    }

    @Override
    public ContentPresenter getPresenter()
    {
        return presenter;
    }

    @Override
    public void onDestroyView()
    {
        ((SettingsPresenter)basePresenter).dispose();
        // The presenter's request is disposed just above, before the base teardown, so a late
        // result is not delivered to onPreferencesLoaded.
        super.onDestroyView();
    }

    @Override
    public void showStatus(Status status)
    {
        switch(status)
        {
            case FINISHED:
                // Only a MainFragment in the activity's main container is told to show
                // preferences. Any other fragment there makes FINISHED do nothing.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
                if(fragment instanceof MainFragment)
                {
                    MainFragment mainFragment = (MainFragment)fragment;
                    mainFragment.showPreference();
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

                // The dialog has one OK button and no listeners, and it is shown on the parent
                // fragment manager with the NETWORK_ERROR name as its tag.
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

    /**
     * A hook that does nothing here. SettingsFragment calls it on the current child when loading
     * finishes, and subclasses can override it.
     */
    public void onReselected()
    {

    }
}
