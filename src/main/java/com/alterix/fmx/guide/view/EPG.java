/*
 * Draws a scrollable programme grid from a ChannelGuide and turns touches into scrolling and taps.
 * A ChannelGuide is handed in with a Calendar, and recalculate fixes dayStart and the starting
 * scroll position. Each draw locks the guide, works out which rows are visible and paints
 * programme boxes, the now line and channel cells, then the time bar on top. Box positions come
 * from eventRect, which maps times to grid x through xOf and keeps the result in eventCache until
 * redraw, recalculate or clearData empties it. GestureListener moves offsetX/offsetY directly or
 * through the OverScroller, and computeScroll applies scroller steps.
 */
package com.alterix.fmx.guide.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bumptech.glide.Glide;

import epg.image.EpgImageListener;
import epg.model.Channel;
import epg.model.ChannelGuide;
import epg.model.EpgEvent;
import f.h.a.guide.GuideView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The programme guide grid. Each channel of epgData is a row, its logo (or name) in the column on
 * the left and its programmes along the time axis of the calendar's day; a time bar runs on top and
 * a line marks the current time. The grid scrolls both ways; a tap on a programme goes to
 * epgView.showDetail, a tap on a channel to epgView.showItem. The programme whose title equals
 * the selected event id is highlighted.
 */
public class EPG extends View {

  /**
   * Every range check and the grid's full width use dayStart + DAY_MILLIS as the end of the shown
   * day.
   */
  public static final long HOUR_MILLIS = 60L * 60L * 1000L;
  public static final long DAY_MILLIS = 24L * HOUR_MILLIS;
  /** Time bar labels every half hour. */
  public static final long TIME_LABEL_MILLIS = HOUR_MILLIS / 2L;

  public static final int COLOR_BACKGROUND = Color.rgb(0x12, 0x12, 0x12);
  public static final int COLOR_CHANNEL = Color.rgb(0x2A, 0x2A, 0x2A);
  /**
   * drawPrograms picks a fill in this order: selected, then airing, then plain.
   */
  public static final int COLOR_EVENT = Color.rgb(0x3A, 0x3A, 0x3A);
  public static final int COLOR_EVENT_AIRING = Color.rgb(0x1F, 0x4E, 0x66);
  public static final int COLOR_EVENT_SELECTED = Color.rgb(0x05, 0xAA, 0xD5);
  public static final int COLOR_TEXT = Color.WHITE;
  public static final int COLOR_TEXT_TIME = Color.LTGRAY;
  public static final int COLOR_NOW_LINE = Color.rgb(0xE5, 0x39, 0x35);

  /** The channels and their programmes, set by setData and filled by the fragment. */
  public ChannelGuide epgData;
  /** The day that is shown. */
  public Calendar calendar;
  /** Told of taps. */
  public GuideView epgView;

  /** Channel logos by URL, put by EpgImageListener once loaded. */
  public final Map<String, Bitmap> imageCache = new HashMap<>();
  /** Logo URLs being loaded, so each is asked for once. */
  public final Set<String> loadingImageUrls = new HashSet<>();
  /** Where each programme lies in the grid (grid coordinates), worked out once per layout. */
  public final Map<EpgEvent, Rect> eventCache = new HashMap<>();

  /**
   * Compared with EpgEvent.title in drawPrograms, and set from a tapped event's title in onTap;
   * null highlights nothing.
   */
  public String selectedEventId;

  /** Start of the shown day, in ms. */
  public long dayStart;
  /** Scroll position in the grid, in pixels. */
  public int offsetX;
  /**
   * Both offsets stay between 0 and maxOffsetX()/maxOffsetY(): every writer clamps them, and
   * recalculate sets Y to 0.
   */
  public int offsetY;

  /**
   * Pixel sizes for the device density, fixed in the constructor; rowGap is cut from the right and
   * bottom of each cell so cells show a seam.
   */
  public final int channelWidth;
  public final int rowHeight;
  public final int rowGap;
  public final int timeBarHeight;
  public final int padding;
  /**
   * Time scale: at density 1 it is 300 px per hour, so a whole day is 7200 px wide.
   */
  public final float pixelsPerHour;
  public final int nowLineWidth;

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  public final TextPaint timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  public final Rect drawRect = new Rect();
  public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

