/*
 * Points the latest-sample query at the string table, whose name goes into the SQL and whose
 * mapping fills the result.
 */
package com.meldaro.uptime.base.erdc.datasaving;

public class LatestErdcStringDataByParameterLoader extends LatestRetainedDataByParameterLoader<ErdcStringData> {
    @Override
    protected String getTableName() {
        return ErdcStringDataTable.name;
    }

    @Override
    protected ErdcStringDataTable getMetaData() {
        return new ErdcStringDataTable();
    }

}
