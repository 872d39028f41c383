// Stand-in for the on-device image labeler. No labeling model is available here, so every frame
// completes with no labels.
package com.google.firebase.ml.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionImageLabeler implements Closeable {

    private final FirebaseVisionOnDeviceImageLabelerOptions options;

    public FirebaseVisionImageLabeler(FirebaseVisionOnDeviceImageLabelerOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionImageLabel>> processImage(FirebaseVisionImage image) {
        return Tasks.forResult(new ArrayList<>());
    }

    /**
     * Releases nothing here; ML Kit's close frees the labeler's model resources.
     */
    @Override
    public void close() throws IOException {
    }
}
