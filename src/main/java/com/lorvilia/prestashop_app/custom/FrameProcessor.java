/*
 * Contract for frame consumers: processByteBuffer is given one raw frame with its metadata and
 * overlay, and stop ends processing, which the implementations here do by closing their detector.
 */
package com.lorvilia.prestashop_app.custom;

import com.google.firebase.ml.common.FirebaseMLException;

import java.nio.ByteBuffer;

public interface FrameProcessor {

    void processByteBuffer(
            ByteBuffer data,
            FrameMetadata frameMetadata,
            GraphicOverlay graphicOverlay) throws FirebaseMLException;

    void stop();

}
