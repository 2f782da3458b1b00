/*
 * Connects FenleiFragment's tab grid, content frame and error area to the views in its layout by
 * id, casting each to the field's type, and clears them again on unbind.
 */
package com.dormelia.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;
import com.dormelia.tv.view.TvGridView;

public class FenleiFragment_ViewBinding implements Unbinder {
  private FenleiFragment target;

  @UiThread
  public FenleiFragment_ViewBinding(FenleiFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail.
    target.tgvFlDate = Utils.findRequiredViewAsType(source, R.id.tgv_fl_date, "field 'tgvFlDate'", TvGridView.class);
    target.flFlContent = Utils.findRequiredViewAsType(source, R.id.fl_fl_content, "field 'flFlContent'", FrameLayout.class);
    target.rootError = Utils.findRequiredViewAsType(source, R.id.root_error, "field 'rootError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenleiFragment target = this.target;
    // unbind works only once; the target reference is dropped before the fields, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgvFlDate = null;
    target.flFlContent = null;
    target.rootError = null;
  }
}
