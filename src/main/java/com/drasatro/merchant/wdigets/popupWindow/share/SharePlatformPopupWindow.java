/*
 * Builds a bottom popup with a four-column grid of seven share entries: six platforms with ids 1
 * to 6 in a fixed order, then a favourite entry with id 8. The grid, adapter and popup are made
 * once in the constructor and reused on each show. The favourite is one object shared with the
 * adapter's list, so the switch methods rename it in place and only ask the adapter to redraw;
 * once removeFavoritePlatform has taken it out of the list, renaming it changes nothing on screen.
 */
package com.drasatro.merchant.wdigets.popupWindow.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.drasatro.merchant.entity.SharePlatForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the share platforms, with a favourite entry at the end that reads "收藏" or
 * "取消收藏".
 */
public class SharePlatformPopupWindow {
    private final Activity activity;
    private final PopupWindow window;
    private final List<SharePlatForm> platforms = new ArrayList<SharePlatForm>();
    private final SharePlatForm favorite = new SharePlatForm(8, SharePlatForm.ADD_FAVORITE, 0);
    private final SharePlatformAdapter adapter;

    public SharePlatformPopupWindow(Activity activity) {
        this.activity = activity;
        String[] names = {SharePlatForm.WECHAT, SharePlatForm.CIRCLE, SharePlatForm.QQ, SharePlatForm.SINA,
                SharePlatForm.MESSAGE, SharePlatForm.LINK};
        for (int i = 0; i < names.length; i++) {
            // Ids start at 1, so WECHAT gets 1 and LINK gets 6.
            platforms.add(new SharePlatForm(i + 1, names[i], 0));
        }
        platforms.add(favorite);
        adapter = new SharePlatformAdapter(activity, platforms);
        GridView grid = new GridView(activity);
        // Four columns lay out the seven entries as a row of four and a row of three, or one full
        // row of four and two entries after the favourite is removed.
        grid.setNumColumns(4);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(adapter);
        window = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // A fully transparent drawable, so only the white grid is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnSharePlatformClickListener(SharePlatformAdapter.OnSharePlatformClickListener listener) {
        adapter.setOnSharePlatformClickListener(listener);
    }

    public void removeFavoritePlatform() {
        platforms.remove(favorite);
        adapter.notifyDataSetChanged();
    }

    public void switchToRemoveFavorite() {
        favorite.setName(SharePlatForm.REMOVE_FAVORITE);
        adapter.notifyDataSetChanged();
    }

    public void switchToAddFavorite() {
        favorite.setName(SharePlatForm.ADD_FAVORITE);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // Anchored to the decor view at the bottom with no offset; with the full-width size set
        // above, the grid spans the bottom edge of the screen.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }
}
