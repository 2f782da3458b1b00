/*
 * Shows a user-agreement dialog until the user accepts it, then requests start-page data and opens
 * the main screen after one second. Acceptance is stored in shared preferences under is_agreement,
 * so later launches skip the dialog and go straight on. If the start-page response arrives, it
 * updates the request token and stores contact details in preferences, but the main screen does
 * not wait for it.
 */
package com.dormelia.tv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dormelia.tv.MainActivity;
import com.dormelia.tv.R;
import com.dormelia.tv.bean.StartPagerBean;
import com.dormelia.tv.datarequest.common.Constants;
import com.dormelia.tv.datarequest.neworkWrapper.BaseData;
import com.dormelia.tv.datarequest.neworkWrapper.IDataResponse;
import com.dormelia.tv.request.DataRequestTool;
import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.EmptyUtils;
import com.dormelia.tv.utils.SPUtils;
import com.dormelia.tv.utils.ToastUtils;
import com.dormelia.tv.utils.gson.util.StringUtils;
import com.dormelia.tv.view.AgreementDialog;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    Handler handler;
    /**
     * Opens the main screen and finishes the splash, so back navigation does not return here.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            MainActivity.startMainActivity(SplashActivity.this);
            SplashActivity.this.finish();
        }
    };

    private StartPagerResponseCallback responseCallback;
    private AgreementDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler = new Handler();
        responseCallback = new StartPagerResponseCallback();
        checkAgreement();

    }

    /**
     * 请求启动页信息并延迟进入主页
     */
    private void enterApp(){
        getStart();
        // The one-second timer and the request run independently, so the main screen opens whether
        // or not the start-page response has arrived.
        handler.postDelayed(finishRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps a splash that is destroyed during the delay from
        // launching the main screen.
        handler.removeCallbacks(finishRunnable);
        super.onDestroy();
    }

    /**
     * 判断 用户协议使用状况
     */
    private void checkAgreement(){
        // The default is false, so a fresh install always sees the dialog.
        boolean isAgreement=(Boolean)SPUtils.get("share_data","is_agreement",false);

        if(!isAgreement){

            agreementDialog=new AgreementDialog(this);
            agreementDialog.setOnClickListener(new AgreementDialog.OnClickListener() {
                @Override
                public void onClickOk() {
                    // The flag is saved before entering, so acceptance persists even if the app is
                    // closed during the splash delay.
                    SPUtils.put("share_data","is_agreement",true);
                    agreementDialog.dismiss();
                    agreementDialog=null;

                    enterApp();

                }

                @Override
                public void onClickCancel() {
                    // Declining only shows a toast and never calls enterApp, so the app does not
                    // move past this screen.
                    ToastUtils.showToast(SplashActivity.this,"为保护您的权益，在使用我们的服务前，需要您同意并接受《用户协议》及《隐私政策》全部条款内容，感谢您的配合");
                }
            });
            agreementDialog.show();
        }else {
            enterApp();
        }
    }

    /**
     * 获取启动页信息
     */
    public void getStart() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(Constants.APIKEY, Constants.RequestAction.getAdv());
        ServiceProvider.postAsyn(this, responseCallback, paramMap, StartPagerBean.class, this);
    }

    class StartPagerResponseCallback implements IDataResponse {

        @Override
        public void onResponse(BaseData response) {
            if (DataRequestTool.noError(SplashActivity.this, response, false)) {
                // The instanceof check also rejects a null payload, because instanceof is false
                // for null.
                if(!(response.getData() instanceof StartPagerBean)){
                    return;
                }
                StartPagerBean bean = (StartPagerBean) response.getData();
                if (null == bean || null == bean.getData()) {
                    return;
                }

                // Only a non-empty token replaces the one held by ServiceProvider.
                if(!StringUtils.isEmpty(bean.getData().getToken())){
                    ServiceProvider.setToken(bean.getData().getToken());
                }

                // Contact preferences are written only when the contact object is present.
                if(EmptyUtils.isNotEmpty(bean.getData().getContact())){
                    SPUtils.put("share_data", "contribution_email", bean.getData().getContact().getContribution());
                    SPUtils.put("share_data", "cooperation_email", bean.getData().getContact().getCooperation_email());
                    SPUtils.put("share_data", "customer_service_email", bean.getData().getContact().getCustomer_service_email());
                    SPUtils.put("share_data", "service_qq", bean.getData().getContact().getQq());
                }

            }
        }
    }

}
