package com.lorvilia.prestashop_app.custom;

class FailureListener implements com.google.android.gms.tasks.d_2 {



    final VisionProcessorBase processor;

    FailureListener(VisionProcessorBase processor) {
        this.processor = processor;
    }

    @Override
    public void a(Exception e) {
        // The flag is cleared before onFailure runs, so frames resume even if onFailure throws.
        processor.processing.set(false);
        processor.onFailure(e);
    }

}
