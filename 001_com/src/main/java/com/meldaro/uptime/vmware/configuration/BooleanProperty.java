/*
 * Exposes a VMware property's raw value as a Boolean by a plain cast, with no conversion.
 */
package com.meldaro.uptime.vmware.configuration;

public class BooleanProperty extends VmwareProperty {
    public BooleanProperty(String propertyName) {
        super(propertyName);
    }

    @Override
    public Boolean getValue() {
        return (Boolean) value;
    }
}
