/*
 * Keeps a single lazily created instance of a remote call class for uploads with attachments;
 * postWithAttachment simply delegates to the superclass. getInstance stores the Config_ given on
 * its first call, and later arguments are ignored.
 */
package com.drasatro.merchant.service.upload;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantRemoteServiceCall;

import java.io.InputStream;
import java.util.Map;

/**
 * 上传文件的工具类
 */
public class UploadAvatarServiceImpl  extends MerchantRemoteServiceCall {
	private static UploadAvatarServiceImpl uploadUtil;
	private Config_ config;

	private UploadAvatarServiceImpl(Config_ config){
		this.config=config;
	}

	/**
	 * The instance is created only while uploadUtil is null, so every later call returns that
	 * first object whatever config it is given.
	 */
	public static UploadAvatarServiceImpl getInstance(Config_ config){
		if(uploadUtil==null){
			uploadUtil =new UploadAvatarServiceImpl(config);
		}
		return uploadUtil;
	}


	@Override
	public InputStream postWithAttachment(String url, Map<String, String> params, Map<String, Object> attachments) {
		return super.postWithAttachment(url, params, attachments);
	}
}
