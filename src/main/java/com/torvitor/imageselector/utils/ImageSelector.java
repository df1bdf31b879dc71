package com.torvitor.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.torvitor.imageselector.ImageSelectorActivity;

/**
 * Opens the media picker; the chosen files' paths come back in the result as the string list "select_result".
 * Media type 0: pictures and videos, 1: pictures, 2: videos.
 */
public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera, single;
        private int mediaType, maxSelectCount;

        /** Whether a camera entry is offered; the picker here lists the device's media only. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public ImageSelectorBuilder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /** 0 or less: no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            start(activity, requestCode, 0);
        }

        /** maxDuration: longest video offered, in seconds (0: any). */
        public void start(Activity activity, int requestCode, int maxDuration) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.SINGLE, single || maxSelectCount == 1)
                    .putExtra(ImageSelectorActivity.MEDIA_TYPE, mediaType)
                    .putExtra(ImageSelectorActivity.MAX_COUNT, maxSelectCount)
                    .putExtra(ImageSelectorActivity.MAX_DURATION, maxDuration);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
