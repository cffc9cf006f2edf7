/*
 * A base screen for single-field profile editors such as the department and duty editors.
 * Subclasses supply the layout through their own annotation and implement setTitleValue and
 * onSaveBtn. init calls setTitleValue, routes save-button clicks to onSaveBtn, and prefills the
 * field from the "data" extra. A watcher keeps a counter of how many characters remain out of
 * EDIT_TEXT_MAX_LENGTH.
 */
package com.drasatro.merchant.activity.login;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;
import com.selvovex.android.activity.SelvovexActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public abstract class EditUserInfoActivity extends SelvovexActivity {

    @ViewById(R.id.titleValue)
    protected TextView titleValue;
    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;
    @ViewById(R.id.saveBtn)
    protected TextView saveBtn;
    @ViewById(R.id.editField)
    protected EditText editField;
    @ViewById(R.id.remainingTextLengthValue)
    protected TextView remainingLength;
    /**
     * This class uses the value only for the remaining-length counter. Nothing here cuts the input
     * at this length.
     */
    protected int EDIT_TEXT_MAX_LENGTH=100;

    @Pref
    protected Config_ config;
    protected UpdateMemberInfoServiceImpl updateService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
        // Subclasses that declare their own updateService field do not see this one.
        this.updateService= ServiceFactory.getUpdateMemberInfoServiceImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //强制竖屏显示
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @AfterViews
    protected void init(){
        this.setTitleValue();
        this.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserInfoActivity.this.onSaveBtn();
            }
        });
        // Adding the watcher before setText makes the counter reflect the prefilled text at once.
        // Callers must start this screen with extras, or getExtras() returns null.
        this.editField.addTextChangedListener(this.editTextWatcher);
        this.editField.setText(this.getIntent().getExtras().getString("data"));
    }

    @Click(R.id.backBtn)
    protected void onBackBtn(){
        this.finish();
    }

    /**
     * 设置标题标签
     */
    protected abstract void setTitleValue();

    protected abstract void onSaveBtn();


    protected TextWatcher editTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The remaining count is the maximum minus the current length. For example, 30 typed
            // characters give 100 - 30, so "70" is shown.
            int remainingVale=EDIT_TEXT_MAX_LENGTH;
            remainingVale=remainingVale-s.length();
            EditUserInfoActivity.this.remainingLength.setText(""+remainingVale);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
