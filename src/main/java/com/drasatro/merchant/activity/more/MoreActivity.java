/*
 * Builds the settings screen. It switches between a login entry and the signed-in user's avatar
 * and nickname based on the stored login flag, opens sub-screens, fills in the dialer and opens
 * the app-market page. It also reports and clears cached data: the size shown comes from the two
 * external folders whose File fields onCreate creates, and clearing also empties the image
 * loader's caches and WebView data in private storage. Version checks go through the Umeng update
 * agent, whose callback parses a JSON rule placed after a "*" in the update log. That rule sets
 * forceUpdate, which the dialog listener reads to end the process.
 */
package com.drasatro.merchant.activity.more;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.favorite.FavoriteActivity_;
import com.drasatro.merchant.activity.login.MerchantLoginActivity_;
import com.drasatro.merchant.activity.login.MyInfoActivity_;
import com.drasatro.merchant.activity.offline.OfflineDataActivity_;
import com.drasatro.merchant.activity.tools.faq.FAQActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.drasatro.merchant.util.VersionHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_more)
public class MoreActivity extends MerchantActivity {

	protected Resources resources;
	public static final boolean ISLOGIN = false;

	/**
	 * Its top-level files count toward the shown size and are deleted on clear. The path is
	 * resolved once, when the class loads.
	 */
	private static String merchantCacheFileFolder = Environment
			.getExternalStorageDirectory() + "/Android/com/selvovex/android/cache";

	private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Only measured for the shown size; clearCache empties it through ImageLoader.clearDiskCache
     * instead of walking it.
     */
    private static String imageLoaderCacheFileFolder = Environment
            .getExternalStorageDirectory() + "/Android/data/com.drasatro.merchant/cache";
	private File merchantCacheFile;
	private File imageLoaderCacheFile;

	protected UMSocialService mController;

