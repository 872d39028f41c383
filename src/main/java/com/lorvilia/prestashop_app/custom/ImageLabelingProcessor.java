/*
 * Labels camera frames with ML Kit's on-device image labeler and hands each result list to the
 * camera search activity. VisionProcessorBase decides which frames reach detectInImage and, when
 * the labeler's task ends, calls onSuccess or onFailure through its listeners; stop closes the
 * labeler.
 */
package com.lorvilia.prestashop_app.custom;

import android.util.Log;

import com.lorvilia.prestashop_app.activity.CameraSearchActivity;

import java.io.IOException;
import java.util.List;

/**
 * Custom ImageLabelProcessor for ImageSearch
 */
public class ImageLabelingProcessor extends VisionProcessorBase<List<com.google.firebase.ml.vision.label.FirebaseVisionImageLabel>> {
    private static final String TAG = "ImageLabelingProcessor";

    private final com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler labeler;
    private final CameraSearchActivity cameraActivity;


    public ImageLabelingProcessor(CameraSearchActivity activity) {
        com.google.firebase.ml.vision.label.FirebaseVisionOnDeviceImageLabelerOptions.Builder optionsBuilder =
                new com.google.firebase.ml.vision.label.FirebaseVisionOnDeviceImageLabelerOptions.Builder();

        // The labeler drops every label whose confidence is below 0.75, so a frame with only weak
        // matches reaches the activity as an empty list.
        optionsBuilder.setConfidenceThreshold(0.75f);
        com.google.firebase.ml.vision.label.FirebaseVisionOnDeviceImageLabelerOptions options = optionsBuilder.build();

        labeler = com.google.firebase.ml.vision.FirebaseVision.getInstance().getOnDeviceImageLabeler(options);
        cameraActivity = activity;

    }

    @Override
    protected com.google.android.gms.tasks.Task<List<com.google.firebase.ml.vision.label.FirebaseVisionImageLabel>> detectInImage(com.google.firebase.ml.vision.common.FirebaseVisionImage image) {
        return labeler.processImage(image);
    }

    @Override
    protected void onSuccess(
            List<com.google.firebase.ml.vision.label.FirebaseVisionImageLabel> labels,
            FrameMetadata frameMetadata,
            GraphicOverlay graphicOverlay) {


        // Nothing is drawn for labels; the overlay is only cleared of whatever was drawn on it
        // before.
        graphicOverlay.clear();

        cameraActivity.onImageLabelsDetected(labels);

    }

    @Override
    protected void onFailure(Exception e) {
        // Failures are only logged; FailureListener has already cleared the busy flag, so the next
        // frame is processed normally.
        Log.w(TAG, "Label detection failed." + e);
    }

    @Override
    public void stop() {
        try {
            labeler.close();
        } catch (IOException e) {
            Log.e(TAG, "Exception thrown while trying to close Text Detector: " + e);
        }
    }

}
