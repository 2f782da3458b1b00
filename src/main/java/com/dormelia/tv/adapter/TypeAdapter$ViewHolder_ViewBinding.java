/*
 * Binds the single date TextView of a TypeAdapter.ViewHolder to the inflated item view and clears
 * it again when unbound. The constructor resolves the view by id with a type check, and unbind
 * nulls the target and then the field.
 */
package com.dormelia.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelia.tv.R;

public class TypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeAdapter.ViewHolder target;

  @UiThread
  public TypeAdapter$ViewHolder_ViewBinding(TypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if tv_gx_date is absent or is not a TextView.
    target.tvGxDate = Utils.findRequiredViewAsType(source, R.id.tv_gx_date, "field 'tvGxDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGxDate = null;
  }
}
