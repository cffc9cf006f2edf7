/*
 * Shows one conference, with sharing and favorites from the base class, plus a bottom apply bar
 * whose state comes from the server. An expired conference gets a gray, unclickable bar. Otherwise
 * the conference is fetched again to learn whether it has been applied to and under which
 * application id, and these values are copied onto the extra. The bar then opens either the add
 * form or a popup offering edit or cancel. Edit fetches the stored application before opening the
 * update screen, and cancel asks first, then removes it, resets the bar and posts
 * TAG_REMOVE_APPLICATION. The updateBtnApplied subscriber keeps the id and bar in step after an
 * add.
 */
package com.drasatro.merchant.activity.find.conference;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.action.find.ConferenceActionImpl;
import com.drasatro.merchant.base.BaseDetailActivity;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.entity.conference.ConferenceApplication;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.find.conference.ConferenceApplicationJsonResponseHandler;
import com.drasatro.merchant.service.find.conference.ConferenceFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.find.conference.ConferenceJsonResponseHandler;
import com.drasatro.merchant.wdigets.dialog.MerchantDialog;
import com.drasatro.merchant.wdigets.popupWindow.MerchantPopupWindowBuilder;
import com.drasatro.merchant.wdigets.popupWindow.PopupOption;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity(R.layout.activity_conference_detail)
public class ConferenceDetailActivity extends BaseDetailActivity {

    /**
     * Tag of the event posted after a successful cancel; its payload is an empty
     * ConferenceApplication, so subscribers get only the signal.
     */
    public static final String TAG_REMOVE_APPLICATION = "remove_application";

    /**
     * Read by almost every method, so it must be supplied. Its apply flag and application id are
     * overwritten by the status fetch and by the updateBtnApplied event.
     */
    @Extra
    protected Conference conference;

    @ViewById(R.id.apply_ll)
    protected LinearLayout appLl;
    @ViewById(R.id.apply_tv)
    protected TextView applyTv;

