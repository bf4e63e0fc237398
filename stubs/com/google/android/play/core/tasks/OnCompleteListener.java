// Stand-in for Play Core 1's tasks (the store's review prompt, not rebuilt): told when a task ends.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
