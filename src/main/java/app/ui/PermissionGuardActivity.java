/*
 * Base activity that requires READ_PHONE_STATE and relays item callbacks to listener fields.
 * checkPhonePermission returns whether the permission is held. When it is not held, the method
 * shows an ErrorDialog: OK restarts the process into PermissionCheckActivity, and Back closes the
 * task. Item add and remove events go to permissionListener, position changes go to
 * dialogListener, and selection and focus events fan out to the two listener lists. The lifecycle
 * overrides only call super.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.alterix.fmx.PermissionCheckActivity;

import androidx.appcompat.app.AppCompatActivity;

import f.d.c.a.j0.a.z0;

import app.catchup.mvp.ErrorDialog;
import app.catchup.mvp.GridPositionListener;
import app.catchup.mvp.ItemActionListener;
import app.catchup.mvp.ItemSelectionListener;
import app.catchup.mvp.ItemStateListener;
import app.media.model.MediaContent;
import app.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base activity that checks the phone permission and forwards item callbacks 
 *   to the registered listeners. 
 */
@SuppressLint("Registered")
public class PermissionGuardActivity extends AppCompatActivity
  implements ItemStateListener, ItemActionListener, GridPositionListener, ItemSelectionListener {

  public boolean checkPhonePermission() {
    // An empty result from filterDenied is treated as the permission being granted.
    List<String> denied = PermissionRequester.filterDenied(this,
      Collections.singletonList("android.permission.READ_PHONE_STATE"));

    boolean ret = denied.isEmpty();

    if (!ret) {
      final View.OnClickListener positive = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // ProcessPhoenix kills the current process and starts a new one with this intent, so
          // PermissionCheckActivity opens from a fresh start.
          ProcessPhoenix.triggerRebirth(PermissionGuardActivity.this, new Intent(PermissionGuardActivity.this, PermissionCheckActivity.class));
        }
      };

      final DialogInterface.OnKeyListener cancelKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          // Matching only ACTION_UP handles each Back press once rather than on both down and up;
          // finishAffinity closes this activity and those below it in the task.
          if ((keyCode == KeyEvent.KEYCODE_BACK) &&
            (event.getAction() == KeyEvent.ACTION_UP)) {
            finishAffinity();
            return true;
          }
          return false;
        }
      };

      if (TextUtils.isEmpty("Permission Missing")) {
        throw new IllegalArgumentException("title must be not null");
      }

      if (TextUtils.isEmpty("'Phone' permission is not allowed. FMX will be restarted.")) {
        throw new IllegalArgumentException("message must be not null");
      }

      ErrorDialog dialog = new ErrorDialog();
      dialog.title = "Permission Missing";
      dialog.message = "'Phone' permission is not allowed. FMX will be restarted.";
      dialog.positiveText = "OK";
      dialog.negativeText = null;
      dialog.positiveListener = positive;
      dialog.keyListener = cancelKeyListener;
      dialog.negativeListener = null;

      // The dialog does not block, so the method returns false while the dialog is still showing.
      dialog.show(getSupportFragmentManager(), "REQUEST_PERMISSION");
    }

    return ret;
  }

  @Override
  public void attachBaseContext(Context base) {
    // attachBaseContext runs before onCreate, so the context that z0.k2 builds from base and
    // z0.S0(base) becomes this activity's base for all later resource lookups.
    super.attachBaseContext(z0.k2(base, z0.S0(base)));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back is routed through OnBackPressedDispatcher so registered callbacks handle it first;
    // nothing is dispatched once the activity is finishing.
    if (! isFinishing()) {
      getOnBackPressedDispatcher().onBackPressed();
    }
  }

  /**
   * Receives onItemAdded and onItemRemoved; while null, those events are dropped.
   */
  public ItemStateListener permissionListener;
  /**
   * Receives onPositionChanged; while null, the event is dropped.
   */
  public GridPositionListener dialogListener;
  /**
   * Each entry receives setItemSelected; null entries are skipped.
   */
  public final List<ItemSelectionListener> phoneStateListeners = new ArrayList<>();
  /**
   * Each entry receives onItemSelected and onItemFocused in list order; null entries are skipped.
   */
  public final List<ItemActionListener> listeners = new ArrayList<>();

  @Override
  public void onItemRemoved(MediaContent item) {
    if (permissionListener != null) {
      permissionListener.onItemRemoved(item);
    }
  }

  @Override
  public void onPositionChanged(int position) {
    if (dialogListener != null) {
      dialogListener.onPositionChanged(position);
    }
  }

  @Override
  public void onItemAdded(MediaContent item) {
    if (permissionListener != null) {
      permissionListener.onItemAdded(item);
    }
  }

  @Override
  public void setItemSelected(MediaContent item, boolean invertState) {
    // The loop walks the live ArrayList, so adding or removing a listener from inside a callback
    // throws ConcurrentModificationException.
    for (final ItemSelectionListener listener : phoneStateListeners) {
      if (listener != null) {
        listener.setItemSelected(item, invertState);
      }
    }
  }

  @Override
  public void onItemSelected(MediaContent item) {
    for (final ItemActionListener listener : listeners) {
      if (listener != null) {
        listener.onItemSelected(item);
      }
    }
  }

  @Override
  public void onItemFocused(MediaContent item) {
    for (final ItemActionListener listener : listeners) {
      if (listener != null) {
        listener.onItemFocused(item);
      }
    }
  }
}
