// Stand-in for the on-device text recognizer. No recognition model is available here, so every
// frame completes with empty text.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;

public class FirebaseVisionTextRecognizer implements Closeable {

    public FirebaseVisionTextRecognizer() {
    }

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.forResult(new FirebaseVisionText(""));
    }

    /**
     * Releases nothing; ML Kit's close frees the recognizer's model resources.
     */
    @Override
    public void close() throws IOException {
    }
}
