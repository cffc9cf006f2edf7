/*
 * Shows one project, received as an intent extra, in the shared detail layout and fills the base
 * class hooks for sharing and favorites. The project's URL is both the share target and the key
 * for removing the favorite. The share window's favorite toggle flips only after the matching
 * server call succeeds.
 */
package com.drasatro.merchant.activity.find.project;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.base.BaseDetailActivity;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.find.project.ProjectFavoriteJsonResponseHandler;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_base_detail)
public class ProjectDetailActivity extends BaseDetailActivity {
    @Extra
    protected Project project;

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.project_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        // The title, cover URL and target URL come from the project; a bundled logo resource is
        // supplied alongside the cover URL.
        shareTitle = project.getName();
        shareContent = " ";
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = project.getCover();
        shareTargetUrl = project.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        return project.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        // Returning true keeps the favorite option in the share window for projects.
        return true;
    }

    @Override
    protected void addFavorite() {
        // On success, shows a toast and switches the share window to its remove-favorite state so
        // the next tap removes.
        favoriteAction.addProject(project, new LoginCallBackListener<ProjectFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(ProjectFavoriteJsonResponseHandler projectFavoriteJsonResponseHandler) {
                makeToast(R.string.add_favorite_succeed);

                shareWindow.switchToRemoveFavorite();
            }
        });
    }

    @Override
    protected void removeFavorite() {
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                makeToast(R.string.remove_favorite_succeed);

                // Posts the removed project under the "remove_favorite" tag, so EventBus
                // subscribers registered for that tag are told which project was removed.
                EventBus.getDefault().post(project, "remove_favorite");

                shareWindow.switchToAddFavorite();
            }
        });
    }
}
