/*
 * Opens the camera on a SurfaceView once its surface exists and camera permission is granted.
 * Every preview frame goes to a SearchProcessor, which forwards it to the current labelling or
 * text-recognition processor. The public callbacks onImageLabelsDetected and onTextDetected add
 * new, non-empty strings to searchResults, which a horizontal list shows. Tapping an entry through
 * selectItem opens CatalogActivity with a search for it. The camera is opened only in
 * restartDetection and released by stopCamera, both when the surface is destroyed and in
 * onDestroy.
 */
package com.lorvilia.prestashop_app.activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.lorvilia.prestashop_app.custom.FrameMetadata;
import com.lorvilia.prestashop_app.custom.FrameProcessor;
import com.lorvilia.prestashop_app.custom.GraphicOverlay;
import com.lorvilia.prestashop_app.custom.ImageLabelingProcessor;
import com.lorvilia.prestashop_app.custom.TextRecognitionProcessor;

import app.adapters.CameraSpinnerAdapter;
import app.base.BaseActivity;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera search: the preview frames go to on-device image labelling (or text recognition when
 * the switch is on); a tap on a found label searches the catalogue for it.
 */
public class CameraSearchActivity extends BaseActivity implements SurfaceHolder.Callback {
    GraphicOverlay graphicOverlay;
    SearchProcessor searchProcessor;
    /**
     * The same list instance is given to CameraSpinnerAdapter, so addResult changes it in place
     * and then notifies the adapter. Nothing here clears it, so entries build up across frames and
     * mode changes.
     */
    List<String> searchResults = new ArrayList<>();
    RecyclerView.Adapter resultAdapter;
    SurfaceHolder surfaceHolder;
    /**
     * Null when no camera is held. stopCamera releases the camera and resets this to null.
     */
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchProcessor = new SearchProcessor();
        SurfaceView preview = new SurfaceView(this);
        graphicOverlay = new GraphicOverlay(this, null);
        FrameLayout previewLayout = new FrameLayout(this);
        previewLayout.addView(preview);
        previewLayout.addView(graphicOverlay);
        Switch textMode = new Switch(this);
        textMode.setOnCheckedChangeListener(new CameraSearchToggleListener(this));
        RecyclerView results = new RecyclerView(this);
        results.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        resultAdapter = new CameraSpinnerAdapter(this, searchResults);
        results.setAdapter(resultAdapter);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 makes the preview fill whatever height the switch and result list
        // leave free.
        layout.addView(previewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(textMode);
        layout.addView(results);
        setContentView(layout);
        // Added last. surfaceCreated is the callback that starts the camera, so nothing opens the
        // camera before the layout is set.
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // With the permission already granted, detection starts at once. Otherwise the grant is
        // handled in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            restartDetection();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the camera is stopped, so a later restartDetection, for example from a
        // late permission result, returns without opening the camera.
        surfaceHolder = null;
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Any result whose first permission was granted restarts
        // detection.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            restartDetection();
    }

    /**
     * (Re)opens the camera and feeds every preview frame to the current processor.
     */
    void restartDetection() {
        // Releases any camera already held first, so repeated calls never try to hold two cameras
        // at once.
        stopCamera();
        if (surfaceHolder == null) return;
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Width and height come from the current preview size. Rotation is fixed at 0, and the
            // format is NV21, the default preview format of android.hardware.Camera.
            FrameMetadata metadata = new FrameMetadata.Builder().setWidth(size.width).setHeight(size.height)
                    .setRotation(0).setFormat(ImageFormat.NV21).build();
            // Runs for every preview frame. ByteBuffer.wrap shares the frame array without copying
            // it. A failure on one frame is only logged, and later frames are still processed.
            camera.setPreviewCallback((data, cam) -> {
                try {
                    searchProcessor.processByteBuffer(ByteBuffer.wrap(data), metadata, graphicOverlay);
                } catch (FirebaseMLException e) {
                    e.printStackTrace();
                }
            });
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is removed before the preview stops, so no frame reaches the processor
            // while the camera is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onImageLabelsDetected(List<FirebaseVisionImageLabel> labels) {
        for (FirebaseVisionImageLabel label : labels) addResult(label.getText());
    }

    public void onTextDetected(FirebaseVisionText text) {
        // Each recognised line is trimmed and added on its own. Lines left blank by trimming are
        // then dropped by addResult.
        for (String line : text.getText().split("\n")) addResult(line.trim());
    }

    private void addResult(String result) {
        // Empty strings and repeats are skipped, and the list keeps the order in which entries
        // were first seen. For example, "Shoe" detected on ten frames is stored once.
        if (!result.isEmpty() && !searchResults.contains(result)) {
            searchResults.add(result);
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches the catalogue for the tapped result.
     */
    public void selectItem(int position) {
        Intent intent = new Intent(this, CatalogActivity.class);
        intent.setAction(Intent.ACTION_SEARCH);
        // position must be a valid index into searchResults. The entry goes to CatalogActivity as
        // a standard search query.
        intent.putExtra(SearchManager.QUERY, searchResults.get(position));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released before the processor stops, so no frame is delivered to a
        // processor that has already stopped.
        stopCamera();
        searchProcessor.stop();
    }

    /**
     * Mode 0 labels images, mode 1 recognises text.
     */
    class SearchProcessor implements FrameProcessor {
        /**
         * Starts in image-labelling mode until setMode is called.
         */
        FrameProcessor processor = new ImageLabelingProcessor(CameraSearchActivity.this);

        void setMode(int mode) {
            // The old processor is stopped before it is replaced. Any mode other than 1 means
            // labelling. Each frame reads this field, so a switch takes effect on the next frame.
            processor.stop();
            processor = mode == 1 ? new TextRecognitionProcessor(CameraSearchActivity.this)
                    : new ImageLabelingProcessor(CameraSearchActivity.this);
        }

        @Override
        public void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) throws FirebaseMLException {
            processor.processByteBuffer(data, frameMetadata, graphicOverlay);
        }

        @Override
        public void stop() {
            processor.stop();
        }
    }
}
