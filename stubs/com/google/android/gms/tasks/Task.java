package com.google.android.gms.tasks;

import android.app.Activity;

/** Stand-in for Google Play services' Task: an already finished task that tells its listeners at once. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    /** A task that succeeded with result when exception is null, else failed with exception. */
    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }
}
