/*
 * Row object for an integer sample; the constructor fixes the data type to INTEGER, and the value
 * is a nullable Long.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;

public class ErdcIntegerData extends ErdcDataBase {

    private Long value;

    public ErdcIntegerData() {
        super(ErdcDataType.INTEGER);
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
