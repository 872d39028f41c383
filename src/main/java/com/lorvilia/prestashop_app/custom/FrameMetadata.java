/*
 * Immutable description of one camera frame (width, height, rotation, format), created only
 * through the nested Builder because the constructor is private.
 */
package com.lorvilia.prestashop_app.custom;

public class FrameMetadata {

    private final int width;

    private final int height;

    private final int rotation;

    private final int format;

    private FrameMetadata(int width, int height, int rotation, int format) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
    }

    /**
     * Read together with getWidth and getRotation by VisionProcessorBase to fill the ML Kit image
     * metadata for the frame.
     */
    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }



    /**
     * The chainable setters can be called in any order; any value never set stays 0, so build() on
     * a fresh Builder gives a 0 by 0 frame with rotation 0.
     */
    public static class Builder {

        private int width;

        private int height;

        private int rotation;

        private int format;

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public FrameMetadata build() {
            return new FrameMetadata(width, height, rotation, format);
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

    }

}
