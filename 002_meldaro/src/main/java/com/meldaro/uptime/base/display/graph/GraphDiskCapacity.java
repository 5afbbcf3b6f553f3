/*
 * Builds the file system capacity graph. It queries total_size and space_used from the _fscap
 * table for the selected file systems, sorted by mount point. On ESX entities the selection is
 * switched to device names and sorted by filesystem instead. The values are run through the
 * kilobyte formatter, the series names have their backslashes escaped, and the series are added
 * with a fixed zero minimum on the left axis.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;
import com.meldaro.uptime.base.display.report.MountToDeviceMapLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GraphDiskCapacity extends GraphGenerator {

    @Override
    public DataContainer process() {
        // The sub type must be set before isEsx is consulted below.
        setCurrentSubType(loadCurrentEntitySubType());
        TableColumnsLoader query = new TableColumnsLoader();
        setStandardParameters(query);
        setGraphSelectList(query);

        query.setTable("_fscap");

        ArrayList<String> columns = new ArrayList<String>();
        columns.add("total_size");
        columns.add("space_used");
        query.setColumns(columns);

        query.setPerfGroup("fscap");

        query.setSortByColumn("mount_point");
        if (isEsx()) {
            useDeviceColumn(query);
        }

        List<Series> results = query.queryGetSeriesList();

        // The formatter is kept so that its chosen unit abbreviation can label the left axis
        // further down.
        SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
        formatter.format(results);

        for (Series s : results) {
            String friendlyName = s.getFriendlyName();
            String escapedName = escapeMountName(friendlyName);
            s.setFriendlyName(escapedName);
            graphData.addSeries(s);
        }
        graphData.setHeaderLine1("File System Capacity");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel(formatter.getNewUnitAbbreviation());
        // The minimum is pinned at 0 and its automatic flag is cleared; the maximum keeps its
        // defaults.
        graphData.setLeftAxisMinimum(0);
        graphData.setLeftAxisAutomaticMinimum(false);
        return graphData;
    }

    /**
     * Doubles each backslash, so C:\ becomes C:\\. A null name yields an empty string, so the
     * series always gets a non-null friendly name.
     */
    public String escapeMountName(String mountName) {
        // this way backslashes are displayed properly on the resulting graph
        if (mountName == null) {
            return "";
        }
        return mountName.replace("\\", "\\\\");
    }

    /**
     * Replaces the mount-point selection already set on the query with the matching device names,
     * and re-sorts by the filesystem column.
     */
    private void useDeviceColumn(TableColumnsLoader query) {
        List<String> filesystems = query.getGraphSelectList();
        List<String> deviceSelectList = getCorrespondingDeviceList(filesystems);
        query.setGraphSelectList(deviceSelectList);
        query.setSortByColumn("filesystem");
    }

    /**
     * Looks up each selected file system in the entity's mount-to-device map. Entries with no
     * mapping are kept as they are, so the output has the same length and order as the input.
     */
    private List<String> getCorrespondingDeviceList(List<String> filesystems) {
        List<String> deviceSelectList = new ArrayList<String>();
        MountToDeviceMapLoader mapLoader = new MountToDeviceMapLoader();
        mapLoader.setEntityId(getCurrentEntity());
        Map<String, String> mountDeviceMap = mapLoader.execute();
        for (String filesystem : filesystems) {
            String deviceName = mountDeviceMap.get(filesystem);
            if (deviceName == null) {
                deviceName = filesystem;
            }
            deviceSelectList.add(deviceName);
        }
        return deviceSelectList;
    }
}
