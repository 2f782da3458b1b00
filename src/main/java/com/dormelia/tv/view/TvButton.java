package com.dormelia.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Focusable text button for the remote. Centre/enter clicks it (the usual View key handling), and
 * the select listener hears each focus gain (true) and loss (false).
 */
public class TvButton extends TextView {

    private OnSelectListener selectListener;

    public TvButton(Context context) {
        this(context, null);
    }

    public TvButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        // Also focusable in touch mode, so requestFocus works wherever the window is in touch mode.
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (selectListener != null) {
            selectListener.onSelect(focused);
        }
    }

    public interface OnSelectListener {
        void onSelect(boolean select);
    }
}
