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

    public static class Builder extends MerchantDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setConfirmTxt(int text) {
            return setPositiveBtnTxt(text);
        }

        public Builder setCancelBtnVisibility(boolean visible) {
            if (!visible) {
                negativeTxt = null;
            }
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

        @Override
        public SingleBtnDialog create() {
            return setUp(new SingleBtnDialog(context));
        }
    }
}
