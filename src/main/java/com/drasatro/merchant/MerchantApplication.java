/*
 * Sets up process-wide state when the app starts and keeps a static registry of activities that
 * can be finished together. Before onCreate, attachBaseContext installs MultiDex. onCreate then
 * builds the config and starts, in order, the service factory, the image loader, the local
 * database, device parameters, community login and push-click handling. It then switches off
 * automatic update checks. A closing log line is written only if every one of these steps returns
 * without throwing.
 */
package com.drasatro.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.drasatro.merchant.activity.MainActivity_;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseHelper;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.UmengLoginServiceImpl;
import com.drasatro.merchant.util.DeviceParamsHelper;
import com.selvovex.android.SelvovexApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.custom.UmengLoginResultStrategy;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.EApplication;
import org.apache.log4j.Logger;

/**
 * AndroidAnnotations generates an enhanced subclass from this annotation, in the same way the
 * generated Config_ type used below comes from annotations.
 */
@EApplication
public class MerchantApplication extends SelvovexApplication {
    /**
     * 存储需要相关杀掉的Activity
     */
    private static Map<String, Activity> destoryMap = new HashMap<>();

    /**
     * <p>config of the application.
     */
    protected Config_ config;

    /**
     * <p>
     * when application be created, the method will be call.
     */
    @Override
    public void onCreate() {
        // The base class must finish its own setup first, since logging and the helper returned by
        // getApplicationHelper come from it.
        super.onCreate();

        //初始化配置文件
        config = new Config_(this);

        // The logger is fetched early, but it is only used at the end as a marker that the whole
        // startup sequence completed.
        Logger log = Logger.getLogger(MerchantApplication.class);

        initService();
        initImageLoader();

        // The database is opened once at startup, so table creation or upgrade happens here rather
        // than on the first query.
        initDatabase();

        // 初始化设备相关参数设置
        DeviceParamsHelper.init(this);

        initUmengCommunity();

        // Registering the click handler during application creation means notification taps are
        // handled even when no activity is running.
        initUmengPush();
        //关闭友盟自动升级功能
        UmengUpdateAgent.setUpdateCheckConfig(false);

        log.info("MerchantApplication onCreate ok!");
    }


    private void initUmengCommunity() {
        //初始化友盟社区
        CommunityFactory.getCommSDK(this);
        //添加自定义的第三方登录
        LoginSDKManager.getInstance().addAndUse(new UmengLoginServiceImpl(this));
        //设置返回结果的处理
        CommConfig.getConfig().setLoginResultStrategy(new UmengLoginResultStrategy());
    }

    /**
     * <p> 初始化友盟相关设置， 目前包含：消息推送。
     */
    protected void initUmengPush() {
        // init umeng push
        UmengNotificationClickHandler msgClickHandler = new UmengNotificationClickHandler() {

            // Invoked by the push library when the user taps a notification carrying a custom
            // action; it opens the main screen.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Intent intent = new Intent(context, MainActivity_.class);
                // Required because the activity is started from a non-Activity context, which has
                // no task to join.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Map<String, String> extra = msg.extra;
                // Only the "u" entry of the message extras is forwarded; if the message has no
                // such key, the extra is put as null.
                intent.putExtra("u", extra.get("u"));
                // Uses the application's own startActivity rather than the handler's context
                // argument; the new-task flag above is what makes this legal.
                startActivity(intent);
            }
        };

        PushAgent mPushAgent = PushAgent.getInstance(MerchantApplication.this);
        mPushAgent.setNotificationClickHandler(msgClickHandler);
    }

    private void initService() {
        ServiceFactory.init(this);
    }

    private void initImageLoader() {
        // Uses the library's default cache and thread settings; only the context is supplied.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initDatabase() {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.getWritableDatabase();
    }

    /**
     * Picks the log location by storage type: emulated external storage gives <external app
     * files>/logs/app.log, otherwise the log goes to <internal files>/app.log without a logs
     * subfolder.
     */
    @Override
    protected String getLogFilePath() {
        if (isExternalStorageEmulated()) {
            return getExternalFilesDir("logs").getAbsolutePath() + "/app.log";
        } else {
            return getFilesDir().getAbsolutePath() + "/app.log";
        }
    }

    @Override
    public MerchantApplicationHelper getApplicationHelper() {
        // A new helper is built on every call; no instance is cached here.
        return new MerchantApplicationHelper(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate and the init calls above run.
        MultiDex.install(this);
    }

    @Override
    protected boolean isShowSelvovexLog() {
        return false;
    }

    public static void addDestoryActivity(Activity activity, String activityName) {
        // Keyed by name, so registering a second activity under the same name replaces the first
        // in the map.
        destoryMap.put(activityName, activity);
    }

    //销毁Activity
    public static void destoryActivity() {
        Set<String> keySet = destoryMap.keySet();
        // Finishes every registered activity in map order; the map itself is left as it is.
        for (String key : keySet) {
            destoryMap.get(key).finish();
        }
    }

    /**
     * Callback set that mirrors the Activity lifecycle, with one method per stage, each given the
     * affected activity.
     */
    public interface OnApplicationListener {

        void onCreate(Activity activity);

        void onDestroy(Activity activity);

        void onStart(Activity activity);

        void onStop(Activity activity);

        void onPause(Activity activity);

        void onResume(Activity activity);
    }
}
