/*
 * Maps the service group GUI radio choices None, Any and These to the codes 0, 1 and 2 and back.
 * getForValue throws IllegalArgumentException for any other code.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

/**
 * Radio values in the servicegroup GUI
 */
public enum RadioValue {
    None(0L),
    Any(1L),
    These(2L);

    private Long value;

    RadioValue(long value) {
        this.value = value;
    }

    public static RadioValue getForValue(Long value) {
        switch (value.intValue()) {
            case 0:
                return None;
            case 1:
                return Any;
            case 2:
                return These;
            default:
                throw new IllegalArgumentException("Value out of range for RadioValues");
        }
    }

    public Long getGuiValue() {
        return value;
    }
}
