package com.meldaro.uptime.vmware.configuration;

/**
 * Abstracts a value retrieved from vCenter. Allows additional conversions to take place before the value is set on the
 * entity property container.
 */
public class VmwareProperty {

    /**
     * Returns the raw value unchanged; subclasses override to convert the type.
     */
    public Object convert(Object rawValue) {
        return rawValue;
    }

}
