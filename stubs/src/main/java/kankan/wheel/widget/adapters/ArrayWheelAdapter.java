// Small working replacement for android-wheel: wheel adapter showing an array's items as text.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int textSize = 24;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public int getItemsCount() {
        return items.length;
    }

    /** The row for index; an index outside the array gives an empty row. */
    public View getItem(int index) {
        TextView view = new TextView(context);
        view.setText(index >= 0 && index < items.length ? String.valueOf(items[index]) : "");
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(0xFF585858);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
    }
}
