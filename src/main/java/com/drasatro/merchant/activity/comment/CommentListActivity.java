package com.drasatro.merchant.activity.comment;

import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.comment.CommentActionImpl;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.Comment;
import com.drasatro.merchant.service.comment.CommentServiceImpl;

import java.util.List;

/**
 * This subclass supplies the layout, adapter, data and item-click hooks that
 * BaseSwipeRefreshActivity declares.
 */
public class CommentListActivity extends BaseSwipeRefreshActivity<Comment> {

    private CommentServiceImpl commentService;
    private CommentActionImpl commentAction;

    /**
     * The comment service and action are both created with this activity as their context.
     */
    @Override
    protected void initService() {
        commentService = new CommentServiceImpl(this);
        commentAction = new CommentActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public BaseAdapter getAdapter() {
        return null;
    }

    @Override
    public List<Comment> getData() {
        return null;
    }

    @Override
    public void onListItemClick(int pos) {

    }
}
