/*
 * Connects a TopicGridAdapter.ViewHolder to the views inside one inflated grid item, and later
 * lets go of them. The constructor finds each view by id in the source view and stores it, cast to
 * its type, in the matching holder field. After that, unbind clears those fields and can succeed
 * only once.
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
import com.dormelia.tv.view.NumberTextView;

public class TopicGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicGridAdapter.ViewHolder target;

  @UiThread
  public TopicGridAdapter$ViewHolder_ViewBinding(TopicGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type, so the item layout must contain all four ids.
    target.sdvTopicGridIcon = Utils.findRequiredViewAsType(source, R.id.sdv_topic_grid_icon, "field 'sdvTopicGridIcon'", SimpleDraweeView.class);
    target.tvTopicGridTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_grid_title, "field 'tvTopicGridTitle'", TextView.class);
    target.tvTopicGridDate = Utils.findRequiredViewAsType(source, R.id.tv_topic_grid_date, "field 'tvTopicGridDate'", TextView.class);
    target.tvTopicGridNumber = Utils.findRequiredViewAsType(source, R.id.tv_topic_grid_number, "field 'tvTopicGridNumber'", NumberTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicGridAdapter.ViewHolder target = this.target;
    // The target is cleared before the holder fields, so a second unbind finds null here and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvTopicGridIcon = null;
    target.tvTopicGridTitle = null;
    target.tvTopicGridDate = null;
    target.tvTopicGridNumber = null;
  }
}
