package com.lorvilia.prestashop_app.custom;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract base class for ML Kit frame processors. Subclasses need to implement {@link
 * #onSuccess(Object, FrameMetadata, GraphicOverlay)} to define what they want to with the detection
 * results and {@link #detectInImage(com.google.firebase.d.a.c.a_2)} to specify the detector object.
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
            com.google.firebase.d.a.c.a_2 image,
            FrameMetadata frameMetadata,
            GraphicOverlay graphicOverlay) {

        // Each frame gets its own SuccessListener, holding that frame's metadata and overlay.
        com.google.android.gms.tasks.g<T> task = detectInImage(image);
        task.a(new SuccessListener(this, frameMetadata, graphicOverlay));
        task.a(new FailureListener(this));
        processing.set(true);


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
        com.google.firebase.d.a.c.b_2 metadata = new com.google.firebase.d.a.c.b_2.a_2().a(17) // NV21 image format
                .d(frameMetadata.getWidth())
                .b(frameMetadata.getHeight())
                .c(frameMetadata.getRotation())
                .a();

        processImage(com.google.firebase.d.a.c.a_2.a(data, metadata), frameMetadata, graphicOverlay);
    }

    protected abstract com.google.android.gms.tasks.g<T> detectInImage(com.google.firebase.d.a.c.a_2 image);

    protected abstract void onSuccess(
            T results,
            FrameMetadata frameMetadata,
            GraphicOverlay graphicOverlay);

    protected abstract void onFailure(Exception e);

}
