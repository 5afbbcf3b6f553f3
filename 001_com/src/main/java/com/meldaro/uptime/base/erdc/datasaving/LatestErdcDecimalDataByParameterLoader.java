/*
 * Points the latest-sample query at erdc_decimal_data; the table name here must agree with the one
 * set in ErdcDecimalDataMetaData.
 */
package com.meldaro.uptime.base.erdc.datasaving;

public class LatestErdcDecimalDataByParameterLoader extends LatestRetainedDataByParameterLoader<ErdcDecimalData> {

    @Override
    protected String getTableName() {
        return "erdc_decimal_data";
    }

    @Override
    protected ErdcDecimalDataMetaData getMetaData() {
        return new ErdcDecimalDataMetaData();
    }
}
