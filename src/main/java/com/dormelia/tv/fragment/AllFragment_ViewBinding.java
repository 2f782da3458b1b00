/*
 * Fills AllFragment's grid and progress-bar fields from the inflated layout by id and sets them to
 * null on unbind. After unbind, code in the fragment that touches either view would hit a null
 * field.
 */
package com.dormelia.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;
import com.dormelia.tv.view.TvGridView;

public class AllFragment_ViewBinding implements Unbinder {
  private AllFragment target;

  @UiThread
  public AllFragment_ViewBinding(AllFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.tgvAllGrid = Utils.findRequiredViewAsType(source, R.id.tgv_all_grid, "field 'tgvAllGrid'", TvGridView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFragment target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgvAllGrid = null;
    target.llProgress = null;
  }
}
