/*
 * Shows reading-history entries as grid cells through the TvBaseAdapter contract. getView reuses
 * or inflates an item view, takes its ViewHolder from the view tag, and writes the cover, work
 * name, comic name and author of the entry at that position. The list is replaced or changed only
 * through addItem, clear and flush, and each of them then calls notifyDataSetChanged.
 */
package com.dormelia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.db.entity.ReadHistoryEntity;
import com.dormelia.tv.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicHistoryAdapter extends TvBaseAdapter {

    private LayoutInflater inflater;
    private List<ReadHistoryEntity> entries;

    public TopicHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        entries = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions and are not tied to any entry.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // The holder is created only along with a newly inflated view. After that the tag supplies
        // it, which skips repeated view lookups when views are recycled.
        if (view == null) {
            view = inflater.inflate(R.layout.item_topic_history, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ReadHistoryEntity item = entries.get(i);

        // Uses the same icon size dimensions as TopicGridAdapter, so both kinds of cell load
        // covers at one size.
        ImageLoaderUtils.displayImage(item.getWorksImgUrl(), holder.sdvTopicGridIcon,
                R.dimen.item_topic_icon_w, R.dimen.item_topic_icon_h);
        holder.tvTopicHistoryTitle.setText(item.getWorksName());
        // The view called Num displays the comic name, not a count.
        holder.tvTopicHistoryNum.setText(item.getComicName());
        holder.tvTopicHistoryAuthor.setText(item.getAuthorName());

        return view;
    }


    /**
     * Appends the given entries after the current ones. An empty list still triggers a
     * notification.
     */
    public void addItem(List<ReadHistoryEntity> items) {
        entries.addAll(items);
        notifyDataSetChanged();
    }


    public void clear() {
        entries.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list without copying it, so clear and addItem then modify
     * the caller's list. It must not be null, because getCount calls size on it.
     */
    public void flush(List<ReadHistoryEntity> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @BindView(R.id.sdv_topic_grid_icon)
        SimpleDraweeView sdvTopicGridIcon;
        @BindView(R.id.tv_topic_history_title)
        TextView tvTopicHistoryTitle;
        @BindView(R.id.tv_topic_history_author)
        TextView tvTopicHistoryAuthor;
        @BindView(R.id.tv_topic_history_num)
        TextView tvTopicHistoryNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // Radii go top-left, top-right, bottom-right, bottom-left, so the icon's left edge is
            // rounded and its right edge stays square.
            RoundingParams params = RoundingParams.fromCornersRadii(
                    DensityUtils.dp2px(8),
                    0,
                    0,
                    DensityUtils.dp2px(8));
            sdvTopicGridIcon.getHierarchy().setRoundingParams(params);
        }
    }

}
