// Part of the Firestore replacement: where a read comes from; here both are the same memory.
package com.google.firebase.firestore;

public enum Source {
    SERVER,
    CACHE
}