  /**
   * Holds animated and fling scrolls; computeScroll copies its position into offsetX/offsetY.
   */
  public final OverScroller scroller;
  public final GestureDetector gestureDetector;

  public EPG(Context context) {
    this(context, null);
  }

  public EPG(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EPG(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    channelWidth = dp(160);
    rowHeight = dp(72);
    rowGap = dp(2);
    timeBarHeight = dp(40);
    padding = dp(8);
    pixelsPerHour = dp(300);
    nowLineWidth = dp(2);

    titlePaint.setColor(COLOR_TEXT);
    titlePaint.setTextSize(sp(16));
    titlePaint.setFakeBoldText(true);
    timePaint.setColor(COLOR_TEXT_TIME);
    timePaint.setTextSize(sp(13));

    scroller = new OverScroller(context);
    gestureDetector = new GestureDetector(context, new GestureListener());
    setClickable(true);

    // Until setData runs, the view shows today with no rows.
    calendar = Calendar.getInstance();
    dayStart = startOfDay(calendar);
  }

  /**
   * dp rounds to whole pixels for layout sizes, while sp keeps the fraction for text sizes.
   */
  public final int dp(float value) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
  }

  public final float sp(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
  }

  /* data */

  /**
   * Shows the guide for the calendar's day, from the start of the day or from now.
   */
  public void setData(ChannelGuide data, Calendar calendar) {
    this.epgData = data;
    this.calendar = calendar;
    recalculate(false);
  }

  public void setEPGView(GuideView view) {
    this.epgView = view;
  }

  /**
   * Empties the channels and their programmes; the selection stays.
   */
  public void clearData() {
    // Same lock as onDraw and onTap, so the lists are never emptied in the middle of a draw or a
    // hit test; the view is not invalidated here.
    ChannelGuide guide = epgData;
    if (guide != null) {
      synchronized (guide) {
        guide.channels.clear();
        guide.programs.clear();
      }
    }
    eventCache.clear();
  }

  /**
   * Draws again, with the programmes as they are now.
   */
  public void redraw() {
    // Boxes are cached per event, so changed programme times only show once the cache is emptied.
    eventCache.clear();
    postInvalidateOnAnimation();
  }

  /**
   * Lays the grid out again for the calendar's day and moves to its start, or to the current
   * time when the day is today; smoothly when asked.
   */
  public void recalculate(boolean withAnimation) {
    // Grid x depends on dayStart, so cached boxes from the previous day would be misplaced.
    eventCache.clear();
    dayStart = startOfDay(calendar);

    long now = System.currentTimeMillis();
    int targetX = 0;
    // Only today is opened near the current time; any other day opens at midnight, x 0.
    if (now >= dayStart && now < dayStart + DAY_MILLIS) {
      // half an hour before now stays in sight
      targetX = xOf(now - TIME_LABEL_MILLIS);
    }
    // Example at 300 px/h: now 14:00 gives 13:30, x 4050; near midnight, 23:20 gives 7000, which
    // is clamped to 6200 when 1000 px of grid are visible.
    targetX = clamp(targetX, maxOffsetX());
    int targetY = 0;

    // Stops a running fling, which would otherwise overwrite the new target in computeScroll.
    scroller.forceFinished(true);
    if (withAnimation) {
      scroller.startScroll(offsetX, offsetY, targetX - offsetX, targetY - offsetY);
    } else {
      offsetX = targetX;
      offsetY = targetY;
    }
    postInvalidateOnAnimation();
  }

  public String getSelectedEventId() {
    return selectedEventId;
  }

  public void setSelectedEventId(String eventId) {
    selectedEventId = eventId;
    postInvalidateOnAnimation();
  }

  /* geometry */

  public static long startOfDay(Calendar day) {
    // Works on a clone, so the caller's calendar keeps its time fields; null means today.
    Calendar start = day != null ? (Calendar) day.clone() : Calendar.getInstance();
    start.set(Calendar.HOUR_OF_DAY, 0);
    start.set(Calendar.MINUTE, 0);
    start.set(Calendar.SECOND, 0);
    start.set(Calendar.MILLISECOND, 0);
    return start.getTimeInMillis();
  }

  /** Grid x of a time. */
  public final int xOf(long time) {
    // Example: 2 h 30 after dayStart at 300 px/h gives 750; times before dayStart give negative x.
    return (int) Math.round((time - dayStart) * (double) pixelsPerHour / HOUR_MILLIS);
  }

