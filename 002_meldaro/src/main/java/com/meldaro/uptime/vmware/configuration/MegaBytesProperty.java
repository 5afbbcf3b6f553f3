/*
 * Reads a Long through LongProperty and multiplies it by 1024, leaving null and -1 unchanged, so
 * 512 becomes 524288.
 */
package com.meldaro.uptime.vmware.configuration;

public class MegaBytesProperty extends LongProperty {

    @Override
    public Long convert(Object rawValue) {
        Long val = super.convert(rawValue);
        if (isInvalid(val)) {
            return val;
        }
        return val * 1024;
    }

    private boolean isInvalid(Long val) {
        return val == null || val == -1;
    }

}
