// Stand-in for the ML kit's checked exception, thrown by frame processors.
package com.google.firebase.ml.common;

import com.google.firebase.FirebaseException;

public class FirebaseMLException extends FirebaseException {

    public FirebaseMLException(String message) {
        super(message);
    }
}
