/*
 * Puts the TvButton with id tbn_history into MainActivity's tbnHistory field, and clears that
 * field again on unbind. The one-argument constructor searches the activity window's decor view.
 * Unbind works only once: a second call finds target null and throws.
 */
package com.dormelia.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.view.TvButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tbnHistory = Utils.findRequiredViewAsType(source, R.id.tbn_history, "field 'tbnHistory'", TvButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before the field makes a second unbind fail fast instead of silently nulling
    // a view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbnHistory = null;
  }
}
