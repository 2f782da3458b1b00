/*
 * Connects GengxinFragment's date grid and content frame to the views with the matching ids,
 * checking each view's type, and nulls both fields on unbind.
 */
package com.dormelia.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;
import com.dormelia.tv.view.TvGridView;

public class GengxinFragment_ViewBinding implements Unbinder {
  private GengxinFragment target;

  @UiThread
  public GengxinFragment_ViewBinding(GengxinFragment target, View source) {
    this.target = target;

    target.tgvGxDate = Utils.findRequiredViewAsType(source, R.id.tgv_gx_date, "field 'tgvGxDate'", TvGridView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_gx_content, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GengxinFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgvGxDate = null;
    target.frameLayout = null;
  }
}
