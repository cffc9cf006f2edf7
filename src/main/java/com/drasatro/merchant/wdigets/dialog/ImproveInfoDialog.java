/*
 * Builds a one-button prompt and shows it at once. Its confirm button starts the merchant profile
 * editor, and cancelling it finishes the activity that asked. The returned dialog is already
 * showing.
 */
package com.drasatro.merchant.wdigets.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.member.edit.EditMerchantInfoActivity_;

/**
 * Asks the member to complete the profile: confirm opens the profile editor, cancel closes the
 * screen that asked.
 */
public class ImproveInfoDialog {

    /**
     * The activity both hosts the dialog and is finished on cancel, so pass the screen that should
     * close when the member declines.
     */
    public static SingleBtnDialog buildDialog(final Activity activity) {
        SingleBtnDialog dialog = new SingleBtnDialog.Builder(activity)
                .setTitle(R.string.improve_info_dialog_title)
                .setContent(R.string.improve_info_dialog_content)
                .setConfirmTxt(R.string.improve_info_dialog_confirm_txt)
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button still dismisses the dialog after this, because
                        // dismissOnPositive defaults to true; the asking activity stays open under
                        // the editor.
                        EditMerchantInfoActivity_.intent(activity).start();
                    }
                })
                .setCancelBtnClickListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // This runs through the dialog's OnCancelListener, so the back key and an
                        // outside touch close the activity just as the cancel button does.
                        activity.finish();
                    }
                }).create();
        dialog.show();
        return dialog;
    }
}
