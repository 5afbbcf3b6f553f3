/*
 * Builds chart series showing one VMware object's storage use over a time window. The setters
 * record the window and resolve the entity to a VMware object id. queryGetSeriesList then loads
 * storage-usage samples for five columns, runs them through the injected formatter, and attaches a
 * readable label to each series by its name. setStart, setEnd, setEntity and setFormatter must all
 * be called before queryGetSeriesList, because it reads every one of those fields.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.vsphere.workload.VmwarePerformanceSeriesListBuilder;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VirtualMachineStorageUsage;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineStorageUsageTable;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VmwareBasicStorageProfileLoader implements ReportQuery {
    private Date start;
    private Date end;
    private Long vmwareObjectId;

    protected SeriesDataFormatter formatter;

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        // The map's keys are the column names handed to the series builder, and its values are
        // reused later as labels. assignLabel relies on each returned series being named by one of
        // these keys.
        Map<String, String> columnNameToLabel = getColumnNameToLabel();

        VmwarePerformanceSamplesChildLoader.ResultBuilder<VirtualMachineStorageUsage, Map<String, Series>> resultBuilder =
                new VmwarePerformanceSeriesListBuilder<>(columnNameToLabel.keySet());

        VmwarePerformanceVirtualMachineStorageUsageTable sampleDataTable = new VmwarePerformanceVirtualMachineStorageUsageTable();
        VmwarePerformanceSamplesChildLoader<VirtualMachineStorageUsage, Map<String, Series>> loader =
                new VmwarePerformanceSamplesChildLoader<>(sampleDataTable, resultBuilder);
        loader.setTimeSelector(new RangeSelector(this.start, this.end));
        loader.setVmwareObjectId(vmwareObjectId);

        Map<String, Series> series = loader.execute();

        // Formatting runs before labelling, so the labels land on the series objects that are
        // actually returned.
        List<Series> formattedSeries = formatter.format(new ArrayList<>(series.values()));
        assignLabel(formattedSeries, columnNameToLabel);
        return formattedSeries;
    }

    /**
     * Each series is looked up by its name, so a name that is not a key in the map gets a null
     * friendly name.
     */
    private void assignLabel(List<Series> formattedSeries, Map<String, String> columnNameToLabel) {
        for(Series series : formattedSeries) {
            String seriesIdentifier = series.getName();
            series.setFriendlyName(columnNameToLabel.get(seriesIdentifier));
        }
    }

    private Map<String, String> getColumnNameToLabel() {
        Map<String, String> columnToLabel = new HashMap<>();
        columnToLabel.put("provisioned", "Total Capacity");
        columnToLabel.put("disk", "vDisk Usage");
        columnToLabel.put("snapshot", "Snapshot Usage");
        columnToLabel.put("swap", "Swap Usage");
        columnToLabel.put("other", "Other");
        return columnToLabel;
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
        // The entity id is resolved through the shared collection, and the stored value is the
        // object's own VMware object id, not the entity id.
        VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entity);
        this.vmwareObjectId = vmwareObject.getVmwareObjectId();
    }

    public void setFormatter(SeriesDataFormatter formatter) {
        this.formatter = formatter;
    }
}
