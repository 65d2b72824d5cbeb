// Stand-in for Play services' Tasks: makes the finished Tasks the Tesseract-backed recognition stand-ins return, see README.
package com.google.android.gms.tasks;

/** Makes finished tasks. */
public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        if (e == null) {
            throw new IllegalArgumentException("No exception");
        }
        return new Task<>(null, e);
    }
}
