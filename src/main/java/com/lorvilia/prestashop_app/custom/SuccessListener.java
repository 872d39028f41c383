/*
 * Relays a finished detection task's result, together with the metadata and overlay of the frame
 * it came from, to the processor that started it.
 */
package com.lorvilia.prestashop_app.custom;

class SuccessListener implements com.google.android.gms.tasks.OnSuccessListener{

    final VisionProcessorBase processor;
    final FrameMetadata frameMetadata;
    final GraphicOverlay graphicOverlay;

    SuccessListener(VisionProcessorBase processor,
                    FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) {
        this.processor = processor;
        this.frameMetadata =frameMetadata;
        this.graphicOverlay = graphicOverlay;

    }

    @Override
    public void onSuccess(Object results) {
        // Cleared before onSuccess runs, so processByteBuffer accepts the next frame even while
        // this result is still being handled.
        processor.processing.set(false);
        processor.onSuccess(results, frameMetadata, graphicOverlay);
    }

}
