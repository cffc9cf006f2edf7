package com.drasatro.merchant.wdigets.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with one confirm button and an optional cancel button.
 */
public class SingleBtnDialog extends MerchantDialog {

    protected SingleBtnDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence confirmTxt = "确定";
        private boolean cancelBtnVisible = true;
        private boolean dismissOnPositive = true;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setContent(int content) {
            return setContent(context.getString(content));
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmTxt(int text) {
            confirmTxt = context.getString(text);
            return this;
        }

        public Builder setCancelBtnVisibility(boolean visible) {
            cancelBtnVisible = visible;
            return this;
        }

        public Builder setPositiveBtnClickListener(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        /** False keeps the dialog open after the confirm button. */
        public Builder setDialogDismissOnPositiveBtnClick(boolean dismiss) {
            dismissOnPositive = dismiss;
            return this;
        }

        /** Runs when the dialog is cancelled: the cancel button, back or a touch outside. */
        public Builder setCancelBtnClickListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public SingleBtnDialog create() {
            SingleBtnDialog dialog = new SingleBtnDialog(context);
            dialog.setUp(title, content, confirmTxt, positiveListener, dismissOnPositive,
                    cancelBtnVisible ? "取消" : null, null);
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }
    }
}
