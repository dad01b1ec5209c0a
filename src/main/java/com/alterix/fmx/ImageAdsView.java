package com.alterix.fmx;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.model.Catalog;
import app.log.Logger;
import app.ui.ImageAdsErrorLogger;
import app.media.util.ImageRequestManager;

import d.k.d.e_2;
import d.k.d.r;

import f.c.a.k_2;
import f.c.a.q.l_2;
import f.c.a.t.j.i_2;
import f.c.a.v.j_2;
import f.d.c.a.j0.a.z0;

import io.reactivex.f_2;
import io.reactivex.internal.operators.flowable.p;
import io.reactivex.internal.operators.flowable.t;
import io.reactivex.s;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rotates through the image ads of a Catalog. advance() pushes an index to tickSubject, showAdAt
 * loads that ad, and each successful load starts a ticker that calls advance() again.
 */
public class ImageAdsView extends ConstraintLayout {
  public static final String TAG = ImageAdsView.class.getSimpleName();

  public int currentIndex;

  public int intervalMillis = 0;
  public ImageView posterImageView;
  public boolean shuffle = true;
  public Catalog imageAds = new Catalog(null, 0, null);
  public OnPosterImageRequestListener posterImageRequestListener;
  public OnPosterClickListener posterClickListener;
  public final io.reactivex.disposables.a attachDisposables = new io.reactivex.disposables.a();
  /**
   * Holds only the ticker created after an image loads, so show() counts its entries to tell
   * whether a rotation is still pending.
   */
  public final io.reactivex.disposables.a loadDisposables = new io.reactivex.disposables.a();
  public View closeButton;

  /**
   * Subscribed only from onAttachedToWindow onward, so indices pushed while the view is detached
   * are not shown.
   */
  public io.reactivex.subjects.b<Integer> tickSubject = new io.reactivex.subjects.b<>();

  public ImageAdsView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    inflate(getContext(), com.bestv.fmgotablet.R.layout.view_poster_ads, this);

