/*
 * Builds fresh suggestions on each filtering pass from the part before the first @. The normal
 * adapter filter then narrows them.
 */
package com.drasatro.merchant.wdigets.autocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * A mail field that offers the typed name with common mail domains.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    private static final String[] DOMAINS = {"@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com", "@gmail.com"};

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Suggestions start after one typed character.
        setThreshold(1);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String name = text.toString();
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf('@'));
        }
        // An empty name gives no suggestions, as when the text starts with @.
        String[] mails = new String[name.isEmpty() ? 0 : DOMAINS.length];
        for (int i = 0; i < mails.length; i++) {
            mails[i] = name + DOMAINS[i];
        }
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, mails));
        super.performFiltering(text, keyCode);
    }
}
