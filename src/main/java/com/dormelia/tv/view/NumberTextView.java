/*
 * A TextView that shows the string passed to setNumber as it is, with no parsing or number
 * formatting of its own.
 */
package com.dormelia.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView showing a count, e.g. a chapter's likes.
 */
public class NumberTextView extends TextView {

    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumber(String number) {
        setText(number);
    }
}
