/*
 * Sends comment requests to the server. submitComment posts a new comment's fields together with
 * the session token, and queryCommentList fetches one page of comments for a URL. Each method
 * builds a fresh CommentJsonResponseHandler and returns it for the caller to read.
 */
package com.drasatro.merchant.service.comment;

import android.content.Context;
import android.text.TextUtils;

import com.drasatro.merchant.entity.Comment;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.HashMap;
import java.util.Map;

public class CommentServiceImpl extends MerchantServiceImpl {

	public CommentServiceImpl(Context context) {
		super(context);
	}

	public CommentJsonResponseHandler submitComment(Comment comment) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qtoken", config.qToken().get());
		params.put("content", comment.getContent());
		params.put("type", String.valueOf(comment.getType()));
		params.put("url", comment.getUrl());
		// getCreator() must be non-null here, otherwise this line throws NullPointerException.
		params.put("memberId", comment.getCreator().getId());
		Member quoter = comment.getQuoter();
		// toMemberId is sent only for a quoter with a non-empty id, so a plain comment omits the
		// key.
		if (quoter != null && !TextUtils.isEmpty(quoter.getId())) {
			params.put("toMemberId", quoter.getId());
		}
		CommentJsonResponseHandler handler = new CommentJsonResponseHandler();
		sendPostRequest(Urls.submitCommentUrl(), params, handler);
		return handler;
	}

	/**
	 * Unlike submitComment, this request carries no qtoken.
	 */
	public CommentJsonResponseHandler queryCommentList(int page, String url) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("page", String.valueOf(page));
		CommentJsonResponseHandler handler = new CommentJsonResponseHandler();
		sendPostRequest(Urls.queryCommentListUrl(), params, handler);
		return handler;
	}
}
