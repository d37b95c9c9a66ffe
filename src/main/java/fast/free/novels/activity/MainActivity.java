/*
 * Launch screen that starts analytics, fetches online switches, may show a splash ad and an
 * interstitial ad, then opens the reader screen Home2Activity and finishes. In this class the
 * reader is opened only by jumpHandler message 1. That message is sent after a fixed delay when
 * splash ads are off, when the splash closes or fails, or when the interstitial is dismissed. A
 * background thread started in onCreate waits on the online parameters and may open
 * WidgetAlertActivity, while the UI thread may also open the channel page WidgeActivity. The
 * isForeground flag, flipped by lifecycle and ad callbacks, decides whether a resume or splash
 * close moves on or only marks the screen as showing.
 */
package fast.free.novels.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.kingreader.framework.hd.Home2Activity;
import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewInstlListener;
import com.kyview.interfaces.AdViewSpreadListener;
import com.kyview.manager.AdViewInstlManager;
import com.kyview.manager.AdViewSpreadManager;
import com.umeng.analytics.MobclickAgent;

import fast.free.novels.MyConstant;
import fast.free.novels.R;
import fast.free.novels.util.OnlineParameterRequest;
import fast.free.novels.util.SharedPrefUtils;

import zhangshangjuhe.example.mylibrary.RegulateActivity;
import zhangshangjuhe.example.mylibrary.WidgeActivity;
import zhangshangjuhe.example.mylibrary.util.UmUtils;

public class MainActivity extends Activity implements AdViewSpreadListener, UmUtils {


    /**
     * One ad key, given to both ad managers' init and reused for every ad request in this class.
     */
    private static final String[] adKeys = {MyConstant.ADVIEW_KEY};
    private boolean leadingInEnabled = false;
    private Handler jumpHandler;
    private String deviceId;
    private InitConfiguration initConfig;
    private RelativeLayout skipView;
    /**
     * False until the first onResume and again after each onPause; onRestart, onAdRecieved and the
     * first onResume set it true.
     */
    private boolean isForeground;
    /**
     * Set only by the interstitial listener; when true, a return to the screen, a splash close or
     * a splash failure shows the interstitial instead of jumping straight to the reader.
     */
    private boolean adLoaded;
    /**
     * Created in onCreate before the background thread starts, then read both by that thread and
     * by the UI thread right after it.
     */
    private OnlineParameterRequest parameterRequest;
    /**
     * Callbacks for the interstitial requested in onCreate: receiving or failing records whether
     * one is ready, and dismissing it opens the reader.
     */
    AdViewInstlListener instlListener = new AdViewInstlListener() {
        @Override
        public void onAdDismiss(String s) {
            Message message = Message.obtain();
            message.what = 1;
            jumpHandler.sendMessage(message);
        }

        @Override
        public void onAdDisplay(String s) {

        }

        @Override
        public void onAdClick(String s) {

        }

        @Override
        public void onAdRecieved(String s) {
            adLoaded = true;
        }

        @Override
        public void onAdFailed(String s) {
            adLoaded = false;
        }
    };



