/*
 * Fills two pickers with five year labels starting at last year and twelve month labels, and
 * preselects the current year and month. On confirm it reports the selected labels, and
 * getDateForFormat turns those labels into a year-month string.
 */
package com.drasatro.merchant.wdigets.popupWindow.pick;

import android.app.Activity;

import java.util.Calendar;

/**
 * Picks a year (last year to three years ahead) and a month, reported as "2016年" and "3月".
 */
public class DatePickerPopupWindow extends PickerPopupWindow {

    public interface OnSubmitBtnClickListener {
        void onSubmitBtnClick(String year, String month);
    }

    private final String[] years = new String[5];
    private final String[] months = new String[12];
    private OnSubmitBtnClickListener listener;

    public DatePickerPopupWindow(Activity activity) {
        super(activity, 2);
        // The range starts at last year, so in 2016 the years shown run from 2015年 to 2019年.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        for (int i = 0; i < years.length; i++) {
            years[i] = (year + i) + "年";
        }
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        setValues(pickers[0], years);
        // Index 1 is the current year because index 0 is last year; this must follow setValues,
        // which resets the picker to 0.
        pickers[0].setValue(1);
        setValues(pickers[1], months);
        // Calendar.MONTH counts from 0, which matches the months array where index 0 is "1月".
        pickers[1].setValue(Calendar.getInstance().get(Calendar.MONTH));
    }

    public void setOnSubmitBtnClickListener(OnSubmitBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // The picker values index the arrays directly because setValues sets the range to 0
            // through length - 1.
            listener.onSubmitBtnClick(years[pickers[0].getValue()], months[pickers[1].getValue()]);
        }
    }

    /** The server's form of a picked date: "2016年", "3月" gives "2016-03". */
    public String getDateForFormat(String year, String month) {
        // The suffixes are stripped before parsing, so "2017年" and "11月" give "2017-11" with no
        // zero padding needed.
        int m = Integer.parseInt(month.replace("月", ""));
        return year.replace("年", "") + (m < 10 ? "-0" : "-") + m;
    }
}
