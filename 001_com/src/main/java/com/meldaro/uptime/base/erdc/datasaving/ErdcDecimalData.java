/*
 * Row object for a decimal sample; the constructor fixes the data type to DECIMAL, and the value
 * is a nullable Double.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;

public class ErdcDecimalData extends ErdcDataBase {

    private Double value;

    public ErdcDecimalData() {
        super(ErdcDataType.DECIMAL);
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