    closeButton = findViewById(com.bestv.fmgotablet.R.id.img_close_button);
    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        hide();
      }
    });
    posterImageView = findViewById(com.bestv.fmgotablet.R.id.img_poster_ad);
  }

  public void hide() {
    setVisibility(GONE);
    loadDisposables.d();
  }

  public void showAdAt(Integer index) {
    if (imageAds != null) {
      List<Catalog.Item> items = imageAds.items;
      if (items != null && !items.isEmpty()) {
        final Catalog.Item item = imageAds.items.get(index);

        if (item == null) {
          return;
        }

        loadImage(item);

        posterImageView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (posterClickListener != null) {
              posterClickListener.onClick(v, item);
            }
          }
        });
      }
    }
  }

  /**
   * Both timing arguments use intervalMillis, so it must be positive; loadImage only calls this
   * when intervalMillis > 0.
   */
  public m.a.a createTicker() {
    return f_2.g(intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    attachDisposables.d();
    attachDisposables.b(tickSubject.l(this::showAdAt, e -> Logger.error(TAG, e, ""),
        io.reactivex.internal.functions.a.c,
        io.reactivex.internal.functions.a.d));
  }

  @Override
  public void onDetachedFromWindow() {
    // Restarts the rotation from the first ad when the view is attached again.
    currentIndex = 0;
    posterImageView.setImageDrawable(null);
    loadDisposables.d();
    attachDisposables.d();

    super.onDetachedFromWindow();
  }

  public void onTick(Long aLong) {
    advance();
  }

  public interface OnPosterClickListener {
    void onClick(View view, Catalog.Item item);
  }

  public interface OnPosterImageRequestListener {
    void onImageLoaded(Catalog.Item item);
  }

  /**
   * Looks for the fragment that hosts the poster view so the image request follows that fragment's
   * lifecycle. Falls back to the activity, or to the application context when there is no activity
   * or the j_2.j() check holds.
   */
  public final void loadImage(final Catalog.Item item) {
    View targetView = this.posterImageView;
    Context context = targetView.getContext();
    c.a.b.b.a.g(context,
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    l_2 retriever = f.c.a.c_2.b(context).f_4;
    // Resolve the request manager of the fragment or activity hosting the view
    k_2 requestManager;
    if (j_2.j()) {
      requestManager = retriever.f(targetView.getContext().getApplicationContext());
    } else {
      c.a.b.b.a.g(targetView, "Argument must not be null");
      c.a.b.b.a.g(targetView.getContext(), "Unable to obtain a request manager for a view without a Context");
      Activity activity = l_2.a(targetView.getContext());
      if (activity != null) {
        if (activity instanceof e_2) {
          e_2 fragmentActivity = (e_2) activity;
          // Cleared before and after the lookup so entries from an earlier lookup cannot match and
          // no view or fragment is kept afterwards.
          retriever.f_4.clear();
          l_2.c(fragmentActivity.r().L(), retriever.f_4);
          View contentView = fragmentActivity.findViewById(android.R.id.content);
          Fragment fragment = null;
          // Climbs from the poster view toward the content view. It stops at the content view, at
          // the first view mapped to a fragment, or when the parent is not a View.
          for (; !targetView.equals(contentView); targetView = (View) targetView.getParent()) {
            fragment = retriever.f_4.getOrDefault(targetView, null);
            if (fragment != null || !(targetView.getParent() instanceof View)) {
              break;
            }
          }
          retriever.f_4.clear();
          if (fragment != null) {
            c.a.b.b.a.g(fragment.M(),
                "You cannot start a load on a fragment before it is attached or after it is destroyed");
            if (j_2.j()) {
              requestManager = retriever.f(fragment.M().getApplicationContext());
            } else {
              r childFragmentManager = fragment.L();
              requestManager = retriever.k(fragment.M(), childFragmentManager, fragment, fragment.i0());
            }
          } else {
            requestManager = retriever.g(fragmentActivity);
          }
        } else {
          retriever.g.clear();
          retriever.b(activity.getFragmentManager(), retriever.g);
          View contentView = activity.findViewById(android.R.id.content);
          android.app.Fragment fragment = null;
          for (; !targetView.equals(contentView); targetView = (View) targetView.getParent()) {
            fragment = retriever.g.getOrDefault(targetView, null);
            if (fragment != null || !(targetView.getParent() instanceof View)) {
              break;
            }
          }
          retriever.g.clear();
          if (fragment == null) {
            requestManager = retriever.e(activity);
          } else {
            if (fragment.getActivity() == null) {
              throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
            }
            if (!j_2.j()) {
              FragmentManager childFragmentManager = fragment.getChildFragmentManager();
              requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
            } else {
              requestManager = retriever.f(fragment.getActivity().getApplicationContext());
            }
          }
        }
      } else {
        requestManager = retriever.f(targetView.getContext().getApplicationContext());
      }
    }
    f.c.a.j_2 requestBuilder = ((ImageRequestManager) requestManager).q(item.id).O(f.c.a.p.u.k_2.a_4);
    f.c.a.t.f_2 listener = new f.c.a.t.f_2() {
      @Override
      public boolean d(f.c.a.p.u.r e, Object model, i_2 target, boolean isFirstResource) {
        // After a failed load the rotation skips straight to the next ad. With intervalMillis 0 it
        // stops on the failed ad.
        if (intervalMillis > 0) {
          advance();
        }
        return false;
      }

      @Override
      public boolean f(Object resource, Object model, i_2 target,
                       f.c.a.p.a dataSource, boolean isFirstResource) {

        if (posterImageRequestListener != null) {
          posterImageRequestListener.onImageLoaded(item);
        }

        // The ticker starts only after the image has loaded, so each interval counts from the
        // moment an ad is shown, not from the request.
        if (intervalMillis > 0) {
          f_2 deferred = f_2.b(() -> createTicker());
          f_2 firstTick = z0.G1(new t<>(deferred, 1L));
          s computation = io.reactivex.schedulers.a.c;
          io.reactivex.internal.functions.b.b(computation, "scheduler is null");
          io.reactivex.internal.functions.b.b(computation, "scheduler is null");
          f_2 subscribedOn = z0.G1(new io.reactivex.internal.operators.flowable.s<>(firstTick, computation, true));
          s mainThread = io.reactivex.android.schedulers.a.a();
          int bufferSize = f_2.a_4;
          io.reactivex.internal.functions.b.b(mainThread, "scheduler is null");
          io.reactivex.internal.functions.b.c(bufferSize, "bufferSize");
          f_2 observedOn = z0.G1(new p<>(subscribedOn, mainThread, false, bufferSize));
          f_2 ticker;
          if (observedOn instanceof f_2) {
            ticker = z0.G1(observedOn);
          } else {
            io.reactivex.internal.functions.b.b(observedOn, "source is null");
            ticker = z0.G1(new io.reactivex.internal.operators.flowable.k_2<>(observedOn));
          }
          f_2 withTick = ticker.c((io.reactivex.functions.f_2<Long>) ImageAdsView.this::onTick);
          io.reactivex.functions.f_2 onNext = (io.reactivex.functions.f_2<Long>) ImageAdsView::ignoreTick;
          ImageAdsErrorLogger onError = ImageAdsErrorLogger.INSTANCE;
          io.reactivex.functions.a onComplete = io.reactivex.internal.functions.a.c;
          io.reactivex.internal.operators.flowable.l_2 onSubscribe = io.reactivex.internal.operators.flowable.l_2.INSTANCE;
          io.reactivex.internal.functions.b.b(onNext, "onNext is null");
          io.reactivex.internal.functions.b.b(onError, "onError is null");
          io.reactivex.internal.functions.b.b(onComplete, "onComplete is null");
          io.reactivex.internal.functions.b.b(onSubscribe, "onSubscribe is null");
          io.reactivex.internal.subscribers.c_2 subscriber = new io.reactivex.internal.subscribers.c_2<>(onNext, onError,
              onComplete, onSubscribe);
          withTick.j(subscriber);
          loadDisposables.b(subscriber);
        }

        return false;
      }
    };
    requestBuilder.H = null;
    requestBuilder.B(listener);
    requestBuilder.H(this.posterImageView);
  }

  public static void ignoreTick(Long aLong) {
  }

  /**
   * While visible with a ticker pending, a repeated call is ignored and keeps the current rotation
   * and shuffle setting. An empty catalog hides the view instead.
   */
  public void show(boolean shuffle) {
    if (getVisibility() == VISIBLE) {
      // Skip while a ticker subscription is still pending
      io.reactivex.disposables.a disposables = this.loadDisposables;
      int pending;
      // Counts loadDisposables' resources under its lock, checking b_3 again after taking the
      // lock; the count is zero when b_3 is set or there are no resources.
      count: {
        if (!disposables.b_3) {
          synchronized (disposables) {
            if (!disposables.b_3) {
              io.reactivex.internal.util.f_2 resources = disposables.a;
              pending = resources != null ? resources.c : 0;
              break count;
            }
          }
        }
        pending = 0;
      }
      if (pending != 0) {
        return;
      }
    }

    this.shuffle = shuffle;

    if (imageAds.items.isEmpty()) {
      posterImageView.setImageDrawable(null);
      setVisibility(GONE);

      return;
    }

    int playbackTime = imageAds.version;
    // The catalog's version is used as the interval. Version 0 with shuffle gives 4000 ms. Version
    // 0 without shuffle gives 0, which shows one ad with no rotation. Version 6000 gives 6000 ms
    // either way.
    this.intervalMillis = (playbackTime <= 0 && shuffle) ? 4000 : playbackTime;
    this.advance();

    setVisibility(VISIBLE);
  }

  public void setCloseButtonVisibility(boolean visible) {
    closeButton.setVisibility(visible
        ? VISIBLE
        : GONE);
  }

  public void setImageAds(Catalog imageAds) {
    this.imageAds = imageAds;
  }

  public void setOnPosterClickListener(OnPosterClickListener listener) {
    posterClickListener = listener;
  }

  public void setPosterImageRequestListener(OnPosterImageRequestListener listener) {
    this.posterImageRequestListener = listener;
  }

  public boolean advance() {
    // Without shuffle, the rotation ends after the last ad. With 3 items the indices are 0, 1, 2;
    // at currentIndex 3 this returns false.
    if (!shuffle && imageAds.items.size() <= currentIndex) {
      return false;
    }

    loadDisposables.d();
    int index = 0;

    io.reactivex.subjects.b<Integer> subject = tickSubject;
    if (imageAds != null) {
      List<Catalog.Item> items = imageAds.items;
      if (items != null) {
        if (shuffle) {
          // Shuffle cycles in order by wrapping. With 3 items, currentIndex 3 gives index 0, then
          // 1. show() returns before calling this when items is empty.
          index = currentIndex++ % items.size();
        } else {
          index = currentIndex;
          currentIndex++;
        }
      }
    }

    // Emits 0 when imageAds or its items are null; showAdAt then shows nothing when the list is
    // null or empty.
    subject.f(index);

    return true;
  }
}
