/*
 * Shows one work's details and its chapter grid on a TV screen, and opens the reader at the first,
 * the last-read or a picked chapter. onCreate binds the views, sizes the grid, opens the
 * read-state DAO and sends the first details request. topicDataCallback fills the header and the
 * first chapters. Selecting grid items pages more chapters in through getMoreComicData and
 * moreComicsCallback. page, sortType, hasMore and loadingMore are shared by the sort button, the
 * selection listener and both callbacks. comics is kept in the adapter's order, so a grid position
 * maps to its chapter id, and onResume reads local read records to set the start buttons' text and
 * target.
 */
package com.dormelia.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.adapter.TopicGridAdapter;
import com.dormelia.tv.bean.ComicInfoBean;
import com.dormelia.tv.bean.ComicListBean;
import com.dormelia.tv.bean.WorkActicleBean;
import com.dormelia.tv.bean.WorkInfoBean;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.greendao.BaseDao;
import com.dormelia.tv.greendao.ReadStateBean;
import com.dormelia.tv.greendao.ReadStateBeanDao;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.ScreenUtils;
import com.dormelia.tv.utils.ToastUtils;
import com.dormelia.tv.view.FailedView;
import com.dormelia.tv.view.TvButton;
import com.dormelia.tv.view.TvGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 作品详情与剧集列表界面
 */

public class TopicActivity extends Activity {

