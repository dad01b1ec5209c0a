/*
 * Turns device tilt into requested screen orientations and resizes the video container for
 * fullscreen. While enabled, onOrientationChanged snaps each sensor angle to a display quadrant
 * and pushes a requested orientation into orientationSubject. The pipeline built in enable drops
 * repeats and -1 values and waits for 500 ms of quiet on the computation scheduler;
 * OrientationSetter then applies the last value to the activity. Values pushed while no pipeline
 * is subscribed are lost, because a PublishSubject keeps none. toggleFullscreen drives
 * enterFullscreen and exitFullscreen, which share savedLayoutParams: enter records the container's
 * size and margins, and a later exit puts them back.
 */
package app.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.bestv.fmgotablet.R;

import app.log.Logger;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDebounceTimed;
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class FullscreenOrientationListener extends OrientationEventListener {
    public static final String TAG = FullscreenOrientationListener.class.getSimpleName();

    public final Activity activity;
    public final VideoHost host;
    /**
     * Display rotation read once at construction; ROTATION_0 when no window manager is available.
     */
    public final int initialRotation;
    public final boolean needsOrientationFix;

    /**
     * Container width, height, topMargin, leftMargin and rightMargin, in that order, written by
     * either enter path and read back on exit; all zeros until an enter has run.
     */
    public final int[] savedLayoutParams = new int[5];
    /**
     * Flipped by toggleFullscreen and also set by enterFullscreen and exitFullscreen, so it
     * follows the requested mode even when the player view was missing.
     */
    public boolean fullscreen = false;

    /**
     * Serialized so that concurrent onNext calls reach the subscribed pipeline one at a time.
     */
    public Subject<Integer> orientationSubject;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set only when enable actually registered the sensor, so disable skips super.disable and the
     * clearing when canDetectOrientation was false.
     */
    public boolean enabled = false;

    public FullscreenOrientationListener(Activity activity, VideoHost host) {
        super(activity);
        Subject<Integer> subject = PublishSubject.create();
        orientationSubject = subject.toSerialized();
        this.activity = activity;
        this.host = host;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        initialRotation = windowManager != null
                ? windowManager.getDefaultDisplay().getRotation()
                : Surface.ROTATION_0;

        int screenOrientation = activity.getResources().getConfiguration().orientation;
        // True when rotation 0/180 is not landscape or rotation 90/270 is not portrait, i.e. when
        // the device's natural orientation is not landscape; e.g. ROTATION_0 with a portrait
        // configuration gives true, ROTATION_0 with landscape gives false.
        switch (initialRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                needsOrientationFix = screenOrientation != Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                needsOrientationFix = screenOrientation != Configuration.ORIENTATION_PORTRAIT;
        }
    }

    @Override
    public void enable() {
        // Without an orientation sensor nothing is registered or subscribed, and enabled stays
        // false.
        if (canDetectOrientation()) {
            super.enable();

            activity.getRequestedOrientation();
            enabled = true;

            // distinct values, without UNKNOWN, debounced by 500 ms
            Function keySelector = Functions.identity();
            ObjectHelper.requireNonNull(keySelector, "keySelector is null");
            Observable distinct = RxJavaPlugins.onAssembly(
                    new ObservableDistinctUntilChanged<>(orientationSubject, keySelector, ObjectHelper.equalsPredicate()));
            // ORIENTATION_UNKNOWN and SCREEN_ORIENTATION_UNSPECIFIED are both -1, so this also
            // drops the UNSPECIFIED requests emitted for the 90 and 270 quadrants; because
            // distinct runs first, LANDSCAPE, UNSPECIFIED, LANDSCAPE lets two LANDSCAPE values
            // through.
            Predicate<Integer> notUnknown = value -> value != OrientationEventListener.ORIENTATION_UNKNOWN;
            ObjectHelper.requireNonNull(notUnknown, "predicate is null");
            Observable filtered = RxJavaPlugins.onAssembly(new ObservableFilter<>(distinct, notUnknown));
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            ObjectHelper.requireNonNull(unit, "unit is null");
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");

            // A value reaches OrientationSetter only after 500 ms with no newer value, on a
            // computation thread; LANDSCAPE then REVERSE_LANDSCAPE 200 ms apart applies only
            // REVERSE_LANDSCAPE. The subscription is kept in disposables so that disable can end
            // it.
            disposables.add(
                    RxJavaPlugins.onAssembly(new ObservableDebounceTimed<>(filtered, 500L, unit, scheduler))
                            .subscribe(new OrientationSetter(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        }
    }

    @Override
    public void disable() {
        if (enabled) {
            super.disable();
            // clear disposes the pipeline but leaves the composite usable, so a later enable can
            // add a fresh subscription.
            disposables.clear();
            enabled = false;
        }
    }

    /**
     * Sensor angles run from 0 to 359; each is snapped to a quadrant within ±20 degrees. Angles
     * between the windows, such as 45 or 300, return without emitting, so the last request stands.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }

        int newQuadrant;

        // The 0 window wraps around: 340..359 is caught by the subtraction and 0..20 directly, so
        // 350 gives ROTATION_0.
        if ((orientation - 360 >= -20 && orientation - 360 < 0) || isInRange(orientation, 0, 20)) {
            newQuadrant = Surface.ROTATION_0;
        } else if (isInRange(orientation - 90, -20, 20)) {
            newQuadrant = Surface.ROTATION_90;
        } else if (isInRange(orientation - 180, -20, 20)) {
            newQuadrant = Surface.ROTATION_180;
        } else if (isInRange(orientation - 270, -20, 20)) {
            newQuadrant = Surface.ROTATION_270;
        } else {
            return;
        }

        // display rotations 90 and 270 are swapped to compare with the sensor quadrant
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int currentRotation;
        switch (rotation) {
            case Surface.ROTATION_90:
                currentRotation = Surface.ROTATION_270;
                break;
            case Surface.ROTATION_270:
                currentRotation = Surface.ROTATION_90;
                break;
            default:
                currentRotation = rotation;
        }

        int requestedOrientation;
        // Only the 0 and 180 quadrants ask for a landscape lock; 90 and 270 become UNSPECIFIED.
        switch (newQuadrant) {
            case Surface.ROTATION_0:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        // When the display already matches the quadrant, the request is emitted even if it is
        // UNSPECIFIED; otherwise UNSPECIFIED stops here. E.g. angle 95 gives ROTATION_90: with
        // display ROTATION_270 it matches and UNSPECIFIED is emitted, with ROTATION_0 nothing is.
        if (currentRotation == newQuadrant) {
            orientationSubject.onNext(requestedOrientation);
            return;

        } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }

        orientationSubject.onNext(requestedOrientation);
    }

    public static boolean isInRange(int value, int left, int right) {
        return left <= value && value <= right;
    }

    public void toggleFullscreen() {
        // The flag is flipped before branching, so the branch taken is the new mode.
        fullscreen = !fullscreen;

        if (fullscreen) {
            // When already landscape, the layout changes now and the orientation is locked to user
            // landscape; otherwise only the orientation is requested, and this call makes no
            // layout change.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enterFullscreen();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                return;
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);

        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // Every case, default included, calls exitFullscreen, so the layout is restored
                // whenever a window manager exists and skipped when it is null.
                switch (windowManager.getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                    default:
                        exitFullscreen();
                }
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Synchronized on this, like the layout methods, so enter and exit do not interleave their
     * reads and writes of savedLayoutParams.
     */
    public final synchronized void enterFullscreen() {
        fullscreen = true;

        // host must be a Fragment, or this cast throws ClassCastException.
        Fragment fragment = (Fragment) host;
        Fragment parent = fragment.getParentFragment();
        // Uses the parent fragment's view, or else the parent of this fragment's own view; when no
        // view has been created it is null and only the flag changes.
        View player = (parent == null)
                ? ((fragment.getView() != null) ? (View) fragment.getView().getParent() : null)
                : parent.getView();
        if (player == null) {
            return;
        }

        // Any exception, e.g. a missing container or params that are not MarginLayoutParams, is
        // logged and the fallback layout is used instead.
        try {
            applyFullscreenLayout(player);
        } catch (Exception e) {
            Logger.error(TAG, e, "");
            applyFallbackLayout(player);
        }
    }

    public final synchronized void applyFullscreenLayout(View player) {
        View videoContainer = player.findViewById(R.id.container_video);

        ViewGroup.MarginLayoutParams videoParams = (ViewGroup.MarginLayoutParams)
                videoContainer.getLayoutParams();

        // Saved before overwriting, so restoreLayout can return the container to its prior size
        // and margins.
        savedLayoutParams[0] = videoParams.width;
        savedLayoutParams[1] = videoParams.height;
        savedLayoutParams[2] = videoParams.topMargin;
        savedLayoutParams[3] = videoParams.leftMargin;
        savedLayoutParams[4] = videoParams.rightMargin;

        // Top and right margins are zeroed; leftMargin keeps its value, though it is saved.
        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoParams.topMargin = 0;
        videoParams.rightMargin = 0;

        videoContainer.setLayoutParams(videoParams);
        videoContainer.requestLayout();

        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    public final synchronized void applyFallbackLayout(View player) {
        // Unlike the main path, this hides the top bar, zeroes the left and top margins, and
        // leaves the window flags untouched.
        View toolBar = player.findViewById(R.id.top);
        toolBar.setVisibility(View.GONE);

        View videoContainer = player.findViewById(R.id.container_video);

        ViewGroup.MarginLayoutParams videoParams = (ViewGroup.MarginLayoutParams)
                videoContainer.getLayoutParams();

        savedLayoutParams[0] = videoParams.width;
        savedLayoutParams[1] = videoParams.height;
        savedLayoutParams[2] = videoParams.topMargin;
        savedLayoutParams[3] = videoParams.leftMargin;
        savedLayoutParams[4] = videoParams.rightMargin;

        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoParams.leftMargin = 0;
        videoParams.topMargin = 0;

        videoContainer.setLayoutParams(videoParams);
        videoContainer.requestLayout();
    }

    public final synchronized void exitFullscreen() {
        // Uses the same view lookup as enterFullscreen; on failure the fallback restore shows the
        // top bar again.
        fullscreen = false;

        Fragment fragment = (Fragment) host;
        Fragment parent = fragment.getParentFragment();
        View player = (parent == null)
                ? ((fragment.getView() != null) ? (View) fragment.getView().getParent() : null)
                : parent.getView();
        if (player == null) {
            return;
        }

        try {
            restoreLayout(player);
        } catch (Exception e) {
            Logger.error(TAG, e, "");
            restoreFallbackLayout(player);
        }
    }

    public final synchronized void restoreLayout(View player) {
        View videoContainer = player.findViewById(R.id.container_video);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                videoContainer.getLayoutParams();

        // Takes whatever the last enter saved; with no prior enter the container gets width and
        // height 0.
        layoutParams.width = savedLayoutParams[0];
        layoutParams.height = savedLayoutParams[1];
        layoutParams.topMargin = savedLayoutParams[2];
        layoutParams.leftMargin = savedLayoutParams[3];
        layoutParams.rightMargin = savedLayoutParams[4];

        videoContainer.setLayoutParams(layoutParams);
        videoContainer.requestLayout();

        player.setBackgroundColor(Color.TRANSPARENT);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final synchronized void restoreFallbackLayout(View player) {
        // Shows the top bar again and restores only width and height; the margins keep the values
        // the enter step set.
        View toolBar = player.findViewById(R.id.top);
        toolBar.setVisibility(View.VISIBLE);

        View videoContainer = player.findViewById(R.id.container_video);

        ViewGroup.MarginLayoutParams videoParams = (ViewGroup.MarginLayoutParams)
                videoContainer.getLayoutParams();

        videoParams.width = savedLayoutParams[0];
        videoParams.height = savedLayoutParams[1];

        videoContainer.setLayoutParams(videoParams);
        videoContainer.requestLayout();
    }
}
