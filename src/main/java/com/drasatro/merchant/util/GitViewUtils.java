/*
 * Looks up a child view by id and casts it, unchecked, to the View type the caller assigns it to.
 */
package com.drasatro.merchant.util;

import android.view.View;

public class GitViewUtils {

  @SuppressWarnings("unchecked")
  public static <T extends View> T findViewById(View container, int childId) {
    return (T) container.findViewById(childId);

  }
}
