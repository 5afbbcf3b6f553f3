/*
 * Points the latest-sample query at the decimal table, whose name goes into the SQL and whose
 * mapping fills the result.
 */
package com.meldaro.uptime.base.erdc.datasaving;

public class LatestErdcDecimalDataByParameterLoader extends LatestRetainedDataByParameterLoader<ErdcDecimalData> {
    @Override
    protected String getTableName() {
        return ErdcDecimalDataTable.name;
    }

    @Override
    protected ErdcDecimalDataTable getMetaData() {
        return new ErdcDecimalDataTable();
    }
}
