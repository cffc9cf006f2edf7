/*
 * Shows confirmation dialogs built on AlertDialog, with the alert_dialog layout, a message and two
 * buttons, in place of the default content. Each variant creates a new dialog, shows it, swaps in
 * the layout, fills the message and wires both buttons to run the caller's callback, where one is
 * given, before dismissing. The instance method also sets the button labels and the window type
 * and keeps the last dialog's views in fields, while the static variants keep the layout's own
 * labels.
 */
package com.drasatro.merchant.wdigets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drasatro.merchant.R;

public class MyAlertDialog {
    /**
     * Each showDialog call replaces these with the new dialog and its views, and earlier dialogs
     * stay open but are no longer referenced here.
     */
    private AlertDialog dialog;
    private Context context;
    private TextView messageField;
    private TextView positiveBtn;
    private TextView negativeButton;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public void showDialog(String message, String positiveBtnTxt, String negativeButtonTxt, OnPositiveBtnClickListener onPositiveBtnClickListener, OnNegativeBtnClickListener onNegativeBtnClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        this.dialog = dialog;
        Window window = this.dialog.getWindow();
        // Set before show(). The window type is fixed once the window is added. A system alert
        // window needs the overlay permission, which the app does not ask for, so the dialog sits
        // on the caller's own window.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        this.dialog.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        window.setContentView(R.layout.alert_dialog);

        // message field
        messageField = (TextView)window.findViewById(R.id.messageField);
        messageField.setText(message);

        // onPositiveBtnClickListener btn
        positiveBtn = (TextView) window.findViewById(R.id.positiveButton);
        positiveBtn.setText(positiveBtnTxt);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, and both listeners are called directly, so
                // each must be non-null.
                onPositiveBtnClickListener.onPositiveBtnClick();
                dialog.dismiss();
            }
        });

        // negative btn
        negativeButton = (TextView)window.findViewById(R.id.negativeButton);
        negativeButton.setText(negativeButtonTxt);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNegativeBtnClickListener.onNegativeBtnClickListener();
                dialog.dismiss();
            }
        });

    }


    /**
     * Uses the same layout but sets neither the window type nor the button labels, and both
     * listeners must be non-null.
     */
    public static void showDialog(final Context context, String message, final OnPositiveBtnClickListener listener, final OnNegativeBtnClickListener onNegativeBtnClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alert_dialog);

        // message field
        TextView messageField = (TextView)window.findViewById(R.id.messageField);
        messageField.setText(message);

        // positive btn
        TextView positiveBtn = (TextView) window.findViewById(R.id.positiveButton);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPositiveBtnClick();
                dialog.dismiss();
            }
        });

        // negative btn
        TextView negativeButton = (TextView)window.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNegativeBtnClickListener.onNegativeBtnClickListener();
                dialog.dismiss();
            }
        });

    }



    /**
     * showDialog whose negative btn only dismisses the dialog.
     */
    public static void showDialog(final Context context, String message, final OnPositiveBtnClickListener listener) {
        // Creates a separate dialog on each call and returns nothing, so the caller keeps no
        // handle to close it.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alert_dialog);

        // message field
        TextView messageField = (TextView)window.findViewById(R.id.messageField);
        messageField.setText(message);

        // positive btn
        TextView positiveBtn = (TextView) window.findViewById(R.id.positiveButton);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPositiveBtnClick();
                dialog.dismiss();
            }
        });

        // negative btn
        TextView negativeButton = (TextView)window.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    public interface OnPositiveBtnClickListener{
        void onPositiveBtnClick();
    }
    public interface OnNegativeBtnClickListener{
        void onNegativeBtnClickListener();
    }
}
