// Small working replacement for android-wheel: a picker showing the visible items around the current one; drag or tap to move.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = 5;
    private Drawable foreground;
    private boolean scrolling;
    private float lastY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** Drawn over the current (middle) item. */
    public void setWheelForeground(int resource) {
        foreground = getContext().getDrawable(resource);
        invalidate();
    }

    /** No shadows are drawn. */
    public void setShadowColor(int start, int middle, int end) {
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        adapter = viewAdapter;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Indexes outside the adapter are ignored; a change is reported to the changing listeners. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Creates every visible row as a new view on each change instead of recycling rows as
     * android-wheel does.
     */
    private void rebuild() {
        removeAllViews();
        for (int i = 0; adapter != null && i < visibleItems; i++) {
            addView(adapter.getItem(currentItem - visibleItems / 2 + i),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (foreground != null && getChildCount() > visibleItems / 2) {
            View middle = getChildAt(visibleItems / 2);
            foreground.setBounds(0, middle.getTop(), getWidth(), middle.getBottom());
            foreground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || getHeight() == 0) {
            return true;
        }
        float itemHeight = (float) getHeight() / visibleItems;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag moves by whole rows only, with none of android-wheel's smooth offset,
                // fling or settling; on a 250-pixel wheel of 5 rows (50 each), a 120-pixel upward
                // drag gives 2 steps and keeps the 20-pixel remainder in lastY.
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    startScrolling();
                    lastY -= steps * itemHeight;
                    moveTo(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!scrolling) {
                    // A tap moves to the tapped row.
                    startScrolling();
                    moveTo(currentItem + (int) (event.getY() / itemHeight) - visibleItems / 2);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void moveTo(int index) {
        setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, index)));
    }
}
