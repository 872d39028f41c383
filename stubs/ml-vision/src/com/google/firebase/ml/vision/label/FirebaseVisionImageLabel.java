// Stand-in for one label the ML kit image labeler finds in a frame.
package com.google.firebase.ml.vision.label;

public class FirebaseVisionImageLabel {

    private final String text;

    FirebaseVisionImageLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
