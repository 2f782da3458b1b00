/*
 * Callback handed to grids and child fragments for upward focus exits.
 */
package com.dormelia.tv.fragment;

public interface OnFocusUpListener {
    void onFocusUp();
}
