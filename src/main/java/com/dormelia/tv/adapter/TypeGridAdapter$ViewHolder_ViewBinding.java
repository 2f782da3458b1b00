/*
 * Binds and releases the three row views of a TypeGridAdapter holder: the constructor looks each
 * one up by id in the row view and stores it in the holder's fields, and unbind sets those fields
 * back to null.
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

public class TypeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeGridAdapter.ViewHolder target;

  @UiThread
  public TypeGridAdapter$ViewHolder_ViewBinding(TypeGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row lacks the id or the view has
    // another type.
    target.sdvGxIcon = Utils.findRequiredViewAsType(source, R.id.sdv_gx_icon, "field 'sdvGxIcon'", SimpleDraweeView.class);
    target.tvGxTitle = Utils.findRequiredViewAsType(source, R.id.tv_gx_title, "field 'tvGxTitle'", TextView.class);
    target.tvGxNum = Utils.findRequiredViewAsType(source, R.id.tv_gx_num, "field 'tvGxNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeGridAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first unbind, a second call throws here and does not run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvGxIcon = null;
    target.tvGxTitle = null;
    target.tvGxNum = null;
  }
}
