// Stand-in for Play services' OnFailureListener, for the Tesseract-backed text recognition stand-ins, see README.
package com.google.android.gms.tasks;

/** Called on the main thread with a task's exception. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
