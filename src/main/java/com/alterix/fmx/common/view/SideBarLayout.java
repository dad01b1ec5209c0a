/*
 * Lays out a content child (the first) and a side bar child (the last), and lets the user drag the
 * content horizontally between two positions. The closed position is the side bar's left margin.
 * The open position is further left, by however far the content's right edge passes the screen
 * width. A ViewDragHelper moves the content, driven by the touch overrides and by
 * closePane/openPane. Its DragCallback writes each new left and top into the child's LayoutParams,
 * and onLayout places every child at those stored positions. Drag state changes run
 * dispatchStateChanges, which tells listeners when the content settles at either end and whenever
 * the state changes.
 */
package com.alterix.fmx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.media.util.DeviceUtils;
import app.media.util.Size;
import app.log.Logger;

import java.util.List;

public class SideBarLayout extends ViewGroup {
  /**
   * Minimum fling speed in dp per second; the constructor multiplies it by screen density, e.g.
   * 400 × 2.0 gives 800 px/s.
   */
  private static final float DEFAULT_SLIDE_VELOCITY_THRESHOLD = 400.f;

  public final ViewDragHelper dragHelper;

  /**
   * Null means nobody is notified; dispatchStateChanges checks for null and walks the list from
   * last to first.
   */
  public List<PanelSlideListener> listeners;

  /**
   * Cached last child, replaced on every addView.
   */
  public View sideBarView;

  public View contentView;

  /**
   * Width, measured from the content's left edge, inside which touches are ignored; a touch must
   * have x greater than the content left plus this value to reach the drag helper.
   */
  public int contentOffset;

  /**
   * Drag state seen on the previous dispatchStateChanges call; it starts at 0, so a first call in
   * the idle state fires no state-change event.
   */
  public int lastState;

  /**
   * True only while onLayout runs, so requestLayout calls made during layout are dropped.
   */
  public boolean inLayout;

  /**
   * 0 lets the content be dragged; 1 and 2 hold it closed or open; 3 behaves like 0.
   */
  public int lockMode;

  private int getMaximumDragRange() {
    // The range is the part of the content, counting its left margin, that passes the screen
    // width. E.g. margin 0, content 1500 px and screen 1080 px give 420; content narrower than the
    // screen gives 0, so it cannot move.
    Size manager = DeviceUtils.getScreenSize();

    LayoutParams contentViewLayoutParams = (LayoutParams) getContentView().getLayoutParams();
    int width = contentViewLayoutParams.leftMargin + getContentView().getMeasuredWidth();
    int rightMargin = manager.width;

    int maxDragRange = width - rightMargin;
    return maxDragRange <= 0 ? 0 : maxDragRange;
  }

  private int getMinimizedContentLeft() {
    LayoutParams sideBarLayoutParams = (LayoutParams) getSideBarView().getLayoutParams();
    // Closed position: the content's left edge lines up with the side bar's left margin.
    return sideBarLayoutParams.leftMargin;
  }

  private int getMaximizedContentLeft() {
    LayoutParams sideBarLayoutParams = (LayoutParams) getSideBarView().getLayoutParams();
    // The open position sits the drag range left of the closed one, e.g. margin 0 and range 420
    // give -420.
    return sideBarLayoutParams.leftMargin - getMaximumDragRange();
  }

  /**
   * Cached once and reset in addView. Both this and addView resolve to child 0.
   */
  private View getContentView() {
    // With nothing cached and fewer than two children this throws rather than returning null.
    if (contentView == null) {
      if (getChildCount() < 2) {
        throw new AssertionError("SideBarLayout should have at least two children (side bar and content).");
      }
      contentView = getChildAt(0);
    }
    return contentView;
  }

  private View getSideBarView() {
    if (sideBarView == null) {
      int childCount = getChildCount();
      if (childCount < 2) {
        throw new AssertionError("SideBarLayout should have at least two children (side bar and content).");
      }
      // Taking the last child means that, with two or more children, it is never the content.
      sideBarView = getChildAt(childCount - 1);
    }
    return sideBarView;
  }

