// Stand-in for PhotoView's PhotoViewAttacher (zoomable image), not served by any registry: only its
// tap listener is used.
package uk.co.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {

        /**
         * x and y are the tap's place on the photo, from 0 to 1 across and down.
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
