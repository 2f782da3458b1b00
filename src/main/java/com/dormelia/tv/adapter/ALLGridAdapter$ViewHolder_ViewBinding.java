/*
 * Fills the two views of an ALLGridAdapter row holder, the cover SimpleDraweeView and the title
 * TextView, from a row view, and nulls both on unbind. findRequiredViewAsType requires each id to
 * be present in the row and to have the expected type.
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

public class ALLGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ALLGridAdapter.ViewHolder target;

  @UiThread
  public ALLGridAdapter$ViewHolder_ViewBinding(ALLGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sdvAllIcon = Utils.findRequiredViewAsType(source, R.id.sdv_all_icon, "field 'sdvAllIcon'", SimpleDraweeView.class);
    target.tvAllTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_title, "field 'tvAllTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ALLGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any later unbind throws instead of running twice.
    this.target = null;

    target.sdvAllIcon = null;
    target.tvAllTitle = null;
  }
}