  /** Time at a grid x. */
  public final long timeAt(int x) {
    // Inverse of xOf, cut toward zero: x 100 at 300 px/h is 20 minutes after dayStart.
    return dayStart + (long) (x * (double) HOUR_MILLIS / pixelsPerHour);
  }

  public final int channelCount() {
    ChannelGuide guide = epgData;
    return guide == null ? 0 : guide.getChannelCount();
  }

  public final int maxOffsetX() {
    // Day width minus the programme area's width: 7200 − (1160 − 160) = 6200; 0 when the whole day
    // fits.
    return Math.max(0, xOf(dayStart + DAY_MILLIS) - Math.max(0, getWidth() - channelWidth));
  }

  public final int maxOffsetY() {
    // Example: 20 rows of 72 px is 1440, minus 800 − 40 = 760 visible, gives 680.
    return Math.max(0, channelCount() * rowHeight - Math.max(0, getHeight() - timeBarHeight));
  }

  public static int clamp(int value, int max) {
    // The lower bound wins, so a negative max gives 0.
    return Math.max(0, Math.min(value, max));
  }

  /**
   * The programme's box in the grid: its times cut to the shown day, inside its channel's row.
   */
  public final Rect eventRect(int channelPosition, EpgEvent event) {
    // channelPosition is only read when the box is first built, so a channel that moves to another
    // row keeps its old top until the cache is cleared.
    Rect rect = eventCache.get(event);
    if (rect == null) {
      // Cut to the shown day; a programme wholly outside it ends up with right ≤ left and is
      // skipped when drawn.
      long start = Math.max(event.startTime, dayStart);
      long end = Math.min(event.endTime, dayStart + DAY_MILLIS);
      int top = channelPosition * rowHeight;
      rect = new Rect(xOf(start), top, xOf(end) - rowGap, top + rowHeight - rowGap);
      eventCache.put(event, rect);
    }
    return rect;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Limits depend on the view size, so the offsets are clamped again.
    offsetX = clamp(offsetX, maxOffsetX());
    offsetY = clamp(offsetY, maxOffsetY());
  }

