package com.drasatro.merchant.find;

import static com.drasatro.merchant.TestServer.poll;
import static com.drasatro.merchant.TestServer.popup;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.entity.publication.InvestmentPublication;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** List rows by name and popup lists for the find area's tests. */
final class FindTestSupport {

    private FindTestSupport() {
    }

    /** The names of the rows a list shows (its footer left out). */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Project) {
                names.add(((Project) item).getName());
            } else if (item instanceof Park) {
                names.add(((Park) item).getName());
            } else if (item instanceof InvestmentPublication) {
                names.add(((InvestmentPublication) item).getProjectName());
            }
        }
        return names;
    }

    /** Waits until the list shows exactly these rows, in this order. */
    static void awaitRows(ListView list, String expected) throws Exception {
        poll(() -> names(list).toString().equals(expected));
        assertEquals(expected, names(list).toString());
    }

    /** The n-th list view inside the view (depth first). */
    static ListView listIn(View view, int[] n) {
        if (view instanceof ListView && n[0]-- == 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i), n);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the latest popup draw, then taps its drawn row with this text in the n-th list. */
    static void pick(int list, String name) {
        ShadowLooper.idleMainLooper();
        ListView listView = listIn(popup(), new int[]{list});
        for (int i = 0; i < listView.getChildCount(); i++) {
            int position = listView.getFirstVisiblePosition() + i;
            if (name.equals(nameOf(listView.getItemAtPosition(position)))) {
                listView.performItemClick(listView.getChildAt(i), position, position);
                return;
            }
        }
        throw new AssertionError(name + " not drawn in the popup");
    }

    private static String nameOf(Object item) {
        try {
            return (String) item.getClass().getMethod("getName").invoke(item);
        } catch (Exception e) {
            return null;
        }
    }
}
