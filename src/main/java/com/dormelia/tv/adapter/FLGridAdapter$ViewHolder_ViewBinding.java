/*
 * Fills the category row holder's SimpleDraweeView and TextView from a row view and nulls them on
 * unbind. Both ids must be present in the row with the expected types, or the lookup fails. A
 * second unbind throws.
 */
package com.dormelia.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;

public class FLGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FLGridAdapter.ViewHolder target;

  @UiThread
  public FLGridAdapter$ViewHolder_ViewBinding(FLGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sdvFlIcon = Utils.findRequiredViewAsType(source, R.id.sdv_fl_icon, "field 'sdvFlIcon'", SimpleDraweeView.class);
    target.tvFlTitle = Utils.findRequiredViewAsType(source, R.id.tv_fl_title, "field 'tvFlTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FLGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as used up, so the null check catches repeat calls.
    this.target = null;

    target.sdvFlIcon = null;
    target.tvFlTitle = null;
  }
}
