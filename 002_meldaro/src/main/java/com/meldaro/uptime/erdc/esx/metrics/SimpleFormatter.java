/*
 * Identity formatter that returns its input as is, null included, for any Number type.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class SimpleFormatter<T extends Number> implements ValueFormatter<T> {

    @Override
    public T format(T original) {
        return original;
    }
}
