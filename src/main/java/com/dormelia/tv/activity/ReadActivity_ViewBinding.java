/*
 * Looks up the five annotated view fields of ReadActivity in a view hierarchy and assigns them,
 * then sets them back to null on unbind.
 */
package com.dormelia.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;
import com.dormelia.tv.view.AutoPollRecyclerView;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // The single-argument form searches the activity's whole window decor view, so it works only
    // after setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has a different type, so the
    // layout must contain all five ids with matching classes.
    target.tvReadScroll = Utils.findRequiredViewAsType(source, R.id.tv_read_scroll, "field 'tvReadScroll'", TextView.class);
    target.tvReadScrollLinearLayout = Utils.findRequiredViewAsType(source, R.id.tv_read_scroll_hint_ll, "field 'tvReadScrollLinearLayout'", LinearLayout.class);
    target.rgvReadGrid = Utils.findRequiredViewAsType(source, R.id.rgv_read_grid, "field 'rgvReadGrid'", AutoPollRecyclerView.class);
    target.llReadGuide = Utils.findRequiredViewAsType(source, R.id.ll_read_guide, "field 'llReadGuide'", LinearLayout.class);
    target.tvReadTitle = Utils.findRequiredViewAsType(source, R.id.tv_read_title, "field 'tvReadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReadScroll = null;
    target.tvReadScrollLinearLayout = null;
    target.rgvReadGrid = null;
    target.llReadGuide = null;
    target.tvReadTitle = null;
  }
}
