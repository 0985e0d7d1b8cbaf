package com.google.android.gms.tasks;

/** Stand-in for Google Play services' OnSuccessListener: told a task's result when it succeeds. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
