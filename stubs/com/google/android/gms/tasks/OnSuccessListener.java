// Stand-in for Play services' OnSuccessListener, for the Tesseract-backed text recognition stand-ins, see README.
package com.google.android.gms.tasks;

/** Called on the main thread with a task's result. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
