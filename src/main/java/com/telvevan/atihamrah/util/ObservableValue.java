/*
 * A mutable holder: setValue only stores the new value and notifies no one, and getValue and
 * peekValue return the same field.
 */
package com.telvevan.atihamrah.util;

/**
 * Holds one value, shared by whoever holds this object.
 */
public class ObservableValue<T> {

    private T value;

    public ObservableValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Reads the value like getValue.
     */
    public T peekValue() {
        return value;
    }
}