    @BindView(R.id.sdv_topic_icon)
    SimpleDraweeView sdv_topic_icon;
    @BindView(R.id.rl_topic_code)
    LinearLayout rl_topic_code;
    @BindView(R.id.tv_topic_b_title)
    TextView tv_topic_b_title;
    @BindView(R.id.tv_topic_author)
    TextView tv_topic_author;
    @BindView(R.id.tv_topic_b_title1)
    TextView tv_topic_b_title1;
    @BindView(R.id.tv_topic_author1)
    TextView tv_topic_author1;
    @BindView(R.id.tv_topic_desc)
    TextView tv_topic_desc;
    @BindView(R.id.tbn_topic_start)
    TvButton tbn_topic_start;
    @BindView(R.id.tbn_topic_start1)
    TvButton tbn_topic_start1;
    @BindView(R.id.tbn_topic_sort)
    TvButton tbn_topic_sort;
    @BindView(R.id.tgv_topic_grid)
    TvGridView tgv_topic_grid;
    @BindView(R.id.topic_title_rl)
    RelativeLayout topic_title_rl;
    @BindView(R.id.topic_title_rl1)
    RelativeLayout topic_title_rl1;

    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.root_error)
    LinearLayout rootError;
    @BindView(R.id.root_view)
    NestedScrollView rootView;


    /**
     * Used only by formatCount to keep one decimal place, so "12345" becomes 1.2345 and is shown
     * as "1.2万".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    private TopicGridAdapter gridAdapter;

    private String topicId;

    private WorkInfoBean workInfo;

    /**
     * Toggled between 1 and 0 by the sort button and sent as the "sort" parameter by both
     * requests.
     */
    int sortType = 1;// 排序方式

    /**
     * Page 1 stands for the list that comes with the details response; each paging request raises
     * it by one before it is sent.
     */
    private int page = 1;
    /**
     * Holds the same items, in the same order, as gridAdapter, because the item-click listener
     * looks up a chapter id here by grid position.
     */
    private List<ComicInfoBean> comics = new ArrayList<>();
    private ReadStateBeanDao readStateDao;

    /**
     * Handles every details response: the first load, a reload from failedView and each re-sort.
     */
    private IDataResponse topicDataCallback = new IDataResponse() {

        @Override
        public void onResponse(BaseData baseInfo) {
            // rootError is null once unbind has cleared the bound fields, and a late response is
            // then dropped instead of touching the views.
            if (rootError == null) {
                return;
            }
            // failedView is removed before anything else, because it may be added again below, and
            // adding a view that already has a parent throws.
            rootError.removeAllViews();
            rootError.setVisibility(View.GONE);
            rootView.setVisibility(View.VISIBLE);
            llProgress.setVisibility(View.GONE);
            if (DataRequestTool.noError(TopicActivity.this, baseInfo, false)) {
                workInfo = ((WorkActicleBean) baseInfo.getData()).getData();
                if (workInfo != null) {
                    // With page at 1, the old items are dropped, so a re-sort or reload replaces
                    // the list instead of appending to it.
                    if (page == 1) {
                        gridAdapter.clear();
                        comics.clear();
                    }
                    tv_topic_author.setText("作者：" + workInfo.getAuthor().getNickname());
                    tv_topic_desc.setText(workInfo.getDescription());
                    tv_topic_b_title.setText(workInfo.getTitle());

                    tv_topic_author1.setText("作者：" + workInfo.getAuthor().getNickname());
                    tv_topic_b_title1.setText(workInfo.getTitle());
                    if (workInfo.getCover_image_url() != null) {
                        ImageLoaderUtils.displayImage(workInfo.getCover_image_url(), sdv_topic_icon);
                    }
                    comics.addAll(workInfo.getComics());
                    gridAdapter.addItem(workInfo.getComics());
                    // The adapter is attached only for page 1, so later responses add to the grid
                    // that is already shown.
                    if (page == 1) {
                        tgv_topic_grid.setAdapter(gridAdapter);
                    }
                }

            } else {
                // For any error code except 12002 and 12004, failedView and its reload button
                // replace the content; for those two codes the content stays visible.
                if (12002 != baseInfo.getCode() && 12004 != baseInfo.getCode()) {
                    rootError.addView(failedView);
                    rootError.setVisibility(View.VISIBLE);
                    rootView.setVisibility(View.INVISIBLE);
                }
            }
        }

    };

    private IDataResponse moreComicsCallback = new IDataResponse() {

        @Override
        public void onResponse(BaseData baseInfo) {
            // Cleared before the early return, so a dropped response still lets the next selection
            // send a page request.
            loadingMore = false;
            // A sort since the request put page back to 1: this page is of the old order.
            if (page == 1) {
                return;
            }
            llProgress.setVisibility(View.GONE);
            if (DataRequestTool.noError(TopicActivity.this, baseInfo, false)) {
                List<ComicInfoBean> moreComicsBeen = ((ComicListBean) baseInfo.getData()).getData();
                if (moreComicsBeen != null) {
                    comics.addAll(moreComicsBeen);
                    gridAdapter.addItem(moreComicsBeen);

                }

            } else {
                // Every other failure leaves hasMore true.
                if (12004 == baseInfo.getCode()) {
                    // 没有更多漫画
                    hasMore = false;
                }
            }
        }

    };
    /**
     * Created in initViews and shown inside rootError when a details request fails.
     */
    public FailedView failedView;

    /**
     * Both extras are put on the intent, but this class reads only topicId.
     */
    public static void startTopicActivity(Context context, String topicId, String title) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // setContentView has to come first, so the bound views exist.
        ButterKnife.bind(this);
        // initViews must run before setupListeners, because the first request reads the topicId
        // and the gridAdapter set here.
        initViews();
        initDao();
        setupListeners();
    }

    private void setupListeners() {
        // Sends the first details request, with page still at 1.
        getTopicData(sortType);
        tbn_topic_start.setOnClickListener(startClickListener);
        tbn_topic_start1.setOnClickListener(startClickListener);

        // The selected state marks sortType 0; each press flips both the state and the value.
        tbn_topic_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换排序方式并从第一页重新加载
                if (sortType == 0) {
                    tbn_topic_sort.setSelected(false);
                    sortType = 1;
                } else {
                    tbn_topic_sort.setSelected(true);
                    sortType = 0;
                }
                // Resetting to page 1 makes topicDataCallback clear the old order's items before
                // the re-sorted ones arrive, and paging starts again.
                page = 1;
                hasMore = true;
                getTopicData(sortType);
            }
        });

    }

    private void initViews() {
        // A screen narrower than 870dp, converted to pixels, gets one column, a fixed 1500dp grid
        // height, a hidden rl_topic_code and the second title layout; a wider screen gets two
        // columns and the first title layout.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int dp870 = DensityUtils.dp2px(870);
        if (screenWidth < dp870) {
            tgv_topic_grid.setColumns(1);
            tgv_topic_grid.getLayoutParams().height = DensityUtils.dp2px(1500);
            rl_topic_code.setVisibility(View.GONE);
            topic_title_rl.setVisibility(View.GONE);
            topic_title_rl1.setVisibility(View.VISIBLE);
        } else {
            tgv_topic_grid.setColumns(2);
            rl_topic_code.setVisibility(View.VISIBLE);
            topic_title_rl.setVisibility(View.VISIBLE);
            topic_title_rl1.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        // topicId keys every request and every read-state query, and it is null if the intent
        // carries no "topicId" extra.
        topicId = intent.getStringExtra("topicId");

        gridAdapter = new TopicGridAdapter(this);
        tgv_topic_grid.setOnItemClickListener(new TvGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This only works while comics has the same order as the adapter's items.
                ReadActivity.startAcitivty(TopicActivity.this,comics.get(position).getId());
            }
        });

        tgv_topic_grid.setOnItemSelectListener(new TvGridView.OnItemSelectListener() {
            @Override
            public void onItemSelect(View view, int position, boolean isSelected) {
                // Selecting any item requests the next page while hasMore is true and no page
                // request is pending. page is increased first, so the request carries the new
                // number.
                if (isSelected && hasMore && !loadingMore) {
                    page++;
                    getMoreComicData(sortType);
                }
            }
        });

        failedView = new FailedView(this);
        // A reload sends the details request again with the current sortType and leaves page as it
        // is.
        failedView.setListener(new FailedView.onRelordListener() {
            @Override
            public void onRelord() {
                getTopicData(sortType);
            }
        });
    }

    /**
     * 作品详情
     *
     * @param sortType 排序方式
     */
    public void getTopicData(int sortType) {
        // No page parameter is sent; the callback treats the returned chapters as the first page
        // only while page is 1.
        llProgress.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put(Constants.APIKEY, Constants.RequestAction.getWorkInfo());
        params.put("worksId", topicId);
        params.put("limit", "10");
        params.put("sort", String.valueOf(sortType));
        ServiceProvider.postAsyn(this, topicDataCallback, params,
                WorkActicleBean.class, this);
    }

    /**
     * 查询更多漫画
     *
     * @param sortType 排序方式
     */
    public void getMoreComicData(int sortType) {
        // Set before the request is sent, so further selections do nothing until
        // moreComicsCallback runs.
        loadingMore = true;
        llProgress.setVisibility(View.VISIBLE);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(Constants.APIKEY, Constants.RequestAction.getWorkCoimcInfo());
        paramsMap.put("worksId", topicId);
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("limit", "10");
        paramsMap.put("sort", String.valueOf(sortType));
        ServiceProvider.postAsyn(this, moreComicsCallback, paramsMap,
                ComicListBean.class, this);
    }

    @Nullable
    private String formatCount(String count) {
        // Returns null for a null or empty count. Longer than four characters, the count is
        // divided by 10000, so "12345" gives "1.2万" and "9999" is returned unchanged. A
        // non-numeric string makes parseFloat throw NumberFormatException.
        if (TextUtils.isEmpty(count) || count.equals(""))
            return null;
        float v = Float.parseFloat(count);
        if (count.length() > 4) {
            return decimalFormat.format(v / 10000) + "万";
        } else {
            return count;
        }
    }

    private void initDao() {
        // readStateDao must be set before onResume, which queries it.
        readStateDao = BaseDao.getInstance(this).getReadStateDao();
    }

    /**
     * True when at least one read record exists for this topicId, whatever its state.
     */
    public boolean getIsReaded(){
        return reFreshReadState().size()>0;
    }
    public String getComicId(){
        String comicId = "";
        // Only records with Comic_state "2" for this topic count; the first match gives the id,
        // and no match leaves "".
        List<ReadStateBean> list = readStateDao.queryBuilder().where(ReadStateBeanDao.Properties.Comic_state.eq("2"),ReadStateBeanDao.Properties.Topic_id.eq(topicId)).list();
        if (list.size()>0) {
            comicId = list.get(0).getComic_id();
        }
        return comicId;
    }

    //查询该作品的阅读记录
    public List<ReadStateBean> reFreshReadState() {
        return readStateDao.queryBuilder().where(ReadStateBeanDao.Properties.Topic_id.eq(topicId)).list();
    }

    /**
     * Both are written in onResume and read by startClickListener, so the start buttons act on
     * what was stored when the screen last resumed.
     */
    private boolean isReaded ;
    private String lastReadComicId ;
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the button text follows reading done in ReadActivity.
        // lastReadComicId can still be "" when records exist but none has state "2"; the start
        // button then opens the first chapter.
        isReaded = getIsReaded();
        if (isReaded) {
            lastReadComicId = getComicId();
            tbn_topic_start.setText("继续阅读");
            tbn_topic_start1.setText("继续阅读");
        }else{
            tbn_topic_start.setText("开始阅读");
            tbn_topic_start1.setText("开始阅读");
        }
    }

    /**
     * Set to false only when a paging response has code 12004, and set back to true by a re-sort.
     */
    private boolean hasMore = true;
    /**
     * True from a page request until its response.
     */
    private boolean loadingMore;
    /**
     * Shared by both start buttons, since only one of the two title layouts is visible at a time.
     */
    View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // workInfo is null before the first successful details response, and then the click
            // shows a toast instead.
            if (workInfo == null || workInfo.getComics().size() == 0) {
                ToastUtils.showToast(TopicActivity.this, "暂无条漫");
                return;
            }
            if (!isReaded || TextUtils.isEmpty(lastReadComicId)) {
                // With nothing read, or no current chapter, reading opens with the
                // getFirst_words_num() value as the id.
                String firstComicId = workInfo.getFirst_words_num();
                ReadActivity.startAcitivty(TopicActivity.this,firstComicId);
            } else {
                ReadActivity.startAcitivty(TopicActivity.this,lastReadComicId);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for configuration changes the activity handles itself. It starts a fresh
        // instance for the same topicId, with an empty title, and finishes this one, so the layout
        // is chosen again by initViews.
        startTopicActivity(this,topicId,"");
        finish();
    }

}
