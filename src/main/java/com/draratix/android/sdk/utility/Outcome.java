package com.draratix.android.sdk.utility;

/**
 * The result of work that can fail: a Success with its value or a Failure with its cause.
 */
public abstract class Outcome<T> {

    private Outcome() {
    }

    public static final class Success<T> extends Outcome<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends Outcome<T> {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
