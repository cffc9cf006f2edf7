/*
 * Offers a grid of tool shortcuts that open other apps, web pages or the device flashlight. Each
 * grid cell is built from parallel text and drawable arrays, and a tap is dispatched by the cell's
 * drawable id. The note and card shortcuts try explicit package/activity pairs in turn, then fall
 * back to an install dialog that opens an app market or a web page. Recording tries an explicit
 * app, then the system recorder, then an install dialog. The torch keeps the camera field open
 * while lit, and onCameraBtn and onDestroy release it.
 */
package com.drasatro.merchant.activity.tools;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.web.WebViewActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.wdigets.MyAlertDialog;
import com.drasatro.merchant.wdigets.MyAlertDialog.OnPositiveBtnClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tools)
public class ToolsActivity extends MerchantActivity {

	@ViewById(R.id.gridView)
	protected GridView gridView;

	protected String[] itemTexts;
	protected int[] itemImages;
	/**
	 * Rows of {package, activity} that openNoteApp tries in order; cardAppInfo is used the same
	 * way by openCardApp.
	 */
	protected String[][] noteAppInfo;
	protected String[][] cardAppInfo;
	protected boolean is_flashlight;
	protected String flashMode;
	/**
	 * Held only while the torch is lit. It is released when the torch goes off, before the capture
	 * intent starts, and in onDestroy.
	 */
	protected Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.tools_activity_title));
		initNoteAppInfo();
		initCardAppInfo();
	}

	@Override
	protected void onDestroy() {
		// Frees the camera if the screen closes with the torch still on.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		super.initView();
		itemTexts = new String[] { getString(R.string.recording_btn_text), getString(R.string.card_btn_text),
				getString(R.string.note_btn_text), getString(R.string.camera_btn_text),
				getString(R.string.torch_btn_text), getString(R.string.title_of_baidu_map),
				getString(R.string.dianping_btn_text) };
		itemImages = new int[] { R.drawable.tools_activity_recording_img, R.drawable.tools_activity_card_img,
				R.drawable.tools_activity_note_img, R.drawable.tools_activity_camera_img,
				R.drawable.tools_activity_torch_img, R.drawable.tools_activity_map_img,
				R.drawable.tools_activity_dazhong_img };
		// 生成动态数据，加入到List中
		ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
		// itemImages sets the loop bound, so itemTexts must have at least as many entries.
		for (int i = 0; i < itemImages.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", itemImages[i]);
			map.put("itemText", itemTexts[i]);
			itemList.add(map);
		}

		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter adapter = new SimpleAdapter(this, itemList, R.layout.item_tools, new String[] { "itemImage",
				"itemText" }, new int[] { R.id.toolImg, R.id.toolName });
		// 添加并且显示
		gridView.setAdapter(adapter);
		// 添加消息处理
		gridView.setOnItemClickListener(new ToolsListener());
	}

	/**
	 * Releases any camera the torch holds so the capture app can open it, since only one client
	 * can hold a camera at a time. The capture starts with request code 1.
	 */
	protected void onCameraBtn() {
		if (this.camera != null) {
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(camera, 1);
	}

	/**
	 * Always reopens the camera after releasing any held one. On the first tap is_flashlight
	 * becomes true, the camera opens, FLASH_MODE_TORCH is set and the camera is kept. On the
	 * second tap is_flashlight becomes false, the camera is released and reopened, FLASH_MODE_OFF
	 * is set and it is released again. Any exception, such as Camera.open failing, shows the
	 * permission dialog.
	 */
	protected void onTorchBtn(View view) {
		try {
			is_flashlight = !is_flashlight;

			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}

			if (camera == null) {
				camera = Camera.open();
			}
			if (is_flashlight) {
				view.setSelected(true);
				flashMode = Parameters.FLASH_MODE_TORCH;
			} else {
				view.setSelected(false);
				flashMode = Parameters.FLASH_MODE_OFF;
			}

			Parameters parameters = camera.getParameters();

			parameters.setFlashMode(flashMode);
			camera.setParameters(parameters);
			if (!is_flashlight) {
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			openCheckPermissionDialog();
		}
	}

	/**
	 * Shows a fixed hint message; the confirm listener takes no action of its own.
	 */
	protected void openCheckPermissionDialog() {
		MyAlertDialog.showDialog(ToolsActivity.this, "请检查您的拍照权限是否被允许",
				new OnPositiveBtnClickListener() {
					public void onPositiveBtnClick() {

					}
				});
	}

	/**
	 * Tries the configured recorder app by explicit component. ActivityNotFoundException falls
	 * back to the system recorder; other failures are only logged.
	 */
	protected void openLuyinbao() {
		try {
			String appPackage = getString(R.string.luyinbao_package);
			String appActivity = getString(R.string.luyinbao_activity);
			Intent intent = getExternalAppIntent(appPackage, appActivity);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			openLuyin();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any failure to start the system record-sound action leads to the install prompt.
	 */
	protected void openLuyin() {
		try {
			String appActivity = android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION;
			Intent intent = new Intent(appActivity);
			startActivity(intent);
		} catch (Exception e) {
			openInstallLuyinbaoDialog();
		}
	}

	/**
	 * Confirm opens the market URL, built from the market prefix plus the app's package. If that
	 * start throws, the app's web page opens instead.
	 */
	protected void openInstallLuyinbaoDialog() {
		String message = getString(R.string.install_luyinbao_message);
		MyAlertDialog.showDialog(this, message, new OnPositiveBtnClickListener() {
			public void onPositiveBtnClick() {
				try {
					openUrl(getString(R.string.url_of_app_market) + getString(R.string.luyinbao_package));
				} catch (Exception e) {
					openUrl(getString(R.string.url_of_LuYinBao_web));
				}
			}
		});
	}

	/**
	 * Walks noteAppInfo from index: a missing app moves on to the next row, and running past the
	 * end shows the install dialog. With one row, index 0 is not found, so openNoteApp(1) runs.
	 * Its array access throws ArrayIndexOutOfBoundsException, which is an
	 * IndexOutOfBoundsException, so the install dialog appears.
	 */
	protected void openNoteApp(int index) {
		try {
			String appPackage = noteAppInfo[index][0];
			String appActivity = noteAppInfo[index][1];
			Intent intent = getExternalAppIntent(appPackage, appActivity);
			startActivity(intent);
		} catch (IndexOutOfBoundsException e) {
			openInstallNoteDialog();
		} catch (ActivityNotFoundException e) {
			openNoteApp(index + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void openInstallNoteDialog() {
		String message = getString(R.string.install_dialog_note_message);
		MyAlertDialog.showDialog(this, message, new OnPositiveBtnClickListener() {
			public void onPositiveBtnClick() {
				try {
					openUrl(getString(R.string.url_of_app_market) + getString(R.string.thinker_note_package));
				} catch (Exception e) {
					openUrl(getString(R.string.url_of_QingBiJi_web));
				}
			}
		});
	}

	protected void openCardApp(int index) {

		try {
			String appPackage = cardAppInfo[index][0];
			String appActivity = cardAppInfo[index][1];
			Intent intent = getExternalAppIntent(appPackage, appActivity);
			startActivity(intent);
		} catch (IndexOutOfBoundsException e) {
			openInstallCardDialog();
		} catch (ActivityNotFoundException e) {
			openCardApp(index + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void openInstallCardDialog() {
		String message = getString(R.string.install_dialog_card_message);
		MyAlertDialog.showDialog(this, message, new OnPositiveBtnClickListener() {
			public void onPositiveBtnClick() {
				try {
					openUrl(getString(R.string.url_of_app_market) + getString(R.string.cam_card_package));
				} catch (Exception e) {
					openUrl(getString(R.string.url_of_MingPianQuanNengWang_web));
				}
			}
		});
	}

	/**
	 * Starts an ACTION_VIEW intent. An ActivityNotFoundException from startActivity reaches the
	 * caller, and the install dialogs use it to choose the web fallback.
	 */
	protected void openUrl(String url) {
		Uri content_url = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		startActivity(intent);
	}

	protected void openUrlInWebView(String title, String url) {
		WebViewActivity_.intent(this).title(title).url(url).start();
	}

	/**
	 * Targets one exact activity by package and class name; FLAG_ACTIVITY_NEW_TASK starts it in
	 * its own task.
	 */
	protected Intent getExternalAppIntent(String pkg, String cls) {
		ComponentName component = new ComponentName(pkg, cls);
		Intent intent = new Intent();
		intent.setComponent(component);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Fills noteAppInfo with one {package, activity} row. onCreate calls it, so the row is set
	 * before any tap.
	 */
	protected void initCardAppInfo() {
		noteAppInfo = new String[][] { { getString(R.string.thinker_note_package),
				getString(R.string.thinker_note_activity) } };
	}

	/**
	 * Fills cardAppInfo with one {package, activity} row.
	 */
	protected void initNoteAppInfo() {
		cardAppInfo = new String[][] { { getString(R.string.cam_card_package),
				getString(R.string.cam_card_activity) } };
	}

	/**
	 * Switches on the drawable id at the tapped position, not on the position itself, so
	 * reordering the parallel arrays keeps each action tied to its icon. An id that matches no
	 * case does nothing.
	 */
	private class ToolsListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int imgId = itemImages[position];
			switch (imgId) {
			case R.drawable.tools_activity_card_img:
				openCardApp(0);
				break;
			case R.drawable.tools_activity_note_img:
				openNoteApp(0);
				break;
			case R.drawable.tools_activity_recording_img:
				openLuyinbao();
				break;
			case R.drawable.tools_activity_map_img:
				openUrlInWebView(getString(R.string.title_of_baidu_map), getString(R.string.url_of_baidu_map));
				break;
			case R.drawable.tools_activity_dazhong_img:
				openUrlInWebView(getString(R.string.title_of_dazhong_dianping),
						getString(R.string.url_of_dazhong_dianping));
				break;
			case R.drawable.tools_activity_camera_img:
				onCameraBtn();
				break;
			case R.drawable.tools_activity_torch_img:
				onTorchBtn(view);
				break;

			}
		}
	};

}
