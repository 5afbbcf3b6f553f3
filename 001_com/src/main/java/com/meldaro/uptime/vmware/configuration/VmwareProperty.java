/*
 * Pairs a VMware property path with the last raw value given to it. Subclasses override getValue
 * to convert that value into the field's type.
 */
package com.meldaro.uptime.vmware.configuration;

public class VmwareProperty {
    private final String name;
    /**
     * The field is protected so subclasses can read the raw value in their getValue. Each setValue
     * overwrites it.
     */
    protected Object value;

    public VmwareProperty(String propertyName) {
        name = propertyName;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object val) {
        value = val;
    }

    public Object getValue() {
        return value;
    }

}
