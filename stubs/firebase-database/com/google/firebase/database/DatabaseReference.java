// Stand-in for com.google.firebase:firebase-database (not served on Maven Central): a path in the
// in-memory FirebaseDatabase; child() extends the path, updateChildren() merges values under it.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Merges the values into the node at this path; a null value removes that key. */
    public synchronized void updateChildren(Map<String, Object> update) {
        Map<String, Object> node = database.root;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            Object next = node.get(segment);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(segment, next);
            }
            node = (Map<String, Object>) next;
        }
        for (Map.Entry<String, Object> e : update.entrySet()) {
            if (e.getValue() == null) node.remove(e.getKey());
            else node.put(e.getKey(), e.getValue());
        }
    }
}
