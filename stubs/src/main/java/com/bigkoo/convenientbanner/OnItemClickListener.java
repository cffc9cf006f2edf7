// Small working replacement for ConvenientBanner 1.x: page click callback.
package com.bigkoo.convenientbanner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