    /**
     * Created in onCreate; used for the status fetch and for the fetch and removal of the
     * application.
     */
    private ConferenceActionImpl conferenceAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conferenceAction = new ConferenceActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets up the apply bar, which for a current conference means issuing a network request.
        initApplyBtn();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = conference.getName();
        shareContent = " ";
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = conference.getCover();
        // The same URL also serves as the favorite key through getFavoriteUrl.
        shareTargetUrl = conference.getUrl();
    }

    /**
     * The conference URL identifies the favorite, so removeFavorite deletes by this value.
     */
    @Override
    protected String getFavoriteUrl() {
        return conference.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        favoriteAction.addConference(conference, new LoginCallBackListener<ConferenceFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(ConferenceFavoriteJsonResponseHandler conferenceFavoriteJsonResponseHandler) {
                makeToast(R.string.add_favorite_succeed);
                // Swaps the share window's option so the next tap removes the favorite rather than
                // adding it again.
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
                // Posts the conference under "remove_favorite" so any subscriber can react to the
                // removal.
                EventBus.getDefault().post(conference, "remove_favorite");
                shareWindow.switchToAddFavorite();
            }
        });
    }

    private void initApplyBtn() {
        // A state of 1 is shown as expired and makes no server call, so the apply flag and
        // application id stay as they arrived. Any other state value triggers the fetch.
        if (conference.getState() == 1) {
            appLl.setBackgroundColor(getResources().getColor(R.color.gray_bg));
            applyTv.setText("已过期");
            appLl.setClickable(false);
        } else {
            conferenceAction.getConference(conference.getId(),
                    new SimpleCallBackListener<ConferenceJsonResponseHandler>() {
                        @Override
                        public void onSuccess(ConferenceJsonResponseHandler responseHandler) {
                            // This local variable shadows the field, which is why the next lines
                            // qualify the outer reference. Only the apply flag and the application
                            // id are copied; the other fields of the extra are left unchanged.
                            Conference conference = responseHandler.getParsedItem();
                            ConferenceDetailActivity.this.conference.setIsApply(conference.isApply());
                            ConferenceDetailActivity.this.conference.setApplicationId(conference.getApplicationId());
                            setApplyBtnStatus(conference.isApply());
                        }
                    }
            );
        }
    }

    /**
     * The bar is orange in both states. Each call replaces the click listener, so only the latest
     * state's action runs, and setOnClickListener also makes the bar clickable again.
     */
    private void setApplyBtnStatus(boolean isApplied) {
        appLl.setBackgroundColor(getResources().getColor(R.color.orange));
        if (isApplied) {
            applyTv.setText("已登记");
            appLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAppliedWindow();
                }
            });
        } else {
            applyTv.setText("参会登记");
            appLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openConferenceApplicationAddActivity();
                }
            });
        }
    }

    /**
     * Two options: edit opens the update flow, and cancel asks for confirmation before removing.
     */
    protected void showAppliedWindow() {
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption("修改登记信息", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openConferenceApplicationUpdateActivity();
            }
        }));
        builder.addOption(new PopupOption("取消登记", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemoveApplicationDialog();
            }
        }));
        builder.show();
    }

    /**
     * Only the positive button triggers removal; any other dismissal leaves the application in
     * place.
     */
    protected void showRemoveApplicationDialog() {
        new MerchantDialog.Builder(this)
                .setTitle("提示")
                .setContent("确定要取消登记吗？")
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        removeApplication();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds a fresh application holding only the conference id and name; the add screen reads the
     * name for its label and sends the id with the form.
     */
    private void openConferenceApplicationAddActivity() {
        ConferenceApplication application = new ConferenceApplication();
        application.setConferenceId(conference.getId());
        application.setConferenceName(conference.getName());
        ConferenceApplicationAddActivity_.intent(this).application(application).start();
    }

    private void openConferenceApplicationUpdateActivity() {
        // Relies on the application id set either by the status fetch or by the updateBtnApplied
        // event. The fetched record then gets the conference id and name attached, because the
        // update screen displays the name from it.
        conferenceAction.getApplication(conference.getApplicationId(),
                new LoginCallBackListener<ConferenceApplicationJsonResponseHandler>() {
                    @Override
                    public void onSuccess(ConferenceApplicationJsonResponseHandler responseHandler) {
                        ConferenceApplication application = responseHandler.getParsedItem();
                        application.setConferenceId(conference.getId());
                        application.setConferenceName(conference.getName());

                        ConferenceApplicationUpdateActivity_.intent(ConferenceDetailActivity.this)
                                .application(application)
                                .start();
                    }
                }
        );
    }

    private void removeApplication() {
        conferenceAction.removeApplication(conference.getApplicationId(),
                new LoginCallBackListener<SimpleJsonResponseHandler>() {
                    @Override
                    public void onSuccess(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                        makeToast("已成功取消登记");
                        // Resets the bar to "not applied", so the next tap opens the add form.
                        setApplyBtnStatus(false);
                        //将取消报名的消息传回原activity
                        EventBus.getDefault().post(new ConferenceApplication(), TAG_REMOVE_APPLICATION);
                    }
                }
        );
    }

    /**
     * Receives the post from ConferenceApplicationAddActivity after a successful submit, with the
     * new application's id.
     */
    @Subscriber(tag = "updateBtnApplied")
    private void updateBtnApplied(ConferenceApplication application) {
        // Stores the server id sent by the add screen, so later edit and cancel actions address
        // the new application.
        conference.setApplicationId(application.getId());
        setApplyBtnStatus(true);
    }

    @Override
    protected void showNetErrorView() {
        super.showNetErrorView();
        // INVISIBLE hides the bar while keeping its space in the layout; hideNetErrorView shows it
        // again.
        appLl.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void hideNetErrorView() {
        super.hideNetErrorView();
        appLl.setVisibility(View.VISIBLE);
    }
}
