// Stand-in for a realtime database query: a location of the in-memory tree that can be listened to.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Calls the listener with the location's value now and again after every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Stops calling the listener on changes. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    /** Calls the listener once with the location's value now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Calls onDataChange before returning; the Firebase client delivers it later, on the main
        // thread.
        listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), database.read(path)));
    }
}
