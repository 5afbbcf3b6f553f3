/*
 * Points the latest-sample query at erdc_int_data; the table name here must agree with the one set
 * in ErdcIntegerDataMetaData.
 */
package com.meldaro.uptime.base.erdc.datasaving;

public class LatestErdcIntegerDataByParameterLoader extends LatestRetainedDataByParameterLoader<ErdcIntegerData> {

    @Override
    protected String getTableName() {
        return "erdc_int_data";
    }

    @Override
    protected ErdcIntegerDataMetaData getMetaData() {
        return new ErdcIntegerDataMetaData();
    }
}
