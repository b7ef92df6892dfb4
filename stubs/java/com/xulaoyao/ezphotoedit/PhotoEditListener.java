// Stand-in for the com.xulaoyao ezphotoedit library (a personal library, no registry artifact):
// what an EzPhotoEditSurfaceView reports, on the main thread.
package com.xulaoyao.ezphotoedit;

public interface PhotoEditListener {

    /** The outcome of loadImage: EzPhotoEditSurfaceView.LOAD_ codes with a message. */
    void onImageLoaded(int code, String message);

    /** A swipe to the right while not editing. */
    void onSwipePrevious();

    /** A swipe to the left while not editing. */
    void onSwipeNext();
}
