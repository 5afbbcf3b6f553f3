/*
 * Carries the settings for loading detail series: which sample table and column to read, how many
 * top series to keep, the time selection, and the parent and child object types that pick which
 * objects are charted. The constructor fixes those values, while the others method and the
 * optional capacity column can be changed afterwards through setters. The loader checks isValid
 * before any query runs.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

public class DetailSeriesConfiguration<T extends VmwarePerformanceSampleChild> {
    
    /**
     * OMIT drops the leftover series; SUM and AVERAGE pick the flattener that merges them into one
     * Others series.
     */
    public static enum OtherSeriesCalculationMethod {
        OMIT, SUM, AVERAGE
    }
    
    private final TableMetaData<T>   sampleDataTable;
    private final String             columnName;
    /**
     * Maximum number of series shown on their own; when fewer exist, all of them are top series.
     */
    private final int                topCount;
    private final VmwareSampleTimeSelector timeSelector;
    private final ManagedObjectType parentMorType;
    private final Long parentVmwareObjectId;
    private final ManagedObjectType childMorType;
    
    private OtherSeriesCalculationMethod otherSeriesCalculationMethod = OtherSeriesCalculationMethod.SUM;
    /**
     * Null means no capacity series is loaded.
     */
    private String capacityColumnName = null;
    
    public DetailSeriesConfiguration(TableMetaData<T> sampleDataTable,
            String columnName, int topCount,
            VmwareSampleTimeSelector timeSelector,
            ManagedObjectType parentMorType, Long parentVmwareObjectId,
            ManagedObjectType childMorType) {
        super();
        this.sampleDataTable = sampleDataTable;
        this.columnName = columnName;
        this.topCount = topCount;
        this.timeSelector = timeSelector;
        this.parentMorType = parentMorType;
        this.parentVmwareObjectId = parentVmwareObjectId;
        this.childMorType = childMorType;
    }
    
    public TableMetaData<T> getSampleDataTable() {
        return sampleDataTable;
    }
    
    public String getColumnName() {
        return columnName;
    }
    
    public int getTopCount() {
        return topCount;
    }
    
    public VmwareSampleTimeSelector getTimeSelector() {
        return timeSelector;
    }
    
    public ManagedObjectType getParentMorType() {
        return parentMorType;
    }
    
    public Long getParentVmwareObjectId() {
        return parentVmwareObjectId;
    }
    
    public ManagedObjectType getChildMorType() {
        return childMorType;
    }
    
    public String getCapacityColumnName() {
        return this.capacityColumnName;
    }
    
    public void setCapacityColumn(String columnName) {
        this.capacityColumnName = columnName;
    }
    
    public OtherSeriesCalculationMethod getOtherSeriesCalculationMethod() {
        return otherSeriesCalculationMethod;
    }
    
    /**
     * Sets how the other series is constructed. Omit it, or calculate it by
     * summing or averaging the collapsed series.
     * 
     * @param otherSeriesCalculationMethod
     */
    public void setOtherSeriesCalculationMethod(OtherSeriesCalculationMethod otherSeriesCalculationMethod) {
        this.otherSeriesCalculationMethod = otherSeriesCalculationMethod;
    }
    
    /**
     * Checks all required variables are initiated properly.
     * 
     * @return <code>true</code> if the configuration is valid and can be used.
     */
    public boolean isValid() {
        // A null or empty column can never match a table column.
        if (columnName == null || columnName.isEmpty()) {
            return false;
        }
        
        // Exact, case-sensitive match against the table's columns: "ready" passes only if the
        // table lists "ready"; sampleDataTable must be non-null to get here.
        for (String tableColumnName : sampleDataTable.getColumnNames()) {
            if (tableColumnName.equals(columnName)) {
                return true;
            }
        }
        
        // No table column matched, which includes a table with no columns.
        return false;
    }
    
}
