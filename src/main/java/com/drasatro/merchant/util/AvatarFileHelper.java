/*
 * Writes an avatar image to a file whose name starts with the current time, then stores a file URL
 * for it in the Config_ preferences under avatarImg. The Bitmap overloads compress to JPEG at
 * quality 100 and pass the bytes to the byte[] overload, which does the writing. The result is the
 * timestamped file name on success and an empty string on failure.
 */
package com.drasatro.merchant.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.drasatro.merchant.common.Config_;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把图片写入文件的帮助类
 */
public class AvatarFileHelper {

	public AvatarFileHelper() {
	}

	/**
	 * 
	 * @param fileName
	 *            保存文件的名字
	 */
	public static String saveFile(Context c, String fileName, Bitmap bitmap) {
		// An empty filePath makes java.io.File resolve the name against a system-dependent default
		// directory.
		return saveFile(c, "", fileName, bitmap);
	}

	/**
	 * 
	 * @param filePath
	 *            保存文件的路径（无需/结尾）
	 * @param fileName
	 *            保存文件的名字
	 */
	public static String saveFile(Context c, String filePath, String fileName,
			Bitmap bitmap) {
		byte[] bytes = bitmapToBytes(bitmap);
		return saveFile(c, filePath, fileName, bytes);
	}

	public static byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes  = baos.toByteArray();
		return bytes;
	}

	/**
	 *
	 * @param filePath
	 *            保存文件的路径（无需/结尾）
	 * @param fileName
	 *            保存文件的名字
	 */
	public static String saveFile(Context c, String filePath, String fileName,
			byte[] bytes) {
		String fileLocalUri = "";
		FileOutputStream out = null;

		// The 14-digit yyyyMMddHHmmss stamp is prepended with no separator, so saves made in
		// different seconds get different names.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		Date nowTime = new Date();
		String temp = format.format(nowTime);
		// 以时间戳作为文件名前缀
		fileName = temp + fileName;

		File file = new File(filePath, fileName);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			// 从二进制流写入文件中

			out = new FileOutputStream(new File(filePath, fileName));
			out.write(bytes);
			Config_ config = new Config_(c);
			// 在SharedPreferences中更新头像地址
			String fileUrl = "file:///mnt/sdcard/Android/data/com.drasatro.merchant/avatar/" + fileName;
			config.edit().avatarImg().put(fileUrl).apply();
			fileLocalUri = fileName;
		} catch (Exception e) {
			// Any failure while opening, writing or saving the preference returns an empty string;
			// the finally block still closes the stream.
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// A failure while closing turns a successful result into an empty string.
					fileLocalUri = "";
				}
			}
		}
		return fileLocalUri;
	}
}
