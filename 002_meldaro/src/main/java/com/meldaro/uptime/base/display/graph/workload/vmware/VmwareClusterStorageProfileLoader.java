/*
 * Builds chart series for datastore storage use, replacing the inherited query. It loads five
 * datastore usage columns for one VMware object over a time window, prefixes each series' friendly
 * name with the datastore's display name, and formats the result with the formatter held by the
 * parent. This class keeps its own start, end and object id fields, so its setters fill these and
 * not the parent's. All three, plus the formatter, must be set before queryGetSeriesList.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.vsphere.workload.VmwarePerformanceSeriesListBuilder;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDatastoreUsageTable;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VmwareClusterStorageProfileLoader extends VmwareBasicStorageProfileLoader {
    private Date start;
    private Date end;
    private Long vmwareObjectId;

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        VmwarePerformanceSamplesChildLoader.ResultBuilder<DatastorePerformance, Map<String, Series>> resultBuilder = new VmwarePerformanceSeriesListBuilder<>(getColumnNames());
        VmwarePerformanceDatastoreUsageTable sampleDataTable = new VmwarePerformanceDatastoreUsageTable();
        VmwarePerformanceSamplesChildLoader<DatastorePerformance, Map<String, Series>> loader = new VmwarePerformanceSamplesChildLoader<>(sampleDataTable, resultBuilder);
        loader.setTimeSelector(new RangeSelector(this.start, this.end));
        loader.setVmwareObjectId(vmwareObjectId);

        Map<String, Series> series = loader.execute();

        // The id set through setEntity is looked up here directly as a VMware object id. For a
        // datastore named ds1, the capacity series becomes "ds1 - Total Capacity".
        VmwareObject datastore = VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(vmwareObjectId);
        String displayNamePrefix = datastore.getDisplayName() + " - ";
        // Labels are set on the series in the loader's map before formatting.
        setFriendlyNames(series, displayNamePrefix);
        return formatter.format(new ArrayList<>(series.values()));
    }

    private void setFriendlyNames(Map<String, Series> seriesMap, String displayNamePrefix) {
        setOneLabel(seriesMap, "capacity", displayNamePrefix + "Total Capacity");
        setOneLabel(seriesMap, "usage_vm_disk", displayNamePrefix + "vDisk Usage");
        setOneLabel(seriesMap, "usage_snapshot", displayNamePrefix + "Snapshot");
        setOneLabel(seriesMap, "usage_swap", displayNamePrefix + "Swap");
        setOneLabel(seriesMap, "usage_other", displayNamePrefix + "Other");
    }

    /**
     * Every name from getColumnNames needs a series in the map, since the lookup result is used
     * without a null check.
     */
    private void setOneLabel(Map<String, Series> seriesMap, String oldLabel, String newLabel) {
        Series series = seriesMap.get(oldLabel);
        series.setFriendlyName(newLabel);
    }

    private List<String> getColumnNames() {
        List<String> columnNames = new ArrayList<>();
        columnNames.add("capacity");
        columnNames.add("usage_vm_disk");
        columnNames.add("usage_snapshot");
        columnNames.add("usage_swap");
        columnNames.add("usage_other");
        return columnNames;
    }

    @Override
    public void setStart(Calendar start) {
        this.start = start.getTime();
    }

    @Override
    public void setEnd(Calendar end) {
        this.end = end.getTime();
    }

    @Override
    public void setEntity(Long entity) {
        // Unlike the parent, this stores the entity value as the object id with no lookup.
        this.vmwareObjectId = entity;
    }
}
