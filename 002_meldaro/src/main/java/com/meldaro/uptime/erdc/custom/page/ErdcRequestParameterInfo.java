/*
 * A mutable holder that pairs an ERDC parameter id with a string value; both stay null until set,
 * and nothing here validates them.
 */
package com.meldaro.uptime.erdc.custom.page;

public class ErdcRequestParameterInfo {
    private Long erdcParameterId;
    private String value;

    public Long getErdcParameterId() {
        return erdcParameterId;
    }

    public void setErdcParameterId(final Long erdcParameterId) {
        this.erdcParameterId = erdcParameterId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
