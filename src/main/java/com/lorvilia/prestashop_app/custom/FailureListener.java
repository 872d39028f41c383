/*
 * Relays a failed detection task to its processor, clearing the processor's busy flag before
 * passing the exception to onFailure.
 */
package com.lorvilia.prestashop_app.custom;

class FailureListener implements com.google.android.gms.tasks.OnFailureListener {



    final VisionProcessorBase processor;

    FailureListener(VisionProcessorBase processor) {
        this.processor = processor;
    }

    @Override
    public void onFailure(Exception e) {
        processor.processing.set(false);
        processor.onFailure(e);
    }

}