	@ViewById(R.id.loginGroup)
	protected RelativeLayout loginGroup;
	@ViewById(R.id.userInfoGroup)
	protected RelativeLayout userInfoGroup;
	@ViewById(R.id.favoriteGroup)
	protected RelativeLayout favoriteGroup;
	@ViewById(R.id.offlineDataGroup)
	protected RelativeLayout offlineDataGroup;
	@ViewById(R.id.textSizeGroup)
	protected RelativeLayout textSizeGroup;
	@ViewById(R.id.cacheSizeValue)
	protected TextView cacheSizeValue;
	@ViewById(R.id.clearCacheGroup)
	protected RelativeLayout clearCacheGroup;
	@ViewById(R.id.feedbackGroup)
	protected RelativeLayout feedbackGroup;
	@ViewById(R.id.telGroup)
	protected RelativeLayout telGroup;
	@ViewById(R.id.appraiseGroup)
	protected RelativeLayout appraiseGroup;
	@ViewById(R.id.faqGroup)
	protected RelativeLayout faqGroup;
	@ViewById(R.id.checkVersionGroup)
	protected RelativeLayout checkVersionGroup;
	@ViewById(R.id.aboutDeveloperGroup)
	protected RelativeLayout aboutDeveloperGroup;
	@ViewById(R.id.avatarImg)
	protected ImageView avatarImg;
	@ViewById(R.id.nicknameValue)
	protected TextView nicknameValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.more_activity_title);

		// getCacheSize and clearCache treat a null field as an absent folder, so before this runs
		// they measure and delete nothing here.
		merchantCacheFile = new File(merchantCacheFileFolder);
		imageLoaderCacheFile = new File(imageLoaderCacheFileFolder);

		resources = getResources();

		mController = UMServiceFactory
				.getUMSocialService("com.umeng.login");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs whenever any screen started for a result returns (login with code 6 or 8, user info
		// with 9), whatever the code or result, and re-reads the login flag so the header matches
		// it.
		if (config.isLogin().get()) {
			loginGroup.setVisibility(View.GONE);
			userInfoGroup.setVisibility(View.VISIBLE);
		} else {
			loginGroup.setVisibility(View.VISIBLE);
			userInfoGroup.setVisibility(View.GONE);
		}
		// Avatar and nickname are reloaded only when signed in, picking up changes made on the
		// info screen.
		if (userInfoGroup.getVisibility() == View.VISIBLE) {
			ImageLoaderHelper.loadAvatar(config.avatarImg().get(), avatarImg);
			nicknameValue.setText(config.nickname().get());

		}
	}

	@Override
	protected void initView() {
		super.initView();
		// Shown in megabytes with at most two decimals, such as 1.18M.
		cacheSizeValue.setText(getCacheSize() + "M");
		// Only one of the two groups is hidden here; the other keeps the visibility the layout
		// gives it.
		if (config.isLogin().get()) {
			loginGroup.setVisibility(View.GONE);
			ImageLoaderHelper.loadAvatar(config.avatarImg().get(), avatarImg);
			nicknameValue.setText(config.nickname().get());
		} else {
			userInfoGroup.setVisibility(View.GONE);
		}
	}

	@Click(R.id.feedbackGroup)
	protected void onFeedbackGroup() {
		FeedbackActivity_.intent(this).start();
	}

	@Click(R.id.checkVersionGroup)
	protected void onCheckVersionGroup() {
		setUmengUpdate();
	}

	@Click(R.id.aboutDeveloperGroup)
	protected void onAboutDeveloperGroup() {
		AboutUsActivity_.intent(this).start();
	}

	@Click(R.id.clearCacheGroup)
	protected void onClearCacheGroup() {
		clearCache();
		makeToast(R.string.more_activity_clear_cache_succeed_hint);
		// Recomputed after clearing, so the label shows whatever remains in the two measured
		// folders.
		cacheSizeValue.setText(getCacheSize() + "M");
	}

	@Click(R.id.telGroup)
	protected void onTelGroup() {
		// ACTION_DIAL only fills in the dialer with the number; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:"
				+ getResources().getString(R.string.company_telephone));
		intent.setData(data);
		startActivity(intent);
	}

	/**
	 * Sums the lengths of the direct children of both folders and does not walk into subfolders.
	 * Bytes become megabytes rounded to two decimals: 1,234,567 / 1,048,576 = 1.1774, times 100 is
	 * 117.74, which rounds to 118, and dividing by 100 gives 1.18. A missing folder adds nothing,
	 * so with no cache the result is 0.0.
	 */
	protected float getCacheSize() {
        float cacheSize=0;

        if (merchantCacheFile != null && merchantCacheFile.exists()
                && merchantCacheFile.isDirectory()) {
            for (File merchantFile : merchantCacheFile.listFiles()) {
                cacheSize += merchantFile.length();
            }
        }

        if (imageLoaderCacheFile != null && imageLoaderCacheFile.exists()
                && imageLoaderCacheFile.isDirectory()) {
            for (File imageloaderFile : imageLoaderCacheFile.listFiles()) {
                cacheSize += imageloaderFile.length();
            }
        }
		float temp = Math.round(cacheSize / 1024f / 1024f * 100) / 100f;
		return temp;
	}

	/**
	 * Order: top-level files of the merchant folder, then the image loader's disk and memory
	 * caches, then WebView files and databases.
	 */
	protected void clearCache() {
        if (merchantCacheFile != null && merchantCacheFile.exists()
                && merchantCacheFile.isDirectory()) {
            for (File file : merchantCacheFile.listFiles()) {
                file.delete(); // 循环删除缓存目录下的文件
            }
        }

        ImageLoader imageLoader=ImageLoader.getInstance();
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();

		// Using the current time as the cutoff makes every entry last modified before this call
		// eligible, so in effect the app cache directory is emptied recursively.
		clearWebViewCacheFolder(this.getCacheDir(), System.currentTimeMillis());
		deleteWebViewDB();
	}

	/**
	 * Returns how many entries were deleted. Each subfolder is emptied first and then deleted
	 * itself if older than the cutoff; a folder that still holds files fails to delete and is not
	 * counted. An exception ends this level's loop and returns the count so far.
	 */
	private int clearWebViewCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir == null || !dir.isDirectory()) {
			return deletedFiles;
		}
		try {
			for (File child : dir.listFiles()) {
				if (child.isDirectory()) {
					deletedFiles += clearWebViewCacheFolder(child, numDays);
				}
				// numDays is compared as a millisecond timestamp against lastModified.
				if (child.lastModified() < numDays) {
					if (child.delete()) {
						deletedFiles++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deletedFiles;
	}

	/**
	 * db缓存 /data/data/databases
	 */
	protected void deleteWebViewDB() {
		// A missing database just makes deleteDatabase return false; the catch keeps the folder
		// cleanup below running.
		try {
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When reached from clearCache, the cacheDir walk has already run, so the webviewCache
		// check usually finds nothing; the files-dir folder is outside that walk.
		File appCacheFolder = new File(getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME);
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
				+ "/webviewCache");

		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		// 删除webview 缓存目录
		if (appCacheFolder.exists()) {
			deleteFile(appCacheFolder);
		}
	}

	private static final String TAG = MoreActivity.class.getSimpleName();

	/**
	 * 递归删除文件和文件夹
	 *
	 * @param file
	 *            要删除的根目录
	 */
	public void deleteFile(File file) {
		Log.i(TAG, "delete file path=" + file.getAbsolutePath());
		// Children go first, depth first, so the last delete below acts on an empty folder; a path
		// that does not exist is only logged.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			// Also runs for plain files, where this second delete just returns false.
			file.delete();
		}
	}

	@Click(R.id.loginGroup)
	protected void onLoginGroup() {
		// Code 6 brings the result back through onActivityResult, which refreshes the header.
		MerchantLoginActivity_.intent(this).startForResult(6);
	}

	@Click(R.id.userInfoGroup)
	protected void onUserInfoGroup() {
		MyInfoActivity_.intent(this).startForResult(9);
	}

	@Click(R.id.favoriteGroup)
	protected void onFavoriteGroup() {
		// Favorites need a signed-in user; otherwise login opens with request code 8, also passed
		// as an extra, and the header refreshes on return.
		if (config.isLogin().get()) {
			FavoriteActivity_.intent(this).start();
		} else {
			Intent intent = new Intent(this, MerchantLoginActivity_.class);
			intent.putExtra("requestCode", 8);
			startActivityForResult(intent, 8);
		}
	}

	@Click(R.id.offlineDataGroup)
	protected void onOfflineDataGroup() {
		OfflineDataActivity_.intent(this).start();
	}

	@Click(R.id.textSizeGroup)
	protected void onTextSizeGroup() {
		TextSizeActivity_.intent(this).start();
	}

	@Click(R.id.appraiseGroup)
	protected void onAppraiseGroup() {

		// The market prefix resource is joined directly to the package name resource to form the
		// listing address.
		String url = getString(R.string.url_of_app_market)
				+ getString(R.string.merchant_package);
		Uri content_url = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		startActivity(intent);
	}

	@Click(R.id.faqGroup)
	protected void onFAQGroup() {
		FAQActivity_.intent(this).start();
	}

	/*--------------------------------utils------------------------*/
	/**
	 * 设置友盟更新
	 */
	protected void setUmengUpdate() {
		// With auto popup off, the listener below decides what is shown for each status.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					String updateLog = updateInfo.updateLog;
					// The log carries a JSON rule after a "*". For "Fixes\n*{\"lt\":12}" the star
					// is at index 6, so realLog is "Fixes" (the character before the star is
					// dropped) and updateVersion is {"lt":12}. With no star the index is -1, so
					// both are the whole log.
					int updateVersionStart = updateLog.indexOf("*");
					String realLog = updateVersionStart < 0 ? updateLog
							: updateLog.substring(0, Math.max(0, updateVersionStart - 1));
					String updateVersion = updateLog.substring(
							updateVersionStart + 1, updateLog.length());

					try {
						// A rule that is not valid JSON throws here and is only printed, leaving
						// forceUpdate as it was.
						parserForceUpdateVersion(updateVersion);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The rule is stripped so the dialog shows only the release notes.
					updateInfo.updateLog = realLog;
					UmengUpdateAgent.showUpdateDialog(MoreActivity.this,
							updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(
							MoreActivity.this,
							getString(R.string.more_activity_check_version_newest_hint),
							Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(
							MoreActivity.this,
							getString(R.string.more_activity_check_version_no_wifi_hint),
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(
							MoreActivity.this,
							getString(R.string.more_activity_check_version_timeout_hint),
							Toast.LENGTH_SHORT).show();
					break;
				// Any other status still shows the dialog, with the response unmodified.
				default:
					UmengUpdateAgent.showUpdateDialog(MoreActivity.this,
							updateInfo);
				}
			}
		});

		// On any button, if a forced update is pending, the whole process is ended so the old
		// version cannot be used.
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				switch (status) {
				default:
					if (forceUpdate) {
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(0);
					}
					break;
				}
			}
		});

		// Reads forceUpdate as left by earlier checks in this activity; the listener above sets it
		// only once a response arrives.
		if (forceUpdate) {
			UmengUpdateAgent.forceUpdate(this); // 强制更新
		} else {
			UmengUpdateAgent.update(this);
		}
	}

	/**
	 * Starts false and is only ever set to true, by parserForceUpdateVersion.
	 */
	private boolean forceUpdate = false;

	/**
	 * Both keys are optional. "lt" forces the update when the installed version code is below it;
	 * "eq" forces it when its text contains the code as a substring. With code 12, {"lt":15}
	 * forces (12 < 15), {"eq":"12,14"} forces too, and {"lt":10} alone does not.
	 */
	protected void parserForceUpdateVersion(String updateVersion)
			throws JSONException {
		JSONObject versionJson = new JSONObject(updateVersion);
		int lessVersion = 0;
		String specialVersion = "";
		if (versionJson.has("lt")) {
			lessVersion = versionJson.getInt("lt");
		}
		if (versionJson.has("eq")) {
			specialVersion = versionJson.getString("eq");
		}

		int versionCode = VersionHelper.getVersionCode(this);
		if (versionCode < lessVersion) {
			forceUpdate = true;
		}

		if (specialVersion.contains(String.valueOf(versionCode))) {
			forceUpdate = true;
		}
	}
}
