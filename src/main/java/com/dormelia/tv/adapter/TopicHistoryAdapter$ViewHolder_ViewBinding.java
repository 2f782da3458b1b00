/*
 * Fills a TopicHistoryAdapter.ViewHolder with the views of one history item and empties it again
 * on request. The constructor resolves four ids from the source view into the holder's typed
 * fields. unbind drops the holder and then nulls those fields, and it refuses to run a second
 * time.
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

public class TopicHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicHistoryAdapter.ViewHolder target;

  @UiThread
  public TopicHistoryAdapter$ViewHolder_ViewBinding(TopicHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The icon reuses the id sdv_topic_grid_icon, so the history item layout has to declare that
    // id as well. A missing id or a wrong view type throws, naming the quoted field.
    target.sdvTopicGridIcon = Utils.findRequiredViewAsType(source, R.id.sdv_topic_grid_icon, "field 'sdvTopicGridIcon'", SimpleDraweeView.class);
    target.tvTopicHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_history_title, "field 'tvTopicHistoryTitle'", TextView.class);
    target.tvTopicHistoryAuthor = Utils.findRequiredViewAsType(source, R.id.tv_topic_history_author, "field 'tvTopicHistoryAuthor'", TextView.class);
    target.tvTopicHistoryNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_history_num, "field 'tvTopicHistoryNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicHistoryAdapter.ViewHolder target = this.target;
    // The target field is nulled first, so a repeated unbind throws IllegalStateException instead
    // of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvTopicGridIcon = null;
    target.tvTopicHistoryTitle = null;
    target.tvTopicHistoryAuthor = null;
    target.tvTopicHistoryNum = null;
  }
}
