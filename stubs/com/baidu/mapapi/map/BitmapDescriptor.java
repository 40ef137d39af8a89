// Stand-in for Baidu's map icon: it keeps the drawable id or the view it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    final int resourceId;
    View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** Nothing was rendered, so only the view is let go. */
    public void recycle() {
        view = null;
    }
}
