/*
 * Base for background results that must reach the UI. Each deliver method posts one runnable
 * through CallbackDispatcher with the thread given at construction.
 */
package com.pelrinex.print.async;

/**
 * The result of background work, delivered on the dispatch thread: onSuccess or onError, then
 * onComplete.
 */
public abstract class MainThreadCallback<T> {
    private final CallbackDispatcher.DispatchThread dispatchThread;

    public MainThreadCallback(CallbackDispatcher.DispatchThread dispatchThread) {
        this.dispatchThread = dispatchThread;
    }

    public abstract void onSuccess(T result);

    public abstract void onError(Exception t);

    public abstract void onComplete();

    public void deliverSuccess(T result) {
        // onComplete runs in the same runnable right after onSuccess, so it always comes second;
        // if onSuccess throws, onComplete is skipped.
        CallbackDispatcher.dispatch(dispatchThread, () -> {
            onSuccess(result);
            onComplete();
        });
    }

    public void deliverError(Exception error) {
        CallbackDispatcher.dispatch(dispatchThread, () -> {
            onError(error);
            onComplete();
        });
    }
}
