package com.meldaro.uptime.vmware.update;

/**
 * Pairs a changed field name with its new value, and the value it had before when that is known.
 */
public class UpdateInfo {
    
    private final String field;
    private final Object previousValue;
    private final Object value;
    
    public UpdateInfo(String field, Object newVal) {
        this(field, null, newVal);
    }

    public UpdateInfo(String field, Object previousVal, Object newVal) {
        this.field = field;
        this.previousValue = previousVal;
        this.value = newVal;
    }
    
    public String getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

    public Object getNewValue() {
        return value;
    }

    public Object getPreviousValue() {
        return previousValue;
    }

}
