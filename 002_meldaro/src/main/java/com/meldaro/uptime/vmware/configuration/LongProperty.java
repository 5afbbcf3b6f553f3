/*
 * Turns any Number into a Long; null passes through, and any other type fails the Long cast.
 */
package com.meldaro.uptime.vmware.configuration;

public class LongProperty extends VmwareProperty {

    @Override
    public Long convert(Object rawValue) {
        if (rawValue instanceof Number) {
            return ((Number) rawValue).longValue();
        }
        return (Long) rawValue;

    }
}
