/*
 * Builds a file-system capacity graph. A table-columns query reads total and used space per mount
 * point for the current entity and date range. The kilobyte formatter rescales the series, and
 * each series is renamed with its backslashes doubled before being added to the inherited
 * container. When isEsx3 holds, the selected mount points are swapped for device names and sorting
 * switches to the filesystem column. Header, legend and a zero-floored axis labelled with the
 * formatter's unit abbreviation are set last.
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

		if (isEsx3()) {
			useDeviceColumn(query);
		}

		List<Series> results = query.queryGetSeriesList();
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
		graphData.setLeftAxisMinimum(0);
		// Turning the automatic minimum off keeps the 0 set above as the axis floor, since
		// GraphDataContainer reports this flag unchanged.
		graphData.setLeftAxisAutomaticMinimum(false);

		return graphData;
	}

	/**
	 * Doubles every backslash, so c:\mounts becomes c:\\mounts, and a null name gives an empty
	 * string.
	 */
	public String escapeMountName(String mountName) {
		if (mountName == null) {
			return "";
		}
		return mountName.replace("\\", "\\\\");
	}

	private void useDeviceColumn(TableColumnsLoader query) {
		List<String> filesystems = query.getGraphSelectList();
		List<String> deviceSelectList = getCorrespondingDeviceList(filesystems);
		query.setGraphSelectList(deviceSelectList);
		query.setSortByColumn("filesystem");
	}

	/**
	 * Returns one entry per input filesystem, in the same order; a filesystem missing from the map
	 * falls back to its own name, so the select list never shrinks.
	 */
	private List<String> getCorrespondingDeviceList(List<String> filesystems) {
		List<String> deviceSelectList = new ArrayList<String>();
		MountToDeviceMapLoader mapLoader = new MountToDeviceMapLoader();
		mapLoader.setEntityId(getCurrentEntity());

		Map<String, String> mountDeviceMap = (Map) mapLoader.execute();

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
