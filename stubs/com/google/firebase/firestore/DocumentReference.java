// Part of the Firestore replacement: one document, read and written in memory.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** The fields are merged into the stored document. */
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        firestore.documents.computeIfAbsent(path, key -> new HashMap<>()).putAll(data);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get(Source source) {
        Map<String, Object> stored = firestore.documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(stored == null ? null : new HashMap<>(stored)));
    }
}
