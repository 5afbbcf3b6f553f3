package com.meldaro.uptime.wmi;

/**
 * A CounterAccessor allows someone to get a typed value out of some
 * source that holds typed values. Different implementors will
 * provide different fetch strategies, resulting in different semantics.
 */
public interface CounterAccessor {
    /**
     * What a missing key yields depends on the implementation.
     */
    String getString(String key);

    double getDouble(String key);
}
