/*
 * Binds FAQ entries to collapsible rows. initViewHolder looks up the four row views for each
 * inflated row, and fillViewHolder styles the row by question type, fills in its text and wires a
 * button that shows or hides the answer. Each row starts collapsed, and the toggle changes only
 * the views of the holder it was bound with.
 */
package com.drasatro.merchant.activity.tools.faq;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.FAQ;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class FAQAdapter extends ViewHolderArrayAdapter<FAQAdapter.FAQHolder,FAQ> {

    /**
     * Only MAIN_QUESTION is compared against an entry's type; any other type value,
     * NORMAL_QUESTION included, gets the normal styling.
     */
    protected final int MAIN_QUESTION = 0;
    protected final int NORMAL_QUESTION = 1;
    protected OnFolderBtnListener listener;

    public FAQAdapter(Context context, List<FAQ> data) {
        // Both question types share this one row layout and differ only in the drawables that
        // fillViewHolder sets.
        super(context, R.layout.item_faq_normal, data);
    }

    @Override
    protected FAQHolder initViewHolder(View resource) {
        FAQHolder holder = new FAQHolder();
        holder.headerImg = (ImageView) resource.findViewById(R.id.headerImg);
        holder.questionValue = (TextView) resource.findViewById(R.id.questionValue);
        holder.folderBtn = (ImageButton) resource.findViewById(R.id.folderBtn);
        holder.answerValue = (TextView) resource.findViewById(R.id.answerValue);
        return holder;
    }

    @Override
    protected void fillViewHolder(final FAQHolder holder, final int position) {
        // A type of 0 picks the main-question drawables; for example, type 1 or 2 falls to the
        // else branch.
        if(getItem(position).getType() == MAIN_QUESTION){
            holder.headerImg.setImageResource(R.drawable.faq_item_main_question_header_img);
            holder.questionValue.setBackgroundResource(R.drawable.faq_item_main_question_bg);
            holder.folderBtn.setBackgroundResource(R.drawable.faq_item_main_folder_btn_bg);
            holder.answerValue.setBackgroundResource(R.drawable.faq_item_main_answer_bg);
        }else{
            holder.headerImg.setImageResource(R.drawable.faq_item_normal_question_header_img);
            holder.questionValue.setBackgroundResource(R.drawable.faq_item_normal_question_bg);
            holder.folderBtn.setBackgroundResource(R.drawable.faq_item_normal_folder_btn_bg);
            holder.answerValue.setBackgroundResource(R.drawable.faq_item_normal_answer_bg);
        }
        holder.questionValue.setText(getItem(position).getQuestion());
        holder.answerValue.setText(getItem(position).getAnswer());
        // Each bind resets the answer to hidden and the button to the collapsed image, so a row
        // never keeps the expanded state left by an earlier bind.
        holder.answerValue.setVisibility(View.GONE);
        holder.folderBtn.setImageResource(R.drawable.faq_item_folder_collapsed_img);
        // A fresh listener replaces the previous one on every bind and captures this holder, so a
        // tap toggles the answer's visibility and swaps the button image in step.
        holder.folderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.answerValue.getVisibility() == View.VISIBLE){
                    holder.answerValue.setVisibility(View.GONE);
                    holder.folderBtn.setImageResource(R.drawable.faq_item_folder_collapsed_img);
                }else{
                    holder.answerValue.setVisibility(View.VISIBLE);
                    holder.folderBtn.setImageResource(R.drawable.faq_item_folder_expanded_img);
                }
            }
        });
    }

    public void setOnFolderBtnListener(OnFolderBtnListener listener){
        this.listener = listener;
    }

    public interface OnFolderBtnListener{
        void onFolderBtnClick();
    }

    public class FAQHolder extends ViewHolder {
        public ImageView headerImg;
        public TextView questionValue;
        public ImageButton folderBtn;
        public TextView answerValue;
    }
}
