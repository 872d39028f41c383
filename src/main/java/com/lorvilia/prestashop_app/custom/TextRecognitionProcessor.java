/*
 * Runs ML Kit's on-device text recognizer on the camera frames VisionProcessorBase lets through
 * and passes each recognized text object to the camera search activity. Detection failures are
 * logged and that frame is dropped; stop closes the recognizer.
 */
package com.lorvilia.prestashop_app.custom;

import android.util.Log;

import com.lorvilia.prestashop_app.activity.CameraSearchActivity;

import java.io.IOException;

/**
 * Processor for text recognition.
 */
public class TextRecognitionProcessor extends VisionProcessorBase<com.google.firebase.ml.vision.text.FirebaseVisionText> {
  private static final String TAG = "TxtRecognitionProcessor";

  private final com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer textRecognizer;
  private final CameraSearchActivity cameraActivity;

  public TextRecognitionProcessor(CameraSearchActivity activity) {
    textRecognizer = com.google.firebase.ml.vision.FirebaseVision.getInstance().getOnDeviceTextRecognizer();
    cameraActivity = activity;
  }

  @Override
  protected com.google.android.gms.tasks.Task<com.google.firebase.ml.vision.text.FirebaseVisionText> detectInImage(com.google.firebase.ml.vision.common.FirebaseVisionImage image) {
    return textRecognizer.processImage(image);
  }

  @Override
  protected void onSuccess(
          com.google.firebase.ml.vision.text.FirebaseVisionText text,
          FrameMetadata frameMetadata,
          GraphicOverlay graphicOverlay) {

    // No boxes are drawn for the recognized text; the overlay is just cleared before the activity
    // gets the result.
    graphicOverlay.clear();

    cameraActivity.onTextDetected(text);

  }

  @Override
  protected void onFailure(Exception e) {
    Log.w(TAG, "Text detection failed." + e);
  }

  @Override
  public void stop() {
    try {
      // An IOException from close is logged rather than thrown, so it never reaches the caller of
      // stop.
      textRecognizer.close();
    } catch (IOException e) {
      Log.e(TAG, "Exception thrown while trying to close Text Detector: " + e);
    }
  }
}
