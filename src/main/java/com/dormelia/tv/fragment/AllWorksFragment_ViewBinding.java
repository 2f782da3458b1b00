/*
 * Connects AllWorksFragment's three annotated view fields to the views with matching ids in a
 * source view, failing if any of them is missing or has the wrong type; unbind sets them back to
 * null.
 */
package com.dormelia.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;
import com.dormelia.tv.view.CustomRecyclerView;

public class AllWorksFragment_ViewBinding implements Unbinder {
  private AllWorksFragment target;

  @UiThread
  public AllWorksFragment_ViewBinding(AllWorksFragment target, View source) {
    this.target = target;

    target.tgvAllGrid = Utils.findRequiredViewAsType(source, R.id.tgv_all_grid, "field 'tgvAllGrid'", CustomRecyclerView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.rootError = Utils.findRequiredViewAsType(source, R.id.root_error, "field 'rootError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllWorksFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgvAllGrid = null;
    target.llProgress = null;
    target.rootError = null;
  }
}
