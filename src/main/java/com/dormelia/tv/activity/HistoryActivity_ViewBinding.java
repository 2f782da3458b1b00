/*
 * Puts the TvGridView with id tgv_history_grid into HistoryActivity's tgvHistoryGrid field and
 * nulls it on unbind. The one-argument constructor searches the window's decor view. Calling
 * unbind a second time throws because target is already null.
 */
package com.dormelia.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;
import com.dormelia.tv.view.TvGridView;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.tgvHistoryGrid = Utils.findRequiredViewAsType(source, R.id.tgv_history_grid, "field 'tgvHistoryGrid'", TvGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so repeated unbinds are caught by the check above.
    this.target = null;

    target.tgvHistoryGrid = null;
  }
}
