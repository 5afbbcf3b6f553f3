/*
 * Points the latest-sample query at erdc_string_data; the table name here must agree with the one
 * set in ErdcStringDataMetaData.
 */
package com.meldaro.uptime.base.erdc.datasaving;

public class LatestErdcStringDataByParameterLoader extends LatestRetainedDataByParameterLoader<ErdcStringData> {

    @Override
    protected String getTableName() {
        return "erdc_string_data";
    }

    @Override
    protected ErdcStringDataMetaData getMetaData() {
        return new ErdcStringDataMetaData();
    }
}
