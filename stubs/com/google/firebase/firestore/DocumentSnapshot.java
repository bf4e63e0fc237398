// Part of the Firestore replacement: a document as read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** The stored fields, or null where there is no document. */
    public Map<String, Object> getData() {
        return data;
    }
}
