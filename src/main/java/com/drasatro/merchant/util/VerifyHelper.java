package com.drasatro.merchant.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Checks of form input: phone numbers, mail addresses and Chinese names.
 */
public class VerifyHelper {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public interface CheckDataListener {
        /** Every watched field has text. */
        void onComplete();

        /** At least one watched field is empty. */
        void onUnComplete();
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean judgePhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean judgeMail(String mail) {
        return mail != null && MAIL.matcher(mail).matches();
    }

    /** Only Chinese characters, at least one. */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /** A real name: 2 to 10 Chinese characters. */
    public static boolean judgeRealName(String name) {
        return isChinese(name) && name.length() >= 2 && name.length() <= 10;
    }

    /**
     * Reports after each change whether the form is complete: every text field has text and
     * every check box (a CompoundButton among the fields) is checked.
     */
    public static void addFormDataWatcher(final CheckDataListener listener, final TextView... fields) {
        final Runnable check = new Runnable() {
            @Override
            public void run() {
                for (TextView field : fields) {
                    if (field instanceof CompoundButton ? !((CompoundButton) field).isChecked()
                            : TextUtils.isEmpty(field.getText())) {
                        listener.onUnComplete();
                        return;
                    }
                }
                listener.onComplete();
            }
        };
        for (TextView field : fields) {
            if (field instanceof CompoundButton) {
                ((CompoundButton) field).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        check.run();
                    }
                });
            } else {
                field.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        check.run();
                    }
                });
            }
        }
    }
}
