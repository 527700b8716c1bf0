package com.evvivik.evvivik.util.rx;

/**
 * Holder for a value that may be null, since Rx streams cannot emit null itself.
 */
public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}
