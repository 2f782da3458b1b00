package com.dormelia.tv.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dormelia.tv.adapter.TvBaseAdapter;
import com.dormelia.tv.fragment.OnFocusUpListener;

/**
 * Grid of the views a TvBaseAdapter gives, in equal-width columns. Each item is focusable; the
 * D-pad moves focus between items, centre/enter clicks the focused one, and the grid scrolls
 * itself to keep the focused item in view when its height is smaller than its rows.
 */
public class TvGridView extends ViewGroup {

    private TvBaseAdapter adapter;
    private int columns = 1;
    /**
     * Index of the item that last took focus; requestFocus on the grid gives focus back to it.
     */
    private int selection;
    private int contentHeight;
    private OnItemClickListener itemClickListener;
    private OnItemSelectListener itemSelectListener;
    private OnFocusUpListener focusUpListener;
    private OnFocusOutListener focusOutListener;
    private final DataSetObservable observable = new DataSetObservable();

    private final View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, indexOfChild(v));
            }
        }
    };

    private final View.OnFocusChangeListener itemFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only a gain is reported; focus leaving the grid says nothing.
            if (hasFocus) {
                selection = indexOfChild(v);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelect(v, selection, true);
                }
            }
        }
    };

    public TvGridView(Context context) {
        this(context, null);
    }

    public TvGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        observable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fillItems();
            }
        });
    }

    /**
     * Registers the grid's observable with the adapter, so its notifyDataSetChanged rebuilds the
     * items. Setting the same adapter again keeps the current item views.
     */
    public void setAdapter(TvBaseAdapter adapter) {
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObservable(observable);
            }
            removeAllViews();
            selection = 0;
        }
        this.adapter = adapter;
        adapter.registerDataSetObservable(observable);
        fillItems();
    }

    /**
     * Existing children are handed back to getView as convertView; views the adapter returns
     * unchanged stay attached, so the focused item keeps its focus across a refresh.
     */
    private void fillItems() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View item = adapter.getView(i, old, this);
            if (item != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                item.setFocusable(true);
                item.setFocusableInTouchMode(true);
                item.setOnClickListener(itemClick);
                item.setOnFocusChangeListener(itemFocus);
                addView(item, i);
            }
        }
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
    }

    public void setColumns(int columns) {
        this.columns = columns;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void setOnFocusUpListener(OnFocusUpListener listener) {
        this.focusUpListener = listener;
    }

    public void setOnFocusOutListener(OnFocusOutListener listener) {
        this.focusOutListener = listener;
    }

    /**
     * requestFocus() and requestFocus(direction) land on the item that last had focus (the first
     * one at the start).
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (getChildCount() == 0) {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
        return getChildAt(Math.min(selection, getChildCount() - 1)).requestFocus();
    }

    /**
     * D-pad keys move between items by row and column. UP from the top row goes to the focus-up
     * listener when there is one; other moves past the edge search the window for the next view and
     * tell the focus-out listener when focus leaves the grid.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focused = getFocusedChild();
        if (focused == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        int index = indexOfChild(focused);
        int count = getChildCount();
        int target = -1;
        int direction;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = FOCUS_LEFT;
                if (index % columns > 0) target = index - 1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = FOCUS_RIGHT;
                if (index % columns < columns - 1 && index + 1 < count) target = index + 1;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = FOCUS_UP;
                if (index >= columns) {
                    target = index - columns;
                } else if (focusUpListener != null) {
                    focusUpListener.onFocusUp();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = FOCUS_DOWN;
                // Below a shorter last row, DOWN goes to its last item.
                if (index / columns < (count - 1) / columns) target = Math.min(index + columns, count - 1);
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        if (target >= 0) {
            getChildAt(target).requestFocus(direction);
            return true;
        }
        View next = focused.focusSearch(direction);
        if (next != null) {
            if (indexOfChild(next) < 0 && focusOutListener != null) {
                focusOutListener.onFocusOut();
            }
            next.requestFocus(direction);
        }
        return true;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Scroll first, so that scrolling parents see the item where it will be drawn.
        scrollToShow(child);
        super.requestChildFocus(child, focused);
    }

    private void scrollToShow(View child) {
        int y = getScrollY();
        if (child != null) {
            int bottom = getHeight() - getPaddingBottom();
            if (child.getBottom() - y > bottom) y = child.getBottom() - bottom;
            if (child.getTop() - y < getPaddingTop()) y = child.getTop() - getPaddingTop();
        }
        scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(cellSpec, heightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columns == columns - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        contentHeight = height;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = Math.max(0, r - l - getPaddingLeft() - getPaddingRight()) / columns;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * cellWidth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columns == columns - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
        scrollToShow(getFocusedChild());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, int position, boolean isSelected);
    }

    public interface OnFocusOutListener {
        void onFocusOut();
    }
}
