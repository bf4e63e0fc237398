// Part of the Firestore replacement: how a write meets the stored document (merged into it).
package com.google.firebase.firestore;

public final class SetOptions {
    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
