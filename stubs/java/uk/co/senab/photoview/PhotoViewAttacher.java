// Stand-in for PhotoView 1.3's uk.co.senab.photoview.PhotoViewAttacher (Maven Central serves only
// 1.2.4, whose OnPhotoTapListener lacks onOutsidePhotoTap): only its tap listener is used.
package uk.co.senab.photoview;

import android.view.View;

/**
 * Unlike the library's class, this one has no constructor that takes an ImageView.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {

        /**
         * x and y are the tap's place on the photo, from 0 to 1 across and down.
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
