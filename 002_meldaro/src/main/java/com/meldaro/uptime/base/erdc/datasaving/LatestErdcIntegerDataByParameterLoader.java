/*
 * Points the latest-sample query at the integer table, whose name goes into the SQL and whose
 * mapping fills the result.
 */
package com.meldaro.uptime.base.erdc.datasaving;

public class LatestErdcIntegerDataByParameterLoader extends LatestRetainedDataByParameterLoader<ErdcIntegerData> {

    @Override
    protected String getTableName() {
        return ErdcIntegerDataTable.name;
    }

    @Override
    protected ErdcIntegerDataTable getMetaData() {
        return new ErdcIntegerDataTable();
    }

}
