/*
 * Compound tile that inflates an image-and-text layout into itself and shows five values: text,
 * text color, text size, background id and image id. A constructor fills those fields first.
 * initItem then inflates the layout, looks up the three child views and pushes each field through
 * the matching setter, so the fields must hold their values before initItem runs. After that, the
 * public setters restyle the tile directly.
 */
package com.drasatro.merchant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.util.Drawables;

/**
 * Compound view that inflates magnet_item into itself. Only the two-argument constructor reads XML
 * attributes; the other constructors leave the fields at Java defaults (null text, zero ids and
 * size) and the text color white.
 */
public class MagnetItem extends LinearLayout {
    private LinearLayout layoutGroup;
    private ImageView imageValue;
    private TextView textValue;

    // data field
    String text;
    int textColor=Color.rgb(255, 255, 255);
    float textSize;
    int background;
    int imgId;

    private Context context;

    public MagnetItem(Context context) {
        super(context);
        this.context=context;
        initItem();
    }

    public MagnetItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.MagnetItem);
        // Attributes are read by position in the styleable array: 0 is text, 1 size, 2 color, 3
        // image and 4 background, and the given default applies where an attribute is absent.
        text=typedArray.getString(0);
        textColor=typedArray.getColor(2, Color.rgb(255, 255, 255));
        float scaledDensity=context.getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, and dividing by scaledDensity turns that back into sp, the
        // unit TextView.setTextSize(float) uses. With scaledDensity 3, the 14 sp default becomes
        // 42 px and comes back as 14.
        textSize=typedArray.getDimension(1, 14 * scaledDensity) / scaledDensity;
        background=typedArray.getResourceId(4, R.drawable.btn_bg);
        imgId=typedArray.getResourceId(3, R.drawable.default_img);
        // Runs only after every field is read so the inflated views pick them up, and the typed
        // array is recycled after that.
        initItem();
        typedArray.recycle();
    }

    public MagnetItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initItem();
    }

    protected void initItem() {
        LayoutInflater.from(context).inflate(R.layout.magnet_item, this);

        layoutGroup=(LinearLayout) this.findViewById(R.id.layoutGroup);
        imageValue=(ImageView) this.findViewById(R.id.imageValue);
        textValue=(TextView) this.findViewById(R.id.textValue);

        this.setBackground(background);
        this.setImage(imgId);
        this.setText(text);
        this.setTextColor(textColor);
        this.setTextSize(textSize);

    }

    /**
     * Styles the inner layoutGroup from the inflated layout, not this view, and takes a resource
     * id rather than the Drawable that View.setBackground takes.
     */
    public void setBackground(int resId) {
        this.layoutGroup.setBackgroundResource(resId);
    }

    public void setImage(int resId) {
        imageValue.setImageDrawable(Drawables.getDrawable(resId, this.context));
    }

    public void setText(String text) {
        textValue.setText(text);
    }

    public void setTextSize(float textSize) {
        textValue.setTextSize(textSize);
    }

    public void setTextColor(int textColor) {
        textValue.setTextColor(textColor);
    }


}
