// Stand-in for the Umeng community UI library: the post screen's selected images.
package com.umeng.comm.ui.adapters;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectedAdapter {
    private final List<String> data = new ArrayList<String>();

    public List<String> getDataSource() {
        return data;
    }
}
