package com.renrivan.gpsonmap.photoview;

import android.widget.ImageView;

/**
 * Adds zoom and pan to an ImageView: the PhotoView library (uk.co.senab.photoview) does the work.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
