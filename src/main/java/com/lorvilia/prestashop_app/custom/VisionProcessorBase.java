package com.lorvilia.prestashop_app.custom;

import android.graphics.ImageFormat;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract base class for ML Kit frame processors. Subclasses need to implement {@link
 * #onSuccess(Object, FrameMetadata, GraphicOverlay)} to define what they want to with the detection
 * results and {@link #detectInImage(com.google.firebase.ml.vision.common.FirebaseVisionImage)} to specify the detector object.
 *
 * @param <T> The type of the detected feature.
 */


public abstract class VisionProcessorBase<T> implements FrameProcessor {

    /**
     * True while a detection task is outstanding. It is set in processImage and cleared only by
     * SuccessListener or FailureListener.
     */
    final AtomicBoolean processing = new AtomicBoolean(false);


    private void processImage(
            com.google.firebase.ml.vision.common.FirebaseVisionImage image,
            FrameMetadata frameMetadata,
            GraphicOverlay graphicOverlay) {

        // Each frame gets its own SuccessListener, holding that frame's metadata and overlay. The
        // flag is set first, so a task that completes at once clears it.
        processing.set(true);
        com.google.android.gms.tasks.Task<T> task = detectInImage(image);
        task.addOnSuccessListener(new SuccessListener(this, frameMetadata, graphicOverlay));
        task.addOnFailureListener(new FailureListener(this));


    }

    /**
     * At most one frame is in detection at a time. Frames that arrive meanwhile are discarded, not
     * queued.
     */
    @Override
    public void processByteBuffer(
            ByteBuffer data,
            final FrameMetadata frameMetadata,
            final GraphicOverlay graphicOverlay) {

        // Skip the frame while a previous one is still being processed
        if (processing.get()) {
            return;

        }

        // Width, height and rotation come from frameMetadata. The buffer must already be in the
        // layout declared here, whatever format frameMetadata carries.
        com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata metadata = new com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata.Builder().setFormat(ImageFormat.NV21)
                .setWidth(frameMetadata.getWidth())
                .setHeight(frameMetadata.getHeight())
                .setRotation(frameMetadata.getRotation())
                .build();

        processImage(com.google.firebase.ml.vision.common.FirebaseVisionImage.fromByteBuffer(data, metadata), frameMetadata, graphicOverlay);
    }

    protected abstract com.google.android.gms.tasks.Task<T> detectInImage(com.google.firebase.ml.vision.common.FirebaseVisionImage image);

    protected abstract void onSuccess(
            T results,
            FrameMetadata frameMetadata,
            GraphicOverlay graphicOverlay);

    protected abstract void onFailure(Exception e);

}
