/*
 * Holds one value in a final field, so any thread that sees the wrapper sees the value.
 */
package com.zaltefen.cojek_v.net;

public class FinalWrapper<T> {
    public final T value;

    public FinalWrapper(final T value) {
        this.value = value;
    }
}
