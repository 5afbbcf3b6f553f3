package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;

/**
 * A row value for a STRING monitor variable, stored in erdc_string_data.
 */
public class ErdcStringData extends ErdcDataBase {

    private String value;

    public ErdcStringData() {
        // Always STRING, which tells savers this row goes to erdc_string_data.
        super(ErdcDataType.STRING);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
