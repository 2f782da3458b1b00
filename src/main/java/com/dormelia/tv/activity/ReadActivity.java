/*
 * Displays one comic chapter as a vertically scrolling list of pages and lets the remote control
 * scroll it, switch chapters and toggle automatic scrolling. Each chapter load goes through
 * getComicArticleData, whose asynchronous response arrives in ComicResponseCallback. That callback
 * replaces comicInfo and comicId, refills the adapter, and records the chapter in both the
 * read-state table and the read-history table. Previous and next navigation read chapter ids from
 * the last loaded comicInfo, so until a response has arrived they only show a toast. A
 * configuration change restarts the screen on the current chapter.
 */
package com.dormelia.tv.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;
import com.dormelia.tv.adapter.ReadRecycleAdapter;
import com.dormelia.tv.bean.ComicActicleBean;
import com.dormelia.tv.bean.ComicInfoBean;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.db.dao.ReadHistoryDao;
import com.dormelia.tv.db.entity.ReadHistoryEntity;
import com.dormelia.tv.greendao.BaseDao;
import com.dormelia.tv.greendao.ReadStateBean;
import com.dormelia.tv.greendao.ReadStateBeanDao;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.SPUtils;
import com.dormelia.tv.utils.ToastUtils;
import com.dormelia.tv.view.AutoPollRecyclerView;
import com.dormelia.tv.view.EndDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadActivity extends Activity {
    private ComicResponseCallback responseCallback;
    public static final int REQUESTCODE = 1;
    @BindView(R.id.tv_read_scroll)
    TextView tvReadScroll;
    @BindView(R.id.tv_read_scroll_hint_ll)
    LinearLayout tvReadScrollLinearLayout;
    @BindView(R.id.rgv_read_grid)
    AutoPollRecyclerView rgvReadGrid;
    @BindView(R.id.ll_read_guide)
    LinearLayout llReadGuide;

    @BindView(R.id.tv_read_title)
    TextView tvReadTitle;

    /**
     * Holds the most recently created end-of-comic dialog so closeEndDialog can dismiss it; it is
     * null until showEndDialog first runs.
     */
    private Dialog endDialog;
    /**
     * Starts as the id from the launching intent and is overwritten with the chapter id from each
     * successful response.
     */
    private String comicId;
    /**
     * Last chapter returned by the server; null until the first load with chapter data arrives.
     */
    private ComicInfoBean comicInfo;

    private ReadRecycleAdapter adapter;

    private ReadHistoryDao readHistoryDao;
    private ReadStateBeanDao readStateDao;
    private int pollMode = 1;// 按确定键时切换到的播放档位（对 4 取余，0 为手动）
    private int quality = 2;// 请求的图片质量

    /**
     * Both launchers put the chapter id under the key "comicId", and initView reads it back, so
     * the key must match in all three places.
     */
    public static void startAcitivty(Context context, String comicId) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("comicId", comicId);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; its onActivityResult
     * receives REQUESTCODE as the request code.
     */
    public static void startAcitivtyForResult(Context context, String comicId) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("comicId", comicId);
        ((Activity) context).startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        ButterKnife.bind(this);
        // initView must run first because it reads comicId and creates the callback and adapter
        // that the request and its response use; initDao runs before initData so the DAOs exist
        // when the response writes state and history.
        initView();
        initDao();
        initData();
    }

    private void initView() {
        comicId = getIntent().getStringExtra("comicId");
        responseCallback = new ComicResponseCallback();
        adapter = new ReadRecycleAdapter(this);
        rgvReadGrid.setAdapter(adapter);
        rgvReadGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


    }

    private void initData() {
        getComicArticleData(comicId);

        // 展示使用说明
        if ((Boolean) SPUtils.get("share_data", "is_first", true)) {
            llReadGuide.setVisibility(View.VISIBLE);
            SPUtils.put("share_data", "is_first", false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events act, so one press scrolls or switches once; the guide hiding below
        // still runs for every event, including key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:// 上
                    // RecyclerView.scrollBy takes pixel offsets, so up and down move the page list
                    // 300 pixels per press.
                    rgvReadGrid.scrollBy(2, -300);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:// 右  手动下一页
                    nextClick();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:// 下
                    rgvReadGrid.scrollBy(2, 300);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:// 左 手动上一页
                    lastClick();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:// 确定 切换模式
                case KeyEvent.KEYCODE_ENTER:
                    String gearStr = "";
                    // pollMode is read before it is incremented, so each press moves to the next
                    // mode: from the start value 1, the first press passes 20 to setTimePoll with
                    // the gear_s label, the second 15 with gear_m, the third 10 with gear_f, the
                    // fourth (4 % 4 = 0) switches to manual, and the fifth returns to 20.
                    switch (pollMode % 4) {
                        case 0:
                            break;
                        case 1:
                            rgvReadGrid.setTimePoll(20);
                            gearStr = "/" + getString(R.string.gear_s);
                            break;
                        case 2:
                            rgvReadGrid.setTimePoll(15);
                            gearStr = "/" + getString(R.string.gear_m);
                            break;
                        case 3:
                            rgvReadGrid.setTimePoll(10);
                            gearStr = "/" + getString(R.string.gear_f);
                            break;
                    }
                    String action;
                    // Mode 0 leaves gearStr empty and stops polling; the other modes start polling
                    // with the value set above.
                    if (pollMode % 4 == 0) {
                        action = getString(R.string.manual);
                        rgvReadGrid.stop();//取消自动轮训
                    } else {
                        action = getString(R.string.auto);
                        rgvReadGrid.start();//开始自动轮训
                    }
                    pollMode++;
                    tvReadScroll.setText("图片播放：" + action + gearStr);
                    ToastUtils.showToast(ReadActivity.this, "图片播放切换为 \"" + action + gearStr + "\" 模式");
                    // The scroll hint is hidden at the first mode switch and stays hidden after
                    // that.
                    if (tvReadScrollLinearLayout.getVisibility() == View.VISIBLE) {
                        tvReadScrollLinearLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // 任意按键后隐藏使用说明
        llReadGuide.setVisibility(View.GONE);

        // Calling super lets the default key handling, such as focus movement, still receive every
        // event.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 上一话点击事件
     */
    public void lastClick() {
        // comicInfo is null until a response with chapter data arrives, so chapter navigation is
        // refused with a network hint.
        if (comicInfo == null) {
            ToastUtils.showToast(ReadActivity.this, "网络好像不太好，过几分钟刷新试试 >_<" );
        } else {
            // The server marks a missing previous chapter with the string "0", so on the first
            // chapter only a toast is shown.
            if (comicInfo.getPre_comic().equals("0")) {
                ToastUtils.showToast(ReadActivity.this, R.string._is_start);
            } else {
                getComicArticleData(comicInfo.getPre_comic());
            }
        }
    }

    /**
     * 下一话点击事件
     */
    public void nextClick() {
        if (comicInfo == null) {
            ToastUtils.showToast(ReadActivity.this, "网络好像不太好，过几分钟刷新试试 >_<" );
        } else {
            // A next id of "0" means the last chapter is showing, so the end dialog opens instead
            // of a request being sent.
            if (comicInfo.getNext_comic().equals("0")) {
                showEndDialog();
            } else {
                getComicArticleData(comicInfo.getNext_comic());
            }
        }
    }

    /**
     * 显示最后一话弹窗
     */
    public void showEndDialog() {
        // A new dialog is created on each call, and only the newest one is kept in endDialog.
        endDialog = new EndDialog(this);
        endDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        endDialog.show();
    }

    /**
     * 关闭最后一话弹窗
     */
    public void closeEndDialog() {
        // Does nothing if no dialog has been shown yet.
        if (endDialog != null) {
            endDialog.dismiss();
        }
    }

    /**
     * 获取漫画文章内容
     */
    public void getComicArticleData(String comic_id) {
        // The request carries the action under Constants.APIKEY, the chapter id and the quality
        // field, which stays at 2 because nothing in this class changes it.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(Constants.APIKEY, Constants.RequestAction.getComicDetail());
        paramMap.put("comic_id", comic_id);
        paramMap.put("quality", quality);
        // The result arrives later in responseCallback, which handles every chapter load the same
        // way, whether it comes from start-up or from left/right navigation.
        ServiceProvider.postAsyn(this, responseCallback, paramMap, ComicActicleBean.class, this);
    }

    /**
     * 创建数据库连接实例
     */
    private void initDao() {
        readHistoryDao = new ReadHistoryDao(ReadActivity.this);
        readStateDao = BaseDao.getInstance(ReadActivity.this).getReadStateDao();
    }

    /**
     * 保存阅读状态
     */
    private void saveReadState(ReadStateBean readStateBean) {
        boolean needInsert = true;
        //查询有没有相同作品的记录
        List<ReadStateBean> list = readStateDao.queryBuilder().where(ReadStateBeanDao.Properties.Topic_id.eq(readStateBean.getTopic_id())).list();
        // With no row for this work yet, the new row is inserted with the state the caller set.
        if (list.size() < 1) {
            readStateDao.insert(readStateBean);
        } else {
            for (ReadStateBean bean : list) {
                // 设置所有相同漫画状态为 1
                bean.setComic_state("1");
                // A stored row of the same comic_id is kept as the current one ("2"), and no extra
                // row is inserted.
                if (bean.getComic_id().equals(readStateBean.getComic_id())) {
                    needInsert = false;
                    bean.setComic_state("2");
                }
                // insertOrReplace writes the new state over the stored row. Example: rows for
                // chapters A and B exist and B is opened, so A becomes "1", B becomes "2" and
                // nothing is inserted; if C is opened instead, both become "1" and C is inserted.
                readStateDao.insertOrReplace(bean);
            }
            // 无当前章节记录，新增
            if (needInsert) {
                readStateDao.insert(readStateBean);
            }
        }
    }

    /**
     * 保存阅读历史
     */
    private void saveReadHistory(ComicInfoBean comicBean) {
        // Every chapter load adds a history entry stamped with the current time in milliseconds;
        // author and works are dereferenced directly, so both must be non-null.
        ReadHistoryEntity readHistoryEntity = new ReadHistoryEntity();
        readHistoryEntity.setAuthorName(comicBean.getAuthor().getNickname());
        readHistoryEntity.setComicId(comicBean.getId());
        readHistoryEntity.setComicName(comicBean.getTitle());
        readHistoryEntity.setWordNum(comicBean.getWords_num());
        readHistoryEntity.setWorksId(comicBean.getWorks_id());
        readHistoryEntity.setWorksImgUrl(comicBean.getWorks().getCover_image_url());
        readHistoryEntity.setWorksName(comicBean.getWorks().getTitle());
        readHistoryEntity.setTime(new Date().getTime());
        readHistoryDao.insertReadHistory(readHistoryEntity);
    }

    class ComicResponseCallback implements IDataResponse {

        @Override
        public void onResponse(BaseData response) {
            // When noError reports an error, the screen stays unchanged and comicInfo keeps its
            // previous value.
            if (DataRequestTool.noError(ReadActivity.this, response, true)) {
                // comicInfo is replaced before the null check, so a response without chapter data
                // disables navigation until the next load succeeds.
                comicInfo = ((ComicActicleBean) response.getData()).getData();
                if (comicInfo != null) {
                    // Clearing before adding makes the new chapter's pages replace the old ones
                    // instead of being appended to them.
                    adapter.clear();
                    // Keeping comicId in step with the shown chapter lets onConfigurationChanged
                    // reopen the chapter the user is on.
                    comicId = comicInfo.getId();
                    tvReadTitle.setText(comicInfo.getTitle());
                    adapter.addItem(comicInfo.getContent());
                    // Jumps back to the first page so the list position does not carry over from
                    // the previous chapter.
                    rgvReadGrid.scrollToPosition(0);
                    // save read state
                    ReadStateBean readStateBean = new ReadStateBean();
                    readStateBean.setTopic_id(comicInfo.getWorks_id());
                    readStateBean.setComic_id(comicInfo.getId());
                    readStateBean.setAuthor(comicInfo.getAuthor().getNickname());
                    readStateBean.setWorkName(comicInfo.getWorks().getTitle());
                    readStateBean.setTitle(comicInfo.getTitle());
                    // State "2" marks the chapter being read, and saveReadState demotes the work's
                    // other rows to "1".
                    readStateBean.setComic_state("2");
                    saveReadState(readStateBean);
                    // save read history
                    saveReadHistory(comicInfo);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result code reuses the value of REQUESTCODE, which is 1.
        setResult(REQUESTCODE);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rather than adapting the layout, the screen relaunches itself on the current chapter and
        // finishes, so the new instance reloads that chapter from the server.
        startAcitivty(this, comicId);
        finish();
    }
}
