/*
 * Adapter that shows one image per BannerBean.Banners entry. getView inflates item_tj_banner for
 * new rows, keeps a plain holder in the tag for recycled rows, loads the banner image URL and logs
 * it. addItem, clear and flush change the list and then notify observers. Item ids are positions.
 */
package com.dormelia.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.bean.BannerBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class TJBannerAdapter extends TvBaseAdapter {
    private LayoutInflater inflater;
    private List<BannerBean.Banners> banners;

    public TJBannerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        banners = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder = null;
        // There is no ButterKnife here: the holder's single image field is filled once by
        // findViewById when the row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tj_banner, null);
            holder = new BannerViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.tiv_icon);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        BannerBean.Banners banner = banners.get(position);
        ImageLoaderUtils.displayImage(banner.getBanner_image_url(), holder.image, R.dimen.item_tj_banner_w, R.dimen.item_tj_banner_h);
        // Logs the URL on every bind, including each rebind of a recycled row.
        Log.i("banner url", banner.getBanner_image_url());
        return convertView;
    }

    static class BannerViewHolder {
        SimpleDraweeView image;
    }

    public void addItem(List<BannerBean.Banners> list) {
        banners.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        banners.clear();
        notifyDataSetChanged();
    }

    /**
     * The caller's list becomes the backing list itself, so mutations through addItem or clear
     * reach it.
     */
    public void flush(List<BannerBean.Banners> list) {
        banners = list;
        notifyDataSetChanged();
    }
}