  /* drawing */

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(COLOR_BACKGROUND);
    ChannelGuide guide = epgData;
    if (guide == null) {
      return;
    }
    // the fragment changes the lists under this lock while programmes arrive
    synchronized (guide) {
      int count = guide.getChannelCount();
      // Example: offsetY 100, height 800, bar 40, rows 72 gives rows 1 to 11; row 0 lies wholly
      // under the bar.
      int first = Math.max(0, offsetY / rowHeight);
      int last = Math.min(count - 1, (offsetY + getHeight() - timeBarHeight) / rowHeight);

      canvas.save();
      // Boxes and the now line are clipped to the area right of the channel column and below the
      // time bar.
      canvas.clipRect(channelWidth, timeBarHeight, getWidth(), getHeight());
      for (int i = first; i <= last; i++) {
        drawPrograms(canvas, i, guide.getPrograms(i));
      }
      drawNowLine(canvas);
      canvas.restore();

      canvas.save();
      canvas.clipRect(0, timeBarHeight, channelWidth, getHeight());
      for (int i = first; i <= last; i++) {
        drawChannel(canvas, i, guide.getChannel(i));
      }
      canvas.restore();
    }
    // Drawn last, outside the lock, so it covers the top strip above everything else.
    drawTimeBar(canvas);
  }

  public void drawPrograms(Canvas canvas, int channelPosition, List<EpgEvent> events) {
    if (events == null) {
      return;
    }
    // Shifts grid coordinates to screen coordinates.
    int left = channelWidth - offsetX;
    int top = timeBarHeight - offsetY;
    for (EpgEvent event : events) {
      Rect grid = eventRect(channelPosition, event);
      drawRect.set(grid.left + left, grid.top + top, grid.right + left, grid.bottom + top);
      // Skips boxes wholly off screen and those with no width, such as programmes outside the day.
      if (drawRect.right < channelWidth || drawRect.left > getWidth() || drawRect.width() <= 0) {
        continue;
      }
      // Selection wins over airing.
      boolean selected = selectedEventId != null && selectedEventId.equals(event.title);
      paint.setColor(selected ? COLOR_EVENT_SELECTED : event.isAiring() ? COLOR_EVENT_AIRING : COLOR_EVENT);
      canvas.drawRect(drawRect, paint);

      // the text starts at the visible edge of a programme that began before the view's left
      int textLeft = Math.max(drawRect.left, channelWidth) + padding;
      int textWidth = drawRect.right - padding - textLeft;
      if (textWidth <= 0) {
        continue;
      }
      // The box's main line shows event.description; null shows nothing.
      String title = event.description == null ? "" : event.description;
      CharSequence shownTitle = TextUtils.ellipsize(title, titlePaint, textWidth, TextUtils.TruncateAt.END);
      // ascent is negative, so the glyph tops sit padding below the box top.
      canvas.drawText(shownTitle, 0, shownTitle.length(), textLeft, drawRect.top + padding - titlePaint.ascent(), titlePaint);
      String time = timeFormat.format(new Date(event.startTime)) + " - " + timeFormat.format(new Date(event.endTime));
      CharSequence shownTime = TextUtils.ellipsize(time, timePaint, textWidth, TextUtils.TruncateAt.END);
      // Start and end times go on the bottom line, above the padding.
      canvas.drawText(shownTime, 0, shownTime.length(), textLeft, drawRect.bottom - padding - timePaint.descent(), timePaint);
    }
  }

  public void drawChannel(Canvas canvas, int channelPosition, Channel channel) {
    // Uses the same row y as the programme boxes, so channels line up with their programmes.
    int top = timeBarHeight + channelPosition * rowHeight - offsetY;
    drawRect.set(0, top, channelWidth - rowGap, top + rowHeight - rowGap);
    paint.setColor(COLOR_CHANNEL);
    canvas.drawRect(drawRect, paint);

    String url = channel.imageInfo == null ? null : channel.imageInfo.imageUrl;
    // A logo is only drawn once it is in imageCache; an empty or missing URL always falls back to
    // the name.
    Bitmap logo = TextUtils.isEmpty(url) ? null : imageCache.get(url);
    if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
      // scaled to fit inside the cell, centred
      int boxWidth = drawRect.width() - 2 * padding;
      int boxHeight = drawRect.height() - 2 * padding;
      // Example: a 158×70 cell with 8 px padding leaves 142×54; a 200×100 logo gets scale
      // min(0.71, 0.54) = 0.54, so it is 108×54, inset 25 px from the left.
      float scale = Math.min((float) boxWidth / logo.getWidth(), (float) boxHeight / logo.getHeight());
      int width = Math.round(logo.getWidth() * scale);
      int height = Math.round(logo.getHeight() * scale);
      int left = drawRect.left + (drawRect.width() - width) / 2;
      int logoTop = drawRect.top + (drawRect.height() - height) / 2;
      canvas.drawBitmap(logo, null, new Rect(left, logoTop, left + width, logoTop + height), paint);
      return;
    }
    // Loading starts while the name is shown; the logo appears on a later draw.
    if (!TextUtils.isEmpty(url)) {
      loadImage(url);
    }
    String name = channel.name == null ? "" : channel.name;
    CharSequence shownName = TextUtils.ellipsize(name, titlePaint, drawRect.width() - 2 * padding, TextUtils.TruncateAt.END);
    float baseline = drawRect.exactCenterY() - (titlePaint.ascent() + titlePaint.descent()) / 2f;
    canvas.drawText(shownName, 0, shownName.length(), drawRect.left + padding, baseline, titlePaint);
  }

  /**
   * Asks Glide for a channel logo once; EpgImageListener puts it in imageCache and redraws.
   */
  public void loadImage(String url) {
    // The URL is marked before the request, so redraws during loading don't ask again.
    if (loadingImageUrls.contains(url)) {
      return;
    }
    loadingImageUrls.add(url);
    Glide.with(getContext()).load(url).listener(new EpgImageListener(this)).submit();
  }

  public void drawNowLine(Canvas canvas) {
    long now = System.currentTimeMillis();
    // Drawn only while now lies in the shown day.
    if (now < dayStart || now >= dayStart + DAY_MILLIS) {
      return;
    }
    int x = channelWidth + xOf(now) - offsetX;
    paint.setColor(COLOR_NOW_LINE);
    canvas.drawRect(x - nowLineWidth / 2f, timeBarHeight, x + nowLineWidth / 2f, getHeight(), paint);
  }

  public void drawTimeBar(Canvas canvas) {
    paint.setColor(COLOR_BACKGROUND);
    canvas.drawRect(0, 0, getWidth(), timeBarHeight, paint);

    canvas.save();
    canvas.clipRect(channelWidth, 0, getWidth(), timeBarHeight);
    float baseline = timeBarHeight / 2f - (timePaint.ascent() + timePaint.descent()) / 2f;
    // Rounds down to a half hour: offsetX 100 is 00:20, so the first label is 00:00 at screen x
    // 60, clipped; 00:30 follows at 210.
    long first = timeAt(offsetX) - (timeAt(offsetX) - dayStart) % TIME_LABEL_MILLIS;
    for (long time = first; time < dayStart + DAY_MILLIS; time += TIME_LABEL_MILLIS) {
      int x = channelWidth + xOf(time) - offsetX;
      // Later labels would only be further right.
      if (x > getWidth()) {
        break;
      }
      paint.setColor(COLOR_TEXT_TIME);
      canvas.drawRect(x, timeBarHeight - padding, x + 1, timeBarHeight, paint);
      canvas.drawText(timeFormat.format(new Date(time)), x + padding / 2f, baseline, timePaint);
    }
    canvas.restore();

    // the day above the channel column
    String day = new SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(new Date(dayStart));
    canvas.drawText(day, padding, baseline, timePaint);
  }

  /* touch */

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Falls back to the View's handling when the detector does not consume the event.
    return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
  }

  @Override
  public void computeScroll() {
    // Clamped each frame, and another frame is requested while the scroller runs.
    if (scroller.computeScrollOffset()) {
      offsetX = clamp(scroller.getCurrX(), maxOffsetX());
      offsetY = clamp(scroller.getCurrY(), maxOffsetY());
      postInvalidateOnAnimation();
    }
  }

  /**
   * A tap in a row: on the channel column it goes to showItem, on a programme to showDetail,
   * and that programme becomes the selected one.
   */
  public void onTap(float x, float y) {
    ChannelGuide guide = epgData;
    GuideView view = epgView;
    if (guide == null || y < timeBarHeight) {
      return;
    }
    // Example: y 200, bar 40, offsetY 100, rows 72 gives row 3.
    int channelPosition = (int) ((y - timeBarHeight + offsetY) / rowHeight);
    Channel channel;
    EpgEvent tapped = null;
    int eventPosition = -1;
    // The lookup runs under the lock; the callbacks below run after it is released.
    synchronized (guide) {
      if (channelPosition < 0 || channelPosition >= guide.getChannelCount()) {
        return;
      }
      channel = guide.getChannel(channelPosition);
      if (x >= channelWidth) {
        // The time under the finger is matched against the raw times, start inclusive and end
        // exclusive; the first match wins.
        long time = timeAt((int) (x - channelWidth + offsetX));
        List<EpgEvent> events = guide.getPrograms(channelPosition);
        for (int i = 0; events != null && i < events.size(); i++) {
          EpgEvent event = events.get(i);
          if (event.startTime <= time && time < event.endTime) {
            tapped = event;
            eventPosition = i;
            break;
          }
        }
      }
    }
    // A channel-column tap always goes to showItem, whatever the row's programmes.
    if (x < channelWidth) {
      if (view != null) {
        view.showItem(channelPosition, channel);
      }
      return;
    }
    if (tapped == null) {
      return;
    }
    // The selection is set and redrawn before showDetail runs.
    setSelectedEventId(tapped.title);
    if (view != null) {
      view.showDetail(channelPosition, eventPosition, channel, tapped);
    }
  }

  public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
      // Any touch stops a fling; returning true keeps the rest of the gesture coming to the
      // detector.
      scroller.forceFinished(true);
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // distanceX is positive when the finger moves left, which moves toward later times.
      offsetX = clamp(offsetX + Math.round(distanceX), maxOffsetX());
      offsetY = clamp(offsetY + Math.round(distanceY), maxOffsetY());
      postInvalidateOnAnimation();
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Velocities are negated because offsets grow opposite to finger motion; bounds match the
      // clamp range.
      scroller.fling(offsetX, offsetY, -Math.round(velocityX), -Math.round(velocityY), 0, maxOffsetX(), 0, maxOffsetY());
      postInvalidateOnAnimation();
      return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      onTap(e.getX(), e.getY());
      return true;
    }
  }
}
