package org.callback;

/**
 * Receives a detector's running result after each processed frame, and once when it is complete.
 */
public interface DetectionListener<T> {
    void onUpdate(T result);

    void onFinished();
}
