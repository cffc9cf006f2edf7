/*
 * Builds a plain dialog entirely in code: a vertical layout with a title, a message and a
 * right-aligned row of buttons. The builder collects texts and listeners and hands them to setUp
 * in one call from create, so the content view exists before show. The negative button runs its
 * listener and then cancels, which also fires the cancel listener the builder installs; the
 * positive button runs its listener and dismisses only when dismissOnPositive is true. Subclass
 * builders reuse every setter through the self-typed parameter and override create to construct
 * their own dialog type.
 */
package com.drasatro.merchant.wdigets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and a positive and a negative button. The negative button
 * cancels the dialog after its listener has run.
 */
public class MerchantDialog extends Dialog {

    protected MerchantDialog(Context context) {
        super(context);
        // This has to come before setContentView in setUp, because Android rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Lays out the dialog; a button without text is left out.
     */
    protected void setUp(CharSequence title, CharSequence content,
                         CharSequence positiveTxt, final OnClickListener positive, final boolean dismissOnPositive,
                         CharSequence negativeTxt, final OnClickListener negative) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // These paddings and the text size are raw numbers with no dp conversion, so the spacing
        // looks smaller on denser screens.
        root.setPadding(48, 32, 48, 16);
        TextView titleTv = new TextView(context);
        titleTv.setTextSize(18);
        titleTv.setText(title);
        root.addView(titleTv);
        TextView contentTv = new TextView(context);
        contentTv.setPadding(0, 24, 0, 24);
        contentTv.setText(content);
        root.addView(contentTv);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        // Only the negative button can be omitted; the positive button below is added even when
        // its text is null.
        if (negativeTxt != null) {
            addButton(buttons, negativeTxt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negative != null) {
                        negative.onClick(MerchantDialog.this, BUTTON_NEGATIVE);
                    }
                    // cancel rather than dismiss, so the OnCancelListener set in Builder.setUp
                    // runs after the negative listener; cancel also closes the dialog.
                    cancel();
                }
            });
        }
        addButton(buttons, positiveTxt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positive != null) {
                    positive.onClick(MerchantDialog.this, BUTTON_POSITIVE);
                }
                // When dismissOnPositive is false the dialog stays open, and only the listener or
                // a cancel can close it.
                if (dismissOnPositive) {
                    dismiss();
                }
            }
        });
        setContentView(root);
    }

    private static void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
        TextView button = new TextView(buttons.getContext());
        button.setPadding(32, 16, 32, 16);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /** B is the builder's own type, so a subclass's chain keeps its own setters. */
    public static class Builder<B extends Builder<B>> {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        /**
         * Default button texts used when no resource is set; SingleBtnDialog sets negativeTxt to
         * null to drop the cancel button.
         */
        protected CharSequence positiveTxt = "确定";
        protected CharSequence negativeTxt = "取消";
        protected boolean dismissOnPositive = true;
        protected DialogInterface.OnClickListener positiveListener;
        protected DialogInterface.OnClickListener negativeListener;
        /**
         * No setter in this class assigns it; setUp installs it even when it is null.
         */
        protected DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The unchecked cast holds as long as each subclass passes itself as B, as
         * SingleBtnDialog.Builder does with Builder<Builder>.
         */
        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        /**
         * The int overloads resolve a string resource id through context.getString and then
         * delegate, so only text is stored.
         */
        public B setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public B setTitle(String title) {
            this.title = title;
            return self();
        }

        public B setContent(int content) {
            return setContent(context.getString(content));
        }

        public B setContent(String content) {
            this.content = content;
            return self();
        }

        public B setPositiveBtnTxt(int text) {
            positiveTxt = context.getString(text);
            return self();
        }

        public B setNegativeBtnTxt(int text) {
            negativeTxt = context.getString(text);
            return self();
        }

        public B setPositiveBtnClickListener(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return self();
        }

        public B setNegativeBtnClickListener(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return self();
        }

        public MerchantDialog create() {
            return setUp(new MerchantDialog(context));
        }

        /**
         * Generic in the dialog type so a subclass's create gets back its own dialog type without
         * a cast.
         */
        protected <D extends MerchantDialog> D setUp(D dialog) {
            dialog.setUp(title, content, positiveTxt, positiveListener, dismissOnPositive, negativeTxt, negativeListener);
            // Installed after the layout so that both the negative button's cancel() and a system
            // cancel reach the same listener.
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }
    }
}
