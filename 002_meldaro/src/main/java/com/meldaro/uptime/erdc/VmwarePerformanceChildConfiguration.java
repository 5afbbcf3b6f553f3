/*
 * Pair of settings for VmwarePerformanceSamplesChildLoader: the table whose rows become objects of
 * type T, and the builder that turns the query's result set into a result of type U. The loader's
 * configuration constructor copies both values out of this object, so both should be set before
 * that loader is built.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.metadata.TableMetaData;

public class VmwarePerformanceChildConfiguration<T, U> {

    private TableMetaData<T> sampleDataTable;
    private VmwarePerformanceSamplesChildLoader.ResultBuilder<T, U> resultBuilder;

    /**
     * @return the sampleDataTable
     */
    public TableMetaData<T> getSampleDataTable() {
        return sampleDataTable;
    }

    /**
     * @param resultBuilder the resultBuilder to set
     */
    public void setResultBuilder(
            VmwarePerformanceSamplesChildLoader.ResultBuilder<T, U> resultBuilder) {
        this.resultBuilder = resultBuilder;
    }

    /**
     * @return the resultBuilder
     */
    public VmwarePerformanceSamplesChildLoader.ResultBuilder<T, U> getResultBuilder() {
        return resultBuilder;
    }

    /**
     * @param sampleDataTable the sampleDataTable to set
     */
    public void setSampleDataTable(TableMetaData<T> sampleDataTable) {
        this.sampleDataTable = sampleDataTable;
    }
}
