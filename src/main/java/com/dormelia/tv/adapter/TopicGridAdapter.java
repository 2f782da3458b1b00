/*
 * Supplies grid cells for a list of ComicInfoBean topics through the TvBaseAdapter contract.
 * getView inflates a new item view or reuses the one it is given, keeps that view's ViewHolder in
 * its tag, and fills the icon, title, publish date and like count from the item at that position.
 * addItem, clear and flush each change the backing list and then call notifyDataSetChanged, so a
 * registered observable learns of the change.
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
import com.dormelia.tv.bean.ComicInfoBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.view.NumberTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicGridAdapter extends TvBaseAdapter {

    private LayoutInflater inflater;
    private List<ComicInfoBean> items;

    /**
     * One formatter turns every publish time into year-month-day text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public TopicGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so an id means something only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means there is no recycled cell, so a holder is bound once and stored in the
        // tag. Otherwise the tag already holds the holder created for this view.
        if (view == null) {
            view = inflater.inflate(R.layout.item_topic_grid, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ComicInfoBean item = items.get(i);

        ImageLoaderUtils.displayImage(item.getCover_image_url(), holder.sdvTopicGridIcon,
                R.dimen.item_topic_icon_w, R.dimen.item_topic_icon_h);
        holder.tvTopicGridTitle.setText(item.getTitle());
        // publish_time holds seconds as text; times 1000 gives milliseconds, so "60" becomes
        // 60000. A null or non-numeric value makes parseLong throw.
        holder.tvTopicGridDate.setText(dateFormat.format(Long.parseLong(item.getPublish_time()) * 1000));
        holder.tvTopicGridNumber.setNumber(String.valueOf(item.getLikes()));
        return view;
    }

    public void addItem(List<ComicInfoBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adopts the caller's list instead of copying it, so later addItem and clear calls change that
     * same list.
     */
    public void flush(List<ComicInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @BindView(R.id.sdv_topic_grid_icon)
        SimpleDraweeView sdvTopicGridIcon;
        @BindView(R.id.tv_topic_grid_title)
        TextView tvTopicGridTitle;
        @BindView(R.id.tv_topic_grid_date)
        TextView tvTopicGridDate;
        @BindView(R.id.tv_topic_grid_number)
        NumberTextView tvTopicGridNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // fromCornersRadii takes top-left, top-right, bottom-right, bottom-left, so only the
            // icon's two left corners are rounded.
            RoundingParams params = RoundingParams.fromCornersRadii(
                    DensityUtils.dp2px(8),
                    0,
                    0,
                    DensityUtils.dp2px(8));
            sdvTopicGridIcon.getHierarchy().setRoundingParams(params);
        }
    }

}
