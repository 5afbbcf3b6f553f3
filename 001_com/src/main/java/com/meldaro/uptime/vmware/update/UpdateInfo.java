package com.meldaro.uptime.vmware.update;

/**
 * Pairs a changed field name with its new value.
 */
public class UpdateInfo {
    
    private final String field;
    private final Object value;
    
    public UpdateInfo(String field, Object newVal) {
        this.field = field;
        this.value = newVal;
    }
    
    public String getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

}
