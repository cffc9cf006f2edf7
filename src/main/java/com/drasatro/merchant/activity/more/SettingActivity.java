/*
 * Settings screen that shows and clears cache size, toggles push notifications, starts a manual
 * update check, and opens the app market, the about screen and the feedback screen. Cache size is
 * read from two external-storage folders, while clearing also wipes the image loader caches and
 * the WebView files and databases under the app's private storage. The push toggle both switches
 * the push agent and persists the choice in config.
 */
package com.drasatro.merchant.activity.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.update.AutoUpdateActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.TelHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends MerchantActivity {

    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * These paths are built once, when the class loads, from the external storage root.
     */
    private static String merchantCacheFileFolder = Environment.getExternalStorageDirectory() + "/Android/com/selvovex/android/cache";
    private static String imageLoaderCacheFileFolder = Environment.getExternalStorageDirectory() + "/Android/data/com.drasatro.merchant/cache";
    private File merchantCacheFile;
    private File imageLoaderCacheFile;

    @ViewById(R.id.cache_size_tv)
    protected TextView cacheSizeTv;
    @ViewById(R.id.push_btn)
    protected ToggleButton pushBtn;

    private PushAgent mPushAgent;
    private AutoUpdateActionImpl autoUpdateAction;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchantCacheFile = new File(merchantCacheFileFolder);
        imageLoaderCacheFile = new File(imageLoaderCacheFileFolder);
        mPushAgent = PushAgent.getInstance(this);
        autoUpdateAction = new AutoUpdateActionImpl(this);

    }

    @Override
    protected void initView() {
        super.initView();
        // The toggle starts in the push agent's current state rather than in the saved config
        // value.
        pushBtn.setChecked(mPushAgent.isEnabled());
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.setting_activity_title);
        // The size is in megabytes rounded to two decimals, with "M" appended for display.
        cacheSizeTv.setText(getCacheSize() + "M");
    }

    @Click(R.id.clear_cache_group)
    protected void onClearCacheGroupClick() {
        clearCache();
        makeToast(R.string.more_activity_clear_cache_succeed_hint);
        // The size is read again after clearing, so the label shows whatever is left in the two
        // measured folders.
        cacheSizeTv.setText(getCacheSize() + "M");
    }

    @Click(R.id.push_btn)
    protected void onPushBtnClick() {
        // By the time the click handler runs, isChecked already holds the new state, so checked
        // means the user just turned push on.
        if (pushBtn.isChecked()) {
            mPushAgent.enable();
            makeToast("已开启推送通知");
            // The choice is saved as well as applied to the agent, so the stored flag follows the
            // toggle.
            config.edit().isPushEnable().put(true).apply();
        } else {
            mPushAgent.disable();
            makeToast("已关闭推送通知");
            config.edit().isPushEnable().put(false).apply();
        }
    }

    @Click(R.id.app_update_group)
    protected void onCheckVersionGroup() {

        //更新
        MobclickAgent.onEvent(SettingActivity.this,"more_update_click");
        setUmengUpdate();

    }

    @Click(R.id.support_group)
    protected void openAppStore() {
        MobclickAgent.onEvent(SettingActivity.this, "more_support_click");
	    try {

		    // The market address is built from a prefix resource followed by the package name
		    // resource.
		    String url = getString(R.string.url_of_app_market) + getString(R.string.merchant_package);
		    Uri content_url = Uri.parse(url);
		    Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		    startActivity(intent);
	    } catch (ActivityNotFoundException e) {

		    // This fallback runs only when no installed app can open the market address, and it
		    // opens a web page in a browser instead.
		    Uri content_url = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.drasatro.merchant");
		    Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		    startActivity(intent);
	    } catch (Exception e) {
		    e.printStackTrace();
	    }
    }

	@Click(R.id.about_developer_group)
    protected void onAboutDeveloperGroup() {
      /*  补充友盟统计代码*/
        MobclickAgent.onEvent(SettingActivity.this, "more_about_click");
        AboutUsActivity_.intent(this).start();
    }

    @Click(R.id.feedback_group)
    protected void onFeedbackGroup(){
        MobclickAgent.onEvent(SettingActivity.this, "more_recomm_click");
        FeedbackActivity_.intent(this).start();
    }

    @Click(R.id.tel_btn)
    protected void onTelGroup(){
        TelHelper.call(this);
    }

    protected void clearCache(){
        // Only direct entries of this folder are deleted. A subfolder that still has content
        // stays, because File.delete cannot remove a non-empty directory.
        if(merchantCacheFile != null && merchantCacheFile.exists() && merchantCacheFile.isDirectory()){
            for(File item : merchantCacheFile.listFiles()){
                item.delete();
            }
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
        // Passing the current time as the cutoff means any entry modified before now is deleted.
        clearWebViewCacheFolder(getCacheDir(), System.currentTimeMillis());
        deleteWebViewDB();
    }

    /**
     * 根据时间戳删除指定目录下的缓存（File）
     * @param dir webview缓存目录
     * @param numDays 当前系统时间
     * @return 删除的文件数
     */
    private int clearWebViewCacheFolder(File dir, long numDays) {
        // numDays is used as a millisecond timestamp cutoff and compared with lastModified, not as
        // a day count.
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory()) {
            try {
                for (File child:dir.listFiles()) {
                    // 递归删除目录中的子目录下
                    if (child.isDirectory()) {
                        // Recursing first empties a subfolder, so the delete attempt that follows
                        // for it can succeed. For example, a folder holding a.txt and sub/b.txt,
                        // all older than the cutoff, yields b.txt, then sub, then a.txt, for a
                        // total of 3.
                        deletedFiles += clearWebViewCacheFolder(child, numDays);
                    }
                    // 目录下的文件
                    if (child.lastModified() < numDays) {
                        // Only successful deletions are counted.
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }


    /**
     * 删除WebView缓存数据库
     */
    protected void deleteWebViewDB(){
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the app-cache folder under the app's private files directory, which is separate
        // from the webviewCache folder in the cache directory.
        File appCacheDir = new File(getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIRNAME);
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
        //删除webview 缓存目录
        if(webviewCacheDir.exists()){
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if(appCacheDir.exists()){
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param file 要删除的文件或文件夹
     */
    public void deleteFile(File file) {
        // Children are deleted depth-first, and then the entry itself, so a folder is already
        // empty when its own delete runs.
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }else if(file.isDirectory()){
                File files[] = file.listFiles();
                for(int i=0;i<files.length;i++){
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    protected float getCacheSize(){
        float cacheSize = 0;
        // Only the direct entries of each folder are summed, so the contents of nested folders are
        // not counted.
        File[] merchantItems = merchantCacheFile != null && merchantCacheFile.exists() && merchantCacheFile.isDirectory() ? merchantCacheFile.listFiles() : null;
        if(merchantItems != null){
            for(File item : merchantItems){
                cacheSize += item.length();
            }
        }
        File[] imageLoaderItems = imageLoaderCacheFile != null && imageLoaderCacheFile.exists() && imageLoaderCacheFile.isDirectory() ? imageLoaderCacheFile.listFiles() : null;
        if(imageLoaderItems != null){
            for(File item : imageLoaderItems){
                cacheSize += item.length();
            }
        }
        // 换算为 MB，保留两位小数
        cacheSize = Math.round(((float)cacheSize / 1024 / 1024) * 100) / 100.0F;
        // For example, 1,234,567 bytes is about 1.1774 MB; times 100 is 117.74, which rounds to
        // 118, and dividing by 100 gives 1.18.
        return cacheSize;
    }

    //手动检查更新
    protected void setUmengUpdate(){
        // This starts a user-requested update check through the update action created in onCreate.
        autoUpdateAction.manualUpdate();
    }

}