  public SideBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    // This view takes focus only when no descendant wants it.
    setDescendantFocusability(SideBarLayout.FOCUS_AFTER_DESCENDANTS);

    // Mode 3 is reported as unlocked by getContentLockMode.
    lockMode = 3;
    float density = getResources().getDisplayMetrics().density;
    float minVel = DEFAULT_SLIDE_VELOCITY_THRESHOLD * density;

    DragCallback dragHelperCallback = this.new DragCallback();
    // Sensitivity 1.0 keeps ViewDragHelper's default touch slop.
    ViewDragHelper helper = ViewDragHelper.create(this, 1.f, dragHelperCallback);
    dragHelper = helper;
    dragHelper.setMinVelocity(minVel);

    dragHelperCallback.dragHelper = dragHelper;

    setFocusableInTouchMode(true);
    // All pointers of one gesture go to the same target instead of being split across children.
    setMotionEventSplittingEnabled(false);
  }

  @Override
  public void requestLayout() {
    // Skipped during onLayout so that work done there does not schedule another layout pass.
    if (!inLayout) {
      super.requestLayout();
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);

    int childCount = getChildCount();
    // The newest child becomes the side bar, and the first child becomes the content. With a
    // single child the content is cleared.
    sideBarView = getChildAt(childCount - 1);
    if (childCount > 1) {
      contentView = getChildAt(0);
      contentView.getMeasuredWidth();
    }
    else {
      contentView = null;
    }
  }

  @Override
  public void onMeasure(int wMeasureSpec, int hMeasureSpec) {
    int parentWidth = MeasureSpec.getSize(wMeasureSpec);
    int parentHeight = MeasureSpec.getSize(hMeasureSpec);
    // Spec sizes are used as they are, whatever their mode.
    setMeasuredDimension(parentWidth, parentHeight);

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }

      LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

      // Throws through getContentView when fewer than two children exist.
      if (getContentView() == child) {
        // Content view chooses its own width and fills the height.
        int horizontalMargin = layoutParams.leftMargin + layoutParams.rightMargin;
        int maxWidth = parentWidth - horizontalMargin;
        maxWidth = Math.max(0, maxWidth);
        // UNSPECIFIED lets the content grow wider than the parent; getMaximumDragRange turns that
        // overflow into the drag range.
        int wSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.UNSPECIFIED);

        int verticalMargin = layoutParams.topMargin + layoutParams.bottomMargin;
        int maxHeight = parentHeight - verticalMargin;
        maxHeight = Math.max(0, maxHeight);
        int hSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);

        child.measure(wSpec, hSpec);
      }
      else {
        // Other children fill the parent where they match it.
        int wSpec;
        if (layoutParams.width == LayoutParams.MATCH_PARENT) {
          int horizontalMargin = layoutParams.leftMargin + layoutParams.rightMargin;
          // Uses the width just set by setMeasuredDimension, minus margins, clamped at 0.
          int maxWidth = getMeasuredWidth() - horizontalMargin;
          maxWidth = Math.max(0, maxWidth);
          wSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        else {
          // Margins are passed as padding, so WRAP_CONTENT and fixed sizes fit in what the parent
          // spec leaves.
          wSpec = ViewGroup.getChildMeasureSpec(wMeasureSpec,
                                                layoutParams.leftMargin + layoutParams.rightMargin,
                                                layoutParams.width);
        }

        int hSpec;
        if (layoutParams.height == LayoutParams.MATCH_PARENT) {
          int verticalMargin = layoutParams.topMargin + layoutParams.bottomMargin;
          int maxHeight = getMeasuredHeight() - verticalMargin;
          maxHeight = Math.max(0, maxHeight);
          hSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        else {
          hSpec = ViewGroup.getChildMeasureSpec(hMeasureSpec,
                                                layoutParams.topMargin + layoutParams.bottomMargin,
                                                layoutParams.height);
        }

        child.measure(wSpec, hSpec);
      }
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    inLayout = true;

    int childCount = getChildCount();

    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }

      // Children keep their measured size and are placed at their stored position rather than at
      // their margins; that position starts at the margins and, for the content, follows drags.
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();

      LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

      int offsetLeft = layoutParams.positionLeft;
      int offsetTop = layoutParams.positionTop;

      child.layout(offsetLeft, offsetTop, offsetLeft + childWidth, offsetTop + childHeight);
    }

    inLayout = false;
  }

  @Override
  public boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
    // Only this class's LayoutParams pass, so any other type is converted by
    // generateLayoutParams(ViewGroup.LayoutParams).
    return layoutParams instanceof LayoutParams && super.checkLayoutParams(layoutParams);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  public ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
    // Margins are kept when the source has them; each result starts its position at those margins
    // and its notified flags at 0.
    return layoutParams instanceof LayoutParams
           ? new LayoutParams((LayoutParams) layoutParams)
           : layoutParams instanceof ViewGroup.MarginLayoutParams
             ? new LayoutParams((MarginLayoutParams) layoutParams)
             : new LayoutParams(layoutParams);
  }

  public void closePane() {
    View contentView = getContentView();
    int closeContentLeft = getMinimizedContentLeft();
    int closeContentTop = contentView.getTop();
    // smoothSlideViewTo returns true when there is distance to cover; the invalidate then drives
    // computeScroll frame by frame until the content reaches the closed left.
    if (dragHelper.smoothSlideViewTo(contentView, closeContentLeft, closeContentTop)) {
      invalidate();
    }
  }

  public void openPane() {
    View contentView = getContentView();

    // Same as closePane, but the target is the open left.
    int openContentLeft = getMaximizedContentLeft();
    int openContentTop = contentView.getTop();
    if (dragHelper.smoothSlideViewTo(contentView, openContentLeft, openContentTop)) {
      invalidate();
    }
  }

  /**
   * Moves the view one step along the settle animation. State 2 is the settling state that smoothSlideViewTo
   * starts. When the scroller stops or reaches its target, the helper's end runnable is posted.
   * The method asks for another frame while still settling.
   */
  @Override
  public void computeScroll() {
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  public void setContentOffset(int offset) {
    int minimumWidth = getSideBarView().getMinimumWidth();
    // E.g. offset 10 with a side bar minimum width of 48 stores 48.
    this.contentOffset = Math.max(offset, minimumWidth);

    if (getContentView() == null) {
      return;
    }

    requestLayout();
    invalidate();
  }

  public boolean isOpen() {
    LayoutParams contentLayoutParams = (LayoutParams) getContentView().getLayoutParams();
    // Needs an exact match, so content stopped between the ends counts as not open; with a zero
    // range both ends coincide and a closed pane also reads as open.
    return contentLayoutParams.positionLeft == getMaximizedContentLeft();
  }

  public void setContentLockMode(int lockMode) {
    this.lockMode = lockMode;

    // Any mode other than 0 cancels the running drag.
    if (lockMode != 0) {
      dragHelper.cancel();
    }
    // Mode 1 slides closed and mode 2 slides open; mode 3 and other non-zero values only cancel
    // the drag.
    if (lockMode == 1) {
      this.closePane();
    }
    else if (lockMode == 2) {
      this.openPane();
    }
  }

  public int getContentLockMode() {
    // Because mode 3 reads as 0 here, tryCaptureView lets dragging start in both modes.
    if (lockMode != 3) {
      return lockMode;
    }
    return 0;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    final int xPos = (int) event.getX();
    final int yPos = (int) event.getY();
    final View touchTarget = dragHelper.findTopChildUnder(xPos, yPos);

    // No child under the point means no interception, plus a logged warning.
    if (touchTarget == null) {
      Logger.warn("SideBarLayout", "top child under (%d, %d) not found", xPos, yPos);
      return false;
    }

    LayoutParams contentLayoutParams = (LayoutParams) getContentView().getLayoutParams();
    // Touches at or left of the content left plus contentOffset stay with the children, e.g. with
    // closed left 0 and offset 48, x must exceed 48.
    int offset = contentLayoutParams.positionLeft + contentOffset;
    if (xPos > offset) {
      // Lets the drag helper decide whether the gesture turns into a drag.
      return dragHelper.shouldInterceptTouchEvent(event);
    }

    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The drag helper gets a gesture only to the right of the content edge plus contentOffset, as
    // in onInterceptTouchEvent, and the rest of one it is already dragging.
    if ((int) event.getX() > ((LayoutParams) getContentView().getLayoutParams()).positionLeft + contentOffset
        || dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
      dragHelper.processTouchEvent(event);
    }

    final int xPos = (int) event.getX();
    final int yPos = (int) event.getY();
    // The return value is decided apart from the drag helper feed above: the rest of the gesture
    // is claimed only when a child lies under the point and the point is past the threshold.
    final View touchTarget = dragHelper.findTopChildUnder(xPos, yPos);

    if (touchTarget == null) {
      Logger.warn("SideBarLayout", "top child under (%d, %d) not found", xPos, yPos);
      return false;
    }

    LayoutParams contentLayoutParams = (LayoutParams) getContentView().getLayoutParams();
    int offset = contentLayoutParams.positionLeft + contentOffset;
    if (xPos > offset) {
      return true;
    }

    return false;
  }

  /**
   * Called on every drag state change reported to DragCallback.
   */
  public static void dispatchStateChanges(SideBarLayout view) {
    int state = view.dragHelper.getViewDragState();
    // 0 is ViewDragHelper's idle state, so the ends are checked only once movement has stopped.
    if (state == 0) {
      LayoutParams contentLayoutParams = (LayoutParams) view.getContentView().getLayoutParams();
      // Close is checked first, so when the range is 0 and both ends coincide, only the close
      // event fires.
      if (contentLayoutParams.positionLeft == view.getMinimizedContentLeft()) {
        View contentView = view.getContentView();
        LayoutParams contentLayoutParam = (LayoutParams) contentView.getLayoutParams();
        if ((contentLayoutParam.notifiedFlags & LayoutParams.EVENT_NOTIFIED_CLOSE) == 0) {
          // Assigning instead of OR-ing clears the open bit, so each close after an open notifies
          // again, while repeated idles at the same end notify once.
          contentLayoutParam.notifiedFlags = LayoutParams.EVENT_NOTIFIED_CLOSE;

          if (view.listeners != null) {
            for (int i = view.listeners.size()-1; i >= 0; --i) {
              view.listeners.get(i).onPanelClosed(contentView);
            }
          }
        }
      }
      else if (contentLayoutParams.positionLeft == view.getMaximizedContentLeft()) {
        View contentView = view.getContentView();
        LayoutParams contentLayoutParam = (LayoutParams) contentView.getLayoutParams();
        if ((contentLayoutParam.notifiedFlags & LayoutParams.EVENT_NOTIFIED_OPEN) == 0) {
          contentLayoutParam.notifiedFlags = LayoutParams.EVENT_NOTIFIED_OPEN;

          if (view.listeners != null) {
            for (int i = view.listeners.size()-1; i >= 0; --i) {
              view.listeners.get(i).onPanelOpened(contentView);
            }
          }
        }
      }
    }

    // Fires for every transition, such as dragging to settling, not only on reaching an end.
    if (state != view.lastState && view.listeners != null) {
      for (int i = view.listeners.size()-1; i >= 0; --i) {
        view.listeners.get(i).onPanelStateChanged(state);
      }
    }
    view.lastState = state;
  }

  /**
   * These static helpers forward to the private methods; DragCallback calls them.
   */
  public static int minimizedContentLeftOf(SideBarLayout view) {
    return view.getMinimizedContentLeft();
  }

  public static int maximizedContentLeftOf(SideBarLayout view) {
    return view.getMaximizedContentLeft();
  }

  public static boolean isContentView(SideBarLayout view, View child) {
    return view.getContentView() == child;
  }

  public static int maximumDragRangeOf(SideBarLayout view) {
    return view.getMaximumDragRange();
  }

  /**
   * Only the content may be captured; it moves horizontally between the open and closed lefts, and
   * each move is stored in its LayoutParams.
   */
  public class DragCallback extends ViewDragHelper.Callback {
    public ViewDragHelper dragHelper;

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      return getContentLockMode() == 0 && SideBarLayout.isContentView(SideBarLayout.this, child);
    }

    @Override
    public void onViewDragStateChanged(int state) {
      SideBarLayout.dispatchStateChanges(SideBarLayout.this);
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
      if (SideBarLayout.isContentView(SideBarLayout.this, child)) {
        // A non-zero range lets ViewDragHelper treat horizontal movement past the touch slop as a
        // drag; other children get 0.
        return SideBarLayout.maximumDragRangeOf(SideBarLayout.this);
      }
      else {
        return 0;
      }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int offset, int wavelength) {
      int min = SideBarLayout.minimizedContentLeftOf(SideBarLayout.this);
      int max = SideBarLayout.maximizedContentLeftOf(SideBarLayout.this);
      // Keeps the left between the open (smaller) and closed values, e.g. with closed 0 and open
      // -420, 50 becomes 0 and -500 becomes -420.
      return Math.max(max, Math.min(offset, min));
    }

    /**
     * The content keeps its current top.
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      return child.getTop();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      LayoutParams layoutParams = (LayoutParams) changedView.getLayoutParams();
      // Storing the position lets onLayout keep the content where the drag left it.
      layoutParams.positionLeft = left;
      layoutParams.positionTop = top;

      int maxRange = SideBarLayout.maximumDragRangeOf(SideBarLayout.this);
      // 0 when closed and 1 when open, e.g. closed 0, left -210 and range 420 give 0.5; a zero
      // range gives 0 instead of dividing by zero.
      float slideOffset = maxRange == 0 ? 0 : (float) (SideBarLayout.minimizedContentLeftOf(SideBarLayout.this)-left) / maxRange;
      layoutParams.slideOffset = slideOffset;

      requestLayout();
      invalidate();
    }
  }

  /**
   * Empty bodies for the close and state events leave subclasses to implement only onPanelOpened.
   */
  public static abstract class PanelSlideListenerAdapter implements PanelSlideListener {

    @Override
    public void onPanelClosed(View contentPanel) {
    }

    @Override
    public void onPanelStateChanged(int state) {
    }
  }

  /**
   * The int passed to onPanelStateChanged is the drag helper's state.
   */
  public interface PanelSlideListener {

    /**
     * When opening the Pane completed.
     */
    void onPanelOpened(View contentPanel);

    /**
     * When closing the Pane completed.
     */
    void onPanelClosed(View contentPanel);

    /**
     * Raised when the panel state changed.
     */
    void onPanelStateChanged(int state);
  }

  public static class LayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Bits for notifiedFlags; at most one is set at a time, because dispatchStateChanges assigns
     * them rather than combining them.
     */
    static final int EVENT_NOTIFIED_CLOSE = 1;
    static final int EVENT_NOTIFIED_OPEN = 1 << 2;

    /** The slide offset, from 0.f to 1.f; */
    public float slideOffset;

    /**
     * Left edge where onLayout puts the child; it starts at leftMargin and, for the content,
     * follows drags.
     */
    public int positionLeft;

    public int positionTop;

    /** Which of the close and open events was fired last. */
    public int notifiedFlags;

    /**
     * No margins exist yet, so the position starts at 0.
     */
    public LayoutParams(int width, int height) {
      super(width, height);

      positionLeft = 0;
      positionTop = 0;

      notifiedFlags = 0;
    }

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);

      positionLeft = this.leftMargin;
      positionTop = this.topMargin;

      notifiedFlags = 0;
    }

    public LayoutParams(LayoutParams source) {
      super(source);

      // Takes the source's margins, not its stored position, so a copy starts again at its margin
      // position.
      positionLeft = this.leftMargin;
      positionTop = this.topMargin;

      notifiedFlags = 0;
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);

      positionLeft = this.leftMargin;
      positionTop = this.topMargin;

      notifiedFlags = 0;
    }

    public LayoutParams(MarginLayoutParams source) {
      super(source);

      positionLeft = this.leftMargin;
      positionTop = this.topMargin;

      notifiedFlags = 0;
    }
  }
}
