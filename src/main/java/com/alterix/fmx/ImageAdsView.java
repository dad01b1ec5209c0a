/*
 * Shows poster ads from a Catalog one at a time, loading each image with Glide and optionally
 * moving on after a delay. show chooses the interval and calls advance, which works out the next
 * index and emits it on tickSubject. The subscription made in onAttachedToWindow turns each index
 * into showAdAt, which loads the image and sets up the click listener. A successful load with a
 * positive interval schedules a one-shot timer in loadDisposables that calls advance again, and a
 * failed load advances at once, so the cycle keeps going. hide, detach and each advance clear that
 * timer.
 */
package com.alterix.fmx;

import com.bumptech.glide.util.Preconditions;
import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.model.Catalog;
import app.log.Logger;
import app.ui.ImageAdsErrorLogger;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import f.d.c.a.j0.a.z0;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.operators.flowable.FlowableTake;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ImageAdsView extends ConstraintLayout {
  public static final String TAG = ImageAdsView.class.getSimpleName();

  /**
   * Counts advances. In wrap mode it is reduced modulo the item count and keeps growing; in
   * single-pass mode the cycle stops once it reaches the count. It is reset to 0 only on detach.
   */
  public int currentIndex;

  /**
   * Delay between ads, set by show; zero or a negative value turns off auto-advance in both load
   * callbacks.
   */
  public int intervalMillis = 0;
  public ImageView posterImageView;
  /**
   * When true, advance wraps back to the first item; when false, it makes one pass and then stops.
   */
  public boolean shuffle = true;
  public Catalog imageAds = new Catalog(null, 0);
  public OnPosterImageRequestListener posterImageRequestListener;
  public OnPosterClickListener posterClickListener;
  /**
   * Lives for as long as the view is attached and holds the tickSubject subscription;
   * loadDisposables holds the pending auto-advance timer.
   */
  public final io.reactivex.disposables.CompositeDisposable attachDisposables = new io.reactivex.disposables.CompositeDisposable();
  public final io.reactivex.disposables.CompositeDisposable loadDisposables = new io.reactivex.disposables.CompositeDisposable();
  public View closeButton;

  /**
   * A PublishSubject does not replay, so an index emitted while the view is detached is lost.
   */
  public io.reactivex.subjects.PublishSubject<Integer> tickSubject = io.reactivex.subjects.PublishSubject.create();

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
    // Cancels any pending timer so a hidden view stops advancing; the tick subscription itself
    // stays.
    loadDisposables.clear();
  }

  public void showAdAt(Integer index) {
    if (imageAds != null) {
      List<Catalog.Item> items = imageAds.items;
      if (items != null && !items.isEmpty()) {
        // The index comes from advance, which in single-pass mode stops before it reaches the size
        // and in wrap mode reduces it modulo the size.
        final Catalog.Item item = imageAds.items.get(index);

        if (item == null) {
          return;
        }

        loadImage(item);

        // The listener is replaced for each ad, so a click reports the item being shown.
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

  public Publisher<Long> createTicker() {
    // The initial delay and the period are both intervalMillis, but the caller takes only the
    // first value, so 4000 gives a single tick after 4 seconds.
    return Flowable.interval(intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Cleared first so that a re-attach does not leave two subscriptions each calling showAdAt.
    attachDisposables.clear();
    attachDisposables.add(tickSubject.subscribe(this::showAdAt, e -> Logger.error(TAG, e, ""),
        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
        io.reactivex.internal.functions.Functions.emptyConsumer()));
  }

  @Override
  public void onDetachedFromWindow() {
    // Detaching restarts from the first ad, blanks the image and cancels both the timer and the
    // tick subscription.
    currentIndex = 0;
    posterImageView.setImageDrawable(null);
    loadDisposables.clear();
    attachDisposables.clear();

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

  public final void loadImage(final Catalog.Item item) {
    View targetView = this.posterImageView;
    Context context = targetView.getContext();
    Preconditions.checkNotNull(context,
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    // The item's id is the model Glide loads, with every disk cache strategy enabled.
    RequestBuilder<Drawable> requestBuilder = Glide.with(targetView).load(item.id).diskCacheStrategy(DiskCacheStrategy.ALL);
    RequestListener<Drawable> listener = new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed image skips straight to the next ad instead of waiting, but only while
        // auto-advance is on.
        if (intervalMillis > 0) {
          advance();
        }
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                       DataSource dataSource, boolean isFirstResource) {

        if (posterImageRequestListener != null) {
          posterImageRequestListener.onImageLoaded(item);
        }

        if (intervalMillis > 0) {
          // defer creates the interval at subscription time, take(1) makes it one-shot, and
          // observeOn moves advance and the next load onto the main thread.
          Flowable<Long> ticker = Flowable.defer(() -> createTicker()).take(1)
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
          Disposable subscriber = ticker.doOnNext(ImageAdsView.this::onTick)
              .subscribe(ImageAdsView::ignoreTick, ImageAdsErrorLogger.INSTANCE);
          // Kept so that hide, detach or the next advance can cancel it.
          loadDisposables.add(subscriber);
        }

        return false;
      }
    };
    requestBuilder.listener(listener);
    requestBuilder.into(this.posterImageView);
  }

  public static void ignoreTick(Long aLong) {
  }

  public void show(boolean shuffle) {
    // While the view is visible, a non-empty loadDisposables means a timer is pending, so calling
    // show again returns without restarting the cycle; after a clear or a dispose the count is 0
    // and the show goes ahead.
    if (getVisibility() == VISIBLE) {
      // Skip while a ticker subscription is still pending
      io.reactivex.disposables.CompositeDisposable disposables = this.loadDisposables;
      int pending;
      count: {
        if (!disposables.isDisposed()) {
          synchronized (disposables) {
            if (!disposables.isDisposed()) {
              pending = disposables.size();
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

    // With no items the image is cleared and the view hidden, and intervalMillis keeps its old
    // value.
    if (imageAds.items.isEmpty()) {
      posterImageView.setImageDrawable(null);
      setVisibility(GONE);

      return;
    }

    int playbackTime = imageAds.version;
    // The catalog's version serves as the display time: version 0 in wrap mode gives 4000 ms,
    // version 0 in single-pass mode gives 0 (no auto-advance), and 6000 gives 6000 in either mode.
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
    // In single-pass mode with 3 items, the indexes 0, 1 and 2 are emitted, and the fourth call
    // returns false with the timer left as it is.
    if (!shuffle && imageAds.items.size() <= currentIndex) {
      return false;
    }

    // The old timer is cancelled before emitting, so only the new load can schedule the next
    // advance.
    loadDisposables.clear();
    int index = 0;

    io.reactivex.subjects.PublishSubject<Integer> subject = tickSubject;
    if (imageAds != null) {
      List<Catalog.Item> items = imageAds.items;
      if (items != null) {
        if (shuffle) {
          // With 3 items and currentIndex at 4, the index is 1 and currentIndex becomes 5.
          index = currentIndex++ % items.size();
        } else {
          index = currentIndex;
          currentIndex++;
        }
      }
    }

    // Emitting instead of calling showAdAt directly sends the load through the subscription made
    // on attach, so nothing loads while the view is detached.
    subject.onNext(index);

    return true;
  }
}
