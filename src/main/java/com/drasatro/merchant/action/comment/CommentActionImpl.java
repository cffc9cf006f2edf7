/*
 * Submits a comment through CommentServiceImpl in a background AsyncTask. The result goes to the
 * listener through BaseAction.postExecuteWithQtoken, so a response with code or status 101 takes
 * the login-timeout path.
 */
package com.drasatro.merchant.action.comment;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.entity.Comment;
import com.drasatro.merchant.service.comment.CommentJsonResponseHandler;
import com.drasatro.merchant.service.comment.CommentServiceImpl;

public class CommentActionImpl extends BaseAction {

	private CommentServiceImpl commentService;

	public CommentActionImpl(Context context) {
		super(context);
		commentService = new CommentServiceImpl(context);
	}

	public void submitComment(final Comment comment,
			final LoginCallBackListener<CommentJsonResponseHandler> listener) {
		// A null comment or empty content shows a hint toast and returns, with no request and no
		// listener callback.
		if (comment == null || TextUtils.isEmpty(comment.getContent())) {
			makeToast(R.string.submit_comment_content_null_hint);
			return;
		}

		new AsyncTask<Void, Void, CommentJsonResponseHandler>() {

			@Override
			protected CommentJsonResponseHandler doInBackground(Void... params) {
				return commentService.submitComment(comment);
			}

			@Override
			protected void onPostExecute(
					CommentJsonResponseHandler commentJsonResponseHandler) {
				super.onPostExecute(commentJsonResponseHandler);
				// Runs on the main thread, where the listener's default toasts and its login
				// redirect run.
				postExecuteWithQtoken(listener, commentJsonResponseHandler);
			}

		}.execute();
	}
}
