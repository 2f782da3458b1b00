/*
 * Shows a vertical list of page images, one per ContentBean URL, followed by a single footer row.
 * Each page gets a new Fresco controller whose listener resizes the image view when the final
 * image arrives, keeping the image's aspect ratio at a fixed width. Data changes through addItem,
 * which appends, flush, which replaces, and clear. Each of these calls notifyDataSetChanged. The
 * footer exists only while the list is non-empty.
 */
package com.dormelia.tv.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dormelia.tv.R;
import com.dormelia.tv.bean.ComicInfoBean;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<ComicInfoBean.ContentBean> items;
    /**
     * Holds the content of the most recently bound item and is overwritten on every bind.
     */
    private ComicInfoBean.ContentBean currentContent;

    private LayoutInflater inflater;
    private final int screenWidth;
    /**
     * Holds the most recently inflated item or footer view and is overwritten on every
     * onCreateViewHolder call.
     */
    private View currentView;

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View foot) {
            super(foot);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdv_read_content)
        SimpleDraweeView sdvReadContent;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ReadRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The screen width is read once at construction and reused for every resize.
        screenWidth = ScreenUtils.getScreenWidth(context);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for pages; any other type inflates the footer.
        if (viewType == 0) {
            // Inflating with a null parent ignores the root layout params in the XML;
            // resizeToImage sets the image view's params itself once the image is known.
            currentView = inflater.inflate(R.layout.item_read_grid, null);
            return new ItemHolder(currentView);
        } else {
            currentView = inflater.inflate(R.layout.bottom_read_grid, parent, false);
            return new FooterViewHolder(currentView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            currentContent = items.get(position);

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            Uri uri = Uri.parse(currentContent.getU());
            controllerBuilder.setUri(uri);
            // Tap to retry lets the user reload a page image whose load failed.
            controllerBuilder.setTapToRetryEnabled(true);
            // A white background sits behind the image view before the image arrives.
            itemHolder.sdvReadContent.setBackgroundResource(R.color.white);
            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    resizeToImage(id, imageInfo, animatable);
                }

                public void resizeToImage(String id, final ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // With no image info, the view keeps its current size.
                    if (imageInfo == null) {
                        return;
                    }
                    // The height-to-width ratio: an 800 × 1200 image gives 1.5.
                    double scale = imageInfo.getHeight() * 1.0f / imageInfo.getWidth() * 1.0f;
                    double realScreenWidth = screenWidth;
                    double imageWidth = DensityUtils.dp2px(500);
                    // The two screen-width factors cancel, so the height is scale × imageWidth:
                    // with scale 1.5 and dp2px(500) at 1000 px, the height is 1500 px.
                    int imageHeight = (int) (scale * realScreenWidth * imageWidth / screenWidth);
                    // The params type has to match the image view's parent in item_read_grid.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) imageWidth, imageHeight);
                    itemHolder.sdvReadContent.setLayoutParams(layoutParams);
                    itemHolder.sdvReadContent.requestLayout();
                }
            });
            itemHolder.sdvReadContent.setController(controllerBuilder.build());
        }
    }

    @Override
    public int getItemCount() {
        // Three pages give a count of 4, with the extra row for the footer; an empty list gives 0,
        // so no lone footer appears.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 pages, positions 0 to 2 are type 0 and position 3, the last, is type 1.
        if (position < getItemCount() - 1) {
            return 0;
        }
        return 1;
    }

    public void addItem(List<ComicInfoBean.ContentBean> mData) {
        // Appends to the current list; a null argument would throw.
        this.items.addAll(mData);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void flush(List<ComicInfoBean.ContentBean> mData) {
        // Keeps the caller's list itself, so later changes to that list, including addItem and
        // clear, act on it directly.
        this.items = mData;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }
}
