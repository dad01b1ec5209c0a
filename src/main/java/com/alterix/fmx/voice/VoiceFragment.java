/*
 * Shows a voice panel whose width is the screen width less the top menu bar's minimum width, with
 * an OK button that opens a fixed external app or, when that app can't be launched, its app store
 * details page. onCreateView inflates the layout and binds the click through ButterKnife's
 * VoiceFragment_ViewBinding. onDestroyView releases that binding before the base class tears the
 * view down.
 */
package com.alterix.fmx.voice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import app.media.util.AppUtils;
import app.media.util.DeviceUtils;
import app.media.util.Size;
import app.base.BasePresenterStub;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import app.arch.mvp.base.BaseView;

public class VoiceFragment extends BaseFragment implements BaseView {
	
	public final static String TAG = VoiceFragment.class.getSimpleName();
	
	public Unbinder unbinder;
	
	@Override
	public ContentPresenter getPresenter() {
		// A new stub is created on every call rather than one kept in a field.
		return new BasePresenterStub();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_voice, container, false);
		Size screen = DeviceUtils.getScreenSize();
		Resources res = getResources();
		int w = res.getDimensionPixelSize(R.dimen.top_menu_bar_min_width);
		// Example: a 1920 px wide screen with a 120 px bar width gives a 1800 px wide panel.
		int modalWidth = screen.width-w;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = modalWidth;
		view.setLayoutParams(lp);
		
		// Binding must follow inflation, and the Unbinder is kept so onDestroyView can clear the
		// button's click listener.
		unbinder = ButterKnife.bind(this, view);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unbinding is skipped when no binding was made.
		if(null != unbinder) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}

	@OnClick
	public void onClickOkButton() {
		PackageManager pm = getActivity().getPackageManager();
		String maaiiPkgId = "com.maaii.bolter";
		// getLaunchIntentForPackage returns null when the package isn't installed or has no
		// launcher activity, and then the store's market: URI is used instead.
		Intent intent = pm.getLaunchIntentForPackage(maaiiPkgId);
		if(null == intent) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + maaiiPkgId));
		}
		AppUtils.startActivitySafely(getActivity(), intent);
	}
}
