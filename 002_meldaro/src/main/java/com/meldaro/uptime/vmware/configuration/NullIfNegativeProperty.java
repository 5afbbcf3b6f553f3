/*
 * Converts like LongProperty, then turns null and every negative value into null; zero and
 * positive values pass through.
 */
package com.meldaro.uptime.vmware.configuration;

public class NullIfNegativeProperty extends LongProperty {

    @Override
    public Long convert(Object rawValue) {
        Long caluclated = super.convert(rawValue);
        if (caluclated == null || caluclated < 0) {
            return null;
        }
        return caluclated;
    }

}
