package com.sample.photoframes;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public class AppResources {
    public static class Styleable {
        /**
         * Index 0 is the platform's background for gallery items.
         */
        public static final int[] MyGallery = { android.R.attr.galleryItemBackground };
    }
}
