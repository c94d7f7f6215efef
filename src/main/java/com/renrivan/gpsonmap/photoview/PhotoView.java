/*
 * Adds no behaviour to the library's PhotoView: each constructor passes its arguments straight to
 * the matching superclass one, so layouts can name this class instead.
 */
package com.renrivan.gpsonmap.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable ImageView: the PhotoView library (uk.co.senab.photoview) does the work.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
