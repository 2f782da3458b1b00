/*
 * Sets each view field of TopicActivity to the view with the matching id under a root view, and
 * sets them all back to null on unbind. The one-argument constructor uses the window's decor view
 * as the root. Each lookup throws if its id is missing or its view has a different type, so every
 * annotated field in TopicActivity needs a view in the layout.
 */
package com.dormelia.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.view.TvButton;
import com.dormelia.tv.view.TvGridView;

/**
 * Description: 作品详情与剧集列表界面ViewBinding
 */

public class TopicActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks bindings that are already cleared.
     */
    private TopicActivity target;

    @UiThread
    public TopicActivity_ViewBinding(TopicActivity target) {
        // The decor view contains the layout only after setContentView, so this has to run after
        // it, as TopicActivity.onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicActivity_ViewBinding(TopicActivity target, View source) {
        this.target = target;

        // The quoted field description is used only in the error message when a lookup fails.
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        target.sdv_topic_icon = Utils.findRequiredViewAsType(source, R.id.sdv_topic_icon, "field 'sdv_topic_icon'", SimpleDraweeView.class);
        target.rl_topic_code = Utils.findRequiredViewAsType(source, R.id.rl_topic_code, "field 'rl_topic_code'", LinearLayout.class);
        target.tv_topic_b_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_b_title, "field 'tv_topic_b_title'", TextView.class);
        target.tv_topic_author = Utils.findRequiredViewAsType(source, R.id.tv_topic_author, "field 'tv_topic_author'", TextView.class);
        target.tv_topic_b_title1 = Utils.findRequiredViewAsType(source, R.id.tv_topic_b_title1, "field 'tv_topic_b_title1'", TextView.class);
        target.tv_topic_author1 = Utils.findRequiredViewAsType(source, R.id.tv_topic_author1, "field 'tv_topic_author1'", TextView.class);
        target.tv_topic_desc = Utils.findRequiredViewAsType(source, R.id.tv_topic_desc, "field 'tv_topic_desc'", TextView.class);
        target.tbn_topic_start = Utils.findRequiredViewAsType(source, R.id.tbn_topic_start, "field 'tbn_topic_start'", TvButton.class);
        target.tbn_topic_start1 = Utils.findRequiredViewAsType(source, R.id.tbn_topic_start1, "field 'tbn_topic_start1'", TvButton.class);
        target.tbn_topic_sort = Utils.findRequiredViewAsType(source, R.id.tbn_topic_sort, "field 'tbn_topic_sort'", TvButton.class);
        target.tgv_topic_grid = Utils.findRequiredViewAsType(source, R.id.tgv_topic_grid, "field 'tgv_topic_grid'", TvGridView.class);
        target.topic_title_rl = Utils.findRequiredViewAsType(source, R.id.topic_title_rl, "field 'topic_title_rl'", RelativeLayout.class);
        target.topic_title_rl1 = Utils.findRequiredViewAsType(source, R.id.topic_title_rl1, "field 'topic_title_rl1'", RelativeLayout.class);
        target.rootError = Utils.findRequiredViewAsType(source, R.id.root_error, "field 'rootError'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local variable so this.target can be cleared first, which makes any later
        // call to unbind throw.
        TopicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // With the fields null, topicDataCallback's rootError check drops any response that
        // arrives later.
        target.llProgress = null;
        target.sdv_topic_icon = null;
        target.rl_topic_code = null;
        target.tv_topic_b_title = null;
        target.tv_topic_author = null;
        target.tv_topic_b_title1 = null;
        target.tv_topic_author1 = null;
        target.tv_topic_desc = null;
        target.tbn_topic_start = null;
        target.tbn_topic_start1 = null;
        target.tbn_topic_sort = null;
        target.tgv_topic_grid = null;
        target.topic_title_rl = null;
        target.topic_title_rl1 = null;
        target.rootError = null;
        target.rootView = null;
    }
}
