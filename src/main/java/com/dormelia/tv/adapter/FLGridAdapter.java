/*
 * Grid adapter that shows each CategoryInfoBean as an image with its name. getView inflates
 * item_fl_grid only when no recycled row is supplied and keeps a ViewHolder in the row's tag for
 * reuse. addItem appends, clear empties and flush swaps the list, and each of them notifies
 * observers. Item ids equal positions.
 */
package com.dormelia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.bean.CategoryInfoBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class FLGridAdapter extends TvBaseAdapter {

    private LayoutInflater inflater;
    private List<CategoryInfoBean> items;

    public FLGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<CategoryInfoBean>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fl_grid, null);
            // The holder's constructor binds both fields through ButterKnife, and the two lookups
            // below set the same fields again. Unlike the work-grid adapters, this adapter applies
            // no corner rounding.
            holder = new ViewHolder(convertView);
            holder.sdvFlIcon = (SimpleDraweeView) convertView.findViewById(R.id.sdv_fl_icon);
            holder.tvFlTitle = (TextView) convertView.findViewById(R.id.tv_fl_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call sets the name and image afresh, because recycled rows keep the last item's
        // content.
        CategoryInfoBean bean = items.get(position);
        holder.tvFlTitle.setText(bean.getName());
        ImageLoaderUtils.displayImage(bean.getImage_url(), holder.sdvFlIcon, R.dimen.item_fl_icon_w, R.dimen.item_fl_icon_h);
        return convertView;
    }

    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.sdv_fl_icon)
        SimpleDraweeView sdvFlIcon;
        @BindView(R.id.tv_fl_title)
        TextView tvFlTitle;
    }

    public void addItem(List<CategoryInfoBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list, so changes either side make later reads see the same
     * list.
     */
    public void flush(List<CategoryInfoBean> list) {
        items = list;
        notifyDataSetChanged();
    }
}
