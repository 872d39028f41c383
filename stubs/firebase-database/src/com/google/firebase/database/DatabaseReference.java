// Stand-in for a realtime database reference: a location of the in-memory tree to read, write,
// push children to and update in a transaction.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    /** A new child under a key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public void setValue(Object value) {
        // The write and its listener calls finish before this returns, unlike Firebase's
        // asynchronous setValue, which returns a Task.
        database.write(path, value);
    }

    public void runTransaction(Transaction.Handler handler) {
        database.transact(path, handler);
    }
}