    public MainActivity() {
        // Handler built with no explicit looper, so it binds to the thread that constructs the
        // activity; message 1 is the single trigger that leaves this screen for the reader.
        jumpHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The reader opens once, so a launch message still pending is dropped.
                    removeMessages(1);
                    TelephonyManager telephonyManager = (TelephonyManager) MainActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId needs the phone-state permission; the value is passed to the
                    // reader as its registration user id, together with channel id 214.
                    deviceId = telephonyManager.getDeviceId();
                    Intent intent = new Intent(MainActivity.this, Home2Activity.class);
                    intent.putExtra(Home2Activity.USER_ID_INFO_FOR_REGISTER, deviceId);
                    intent.putExtra(Home2Activity.KINGREADER_CHANNEL_ID, "214");
                    startActivity(intent);
                    // Finishing keeps back navigation from the reader returning to this launch
                    // screen.
                    finish();
                }
            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(this, MyConstant.UM_KEY,
                        MyConstant.UM_CHANNEL));
        parameterRequest = new  OnlineParameterRequest(this);

        // Work that depends on the online parameters runs off the UI thread; it blocks 8 s, plus 4
        // s more when splash ads are on, so the alert check runs 12 s or 8 s after launch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                parameterRequest.initRequest();

                MultiDex.install(MainActivity.this);
                try {

                    Thread.sleep(8000);
                    if(parameterRequest.SplashADSwitch())Thread.sleep(4000);

                    leadingInEnabled = parameterRequest.LeadingInSwitch();


                    //读取SharedPreferences文件
                    Context context = getApplication();
                    // Neither alert opens once isConfirm is true in preferences; the false default
                    // lets a fresh install see them when AlertSwitch is on.
                    boolean isConfirm = SharedPrefUtils.readBooleanFromSP(context,
                            "isConfirm", false);
                    if(!isConfirm && parameterRequest.AlertSwitch()){

                        //是否评分提醒
                        if(parameterRequest.isEvaluateAlert()){

                            int times = SharedPrefUtils.readIntFromSP(context,
                                    "startTime", 0);
                            // The prompt opens only while the startTime count is below 3;
                            // WidgetAlertActivity adds one per cancel of a three-part alert, so
                            // after three cancels times is 3 and nothing opens.
                            if(times < 3){
                                Intent intent = new Intent(context,WidgetAlertActivity.class);
                                // NEW_TASK is required because the start comes from the
                                // application context, not from an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                Bundle bundle = new Bundle();
                                bundle.putString("AlertText", parameterRequest.getAlert());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }

                        }else{
                            // 在线参数中的文本
                            Log.e("opr",parameterRequest.getAlertText());
                            // This alert opens only when the online text differs from the value
                            // WidgetAlertActivity saved under AlertSet/AlertText.
                            String onlineText = parameterRequest.getAlertText();
                            //已保存文本
                            String savedText = SharedPrefUtils.readStringFromSP(getApplication(),
                                    "AlertSet", "AlertText");
                            //文本是否有变化,有变化弹出
                            if(!onlineText.equals(savedText)){
                                Intent intent = new Intent(context,WidgetAlertActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                Bundle bundle = new Bundle();
                                bundle.putString("AlertText", parameterRequest.getAlert());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    }


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();


        super.onCreate(savedInstanceState);

        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Content is set only after the window features above, since requestWindowFeature is
        // refused once content exists.
        setContentView(R.layout.activity_main);
        skipView = findViewById(R.id.skip_view);

        // Ad managers are initialised, and an interstitial requested, only when splashADS is on;
        // otherwise adLoaded stays false and the branches that test it send the reader jump
        // instead.
        if(parameterRequest.splashADS()){
            // 设置每次都更新
            initConfig = new InitConfiguration.Builder(this)
                    .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
                    .build();
            AdViewSpreadManager.getInstance(this).init(initConfig,adKeys);

            AdViewInstlManager.getInstance(getApplication()).init(initConfig,adKeys);
            AdViewInstlManager.getInstance(this).requestAd(this,MyConstant.ADVIEW_KEY, instlListener);

        }

        SystemClock.sleep(1600);
        // 开屏广告
        if (parameterRequest.SplashADSwitch()) {
            // Marks in both the application's and this activity's preferences that the splash is
            // on; the alert list is stored only when it has entries.
            SharedPrefUtils.writeStringToSP(getApplication(),"splash", "1");
            SharedPrefUtils.writeStringToSP(this,"splash", "1");

            if(parameterRequest.getAlertList()!=null&&parameterRequest.getAlertList().length>0){
                SharedPrefUtils.writeStringArrayToSp(this,"alertList",parameterRequest.getAlertList());
            }


            // The skip view is handed to the ad manager; the splash then reports back through
            // onAdClose or onAdFailed on this activity.
            skipView.setVisibility(View.VISIBLE);
            AdViewSpreadManager.getInstance(this).request( this,
                    MyConstant.ADVIEW_KEY,this,
                    findViewById(R.id.splash_container),
                    skipView);
        } else {
            // 不显示开屏广告
            skipView.setVisibility(View.GONE);
            //3.6秒后跳转至阅读器主界面
            Message message = Message.obtain();
            message.what = 1;
            jumpHandler.sendMessageDelayed(message,3600);
        }

        if(parameterRequest.LeadingInSwitch()){
            // 跳转渠道导流页
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setClass(this, WidgeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("channel",MyConstant.CHANNEL);
            intent.putExtras(bundle);
            // addFlags keeps the NO_ANIMATION set above; NEW_TASK is needed because the
            // application context starts the channel page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getApplicationContext().startActivity(intent);
            overridePendingTransition(0, 0);
        }


    }

    @Override
    public void onPause() {
        // Suppresses the transition when another screen, such as the channel page or an alert,
        // covers this one.
        overridePendingTransition(0, 0);
        super.onPause();
        MobclickAgent.onPause(this);
        Log.d("main:","onpause");
        // Cleared so a resume after a stop can be told from a resume after a mere pause: onRestart
        // sets it back to true before onResume, while a pause without a stop leaves it false.
        isForeground = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("main:","onresume");
        MobclickAgent.onResume(this);

        // True on the return path through onRestart, so the screen moves on; on the first resume
        // it is false and is only set, letting the splash decide later.
        if(isForeground){
            //判断是否为冷启动
            if(adLoaded)
                AdViewInstlManager.getInstance(this).showAd(this,MyConstant.ADVIEW_KEY);
            else{
                Message message = Message.obtain();
                message.what = 1;
                jumpHandler.sendMessage(message);
            }
        }else isForeground = true;
    }

    @Override
    protected void onStop() {
        // Each stop registers this activity with RegulateActivity, so the market and analytics
        // callbacks below are delivered here.
        super.onStop();
        //提供渠道导流引导的界面的监听接口
        RegulateActivity.setListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set before onResume runs, so resuming after a stop continues to the interstitial or the
        // reader.
        isForeground = true;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending launch message, so a screen that was left opens no reader.
        jumpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAdClose(String s) {
        // Same decision as onResume: e.g. on a cold start the first onResume set the flag, so
        // closing the splash shows the loaded interstitial or opens the reader at once.
        if(isForeground){
            //判断是否为冷启动
            if(adLoaded)
                AdViewInstlManager.getInstance(this).showAd(this,MyConstant.ADVIEW_KEY);
            else{
                Message message = Message.obtain();
                message.what = 1;
                jumpHandler.sendMessage(message);
            }
        }else isForeground = true;
    }

    @Override
    public void onAdDisplay(String s) {

    }

    @Override
    public void onAdFailed(String s) {
        // A failed splash skips the visibility check: the interstitial shows if ready, else the
        // reader opens after 2.6 s.
        if(adLoaded)
            AdViewInstlManager.getInstance(this).showAd(this,MyConstant.ADVIEW_KEY);
        else  {
            Message message = Message.obtain();
            message.what = 1;
            jumpHandler.sendMessageDelayed(message,2600);

        }
    }

    @Override
    public void onAdRecieved(String s) {
        // Marking the screen as showing here makes the later onAdClose move on rather than only
        // set the flag.
        isForeground = true;

    }

    @Override
    public void onAdSpreadNotifyCallback(String s, ViewGroup viewGroup, int i, int i1) {

    }

    @Override
    public void onAdClick(String s) {

    }

    @Override
    public void sureGoToMarket() {
        // Answers to the channel page's market prompt: each reports a custom analytics event,
        // download or undownload.
        MobclickAgent.onEvent(getApplication(),"download");

    }

    @Override
    public void unGoToMarket() {
        MobclickAgent.onEvent(getApplication(),"undownload");

    }

    //实现友盟页面访问和事件上报统计
    @Override
    public void umPause() {
        // Page-time hooks for the channel page, reported against the application context rather
        // than this activity.
        MobclickAgent.onPause(getApplication());
    }

    @Override
    public void umResume() {
        MobclickAgent.onResume(getApplication());
    }


}
