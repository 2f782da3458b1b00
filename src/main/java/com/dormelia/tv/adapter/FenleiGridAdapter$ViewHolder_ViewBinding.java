/*
 * Fills three views of a FenleiGridAdapter row holder from a row view: the cover image, the title
 * and the text view that shows the description. All three are nulled on unbind. Each id must be
 * present with the expected type. unbind can run only once, because the second call finds target
 * null and throws.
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

public class FenleiGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FenleiGridAdapter.ViewHolder target;

  @UiThread
  public FenleiGridAdapter$ViewHolder_ViewBinding(FenleiGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sdvGxIcon = Utils.findRequiredViewAsType(source, R.id.sdv_gx_icon, "field 'sdvGxIcon'", SimpleDraweeView.class);
    target.tvGxTitle = Utils.findRequiredViewAsType(source, R.id.tv_gx_title, "field 'tvGxTitle'", TextView.class);
    target.tvGxNum = Utils.findRequiredViewAsType(source, R.id.tv_gx_num, "field 'tvGxNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenleiGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so the check above rejects a repeated unbind.
    this.target = null;

    target.sdvGxIcon = null;
    target.tvGxTitle = null;
    target.tvGxNum = null;
  }
}
