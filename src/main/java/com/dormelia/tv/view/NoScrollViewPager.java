/*
 * ViewPager whose touch handling can be switched off with setScroll. While scrollEnabled is false,
 * all three touch methods return true without calling the superclass, so every touch is consumed
 * and swipes do nothing. Page changes through setCurrentItem still work.
 */
package com.dormelia.tv.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts as true, so the pager behaves normally until setScroll(false) is called.
     */
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // Returning here without dispatching means child views of the pages receive no touch
        // events either.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    public void setScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
