package com.ralsadex.tcast.biz.screenshot;

import android.content.Context;

/** One screenshot request, handed to {@link Screenshot} by {@link #start(int)}. */
public class ScreenshotBuilder {
    private final Builder builder;

    private ScreenshotBuilder(Builder builder) {
        this.builder = builder;
    }

    /** Takes the screenshot; the listener hears the result with businessId. */
    public void start(int businessId) {
        Screenshot.getInstance().getScreenshot(builder.context, builder.mode, builder.listener, builder.path,
                !builder.silent, businessId);
    }

    public static class Builder {
        private final Context context;
        private int mode;
        private String path;
        private boolean silent;
        private Screenshot.OnScreenshotResultListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The screenshot type: 2 sends it to a phone, 3 keeps the full picture. */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /** A silent shot runs on its own thread instead of the main one. */
        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setListener(Screenshot.OnScreenshotResultListener listener) {
            this.listener = listener;
            return this;
        }

        public ScreenshotBuilder build() {
            return new ScreenshotBuilder(this);
        }
    }
}
