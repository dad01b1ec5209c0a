/*
 * Shows a title-less loading dialog with a progress bar and a text line, and blocks key input
 * while it is shown. Views are bound with ButterKnife in onCreateView and unbound in
 * onDestroyView. The key listener returns true for every key, so Back never closes it and the
 * caller has to dismiss it.
 */
package com.alterix.fmx.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import androidx.fragment.app.DialogFragment;

public class CstDialogLoading extends DialogFragment {
   @BindView(R.id.CST_Dialog_Index01)
   public ProgressBar mProgress;
   @BindView(R.id.CST_Dialog_Index02)
   public TextView mSubText;

   /**
    * Starting as Unbinder.EMPTY lets onDestroyView call unbind even if onCreateView never bound
    * any views.
    */
   public Unbinder unbinder = Unbinder.EMPTY;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      dialog.setOnKeyListener(new Dialog.OnKeyListener() {

         @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
         }
      });

      return dialog;
   }
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // setStyle only takes effect before the dialog is created, which is why it is called here in
      // onCreate.
      setStyle(STYLE_NO_TITLE, R.style.ProgressLoadingDialog);
   }
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.cstdialog_progress,container);
      unbinder = ButterKnife.bind(this, view);
      return view;
   }
   @Override
   public void onDestroyView() {
      unbinder.unbind();
      super.onDestroyView();
   }
}
