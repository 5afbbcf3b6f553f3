/*
 * Turns a list of capacity records into chart series, two per record name: total size and space
 * used, both converted from kilobytes to gigabytes. Subclasses supply the records through
 * getCapacityInfo. Start, end and entity must be set first, because queryGetSeriesList passes the
 * stored fields straight through. Series are keyed by friendly name in a sorted map, so the output
 * is ordered alphabetically.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.base.util.Kilobyte;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class VmwareStorageCapacitySeriesLoader implements ReportQuery {
	private Long entityId;
	private Calendar end;
	private Calendar start;

	protected abstract List<CapacityInfo> getCapacityInfo(Long entityId, Calendar start, Calendar end);

	@Override
	public List<Series> queryGetSeriesList() throws SQLException {
		List<CapacityInfo> allDatastoreCapacityInfoForVm = getCapacityInfo(entityId, start, end);
		// TreeMap sorts by key, so a record named datastore1 yields "datastore1 - Capacity" before
		// "datastore1 - Used", and series for the same name sit together.
		Map<String, Series> container = new TreeMap<String, Series>();
		// Records sharing a name append points to the same two series. An empty record list gives
		// an empty series list.
		for (CapacityInfo capacityInfo : allDatastoreCapacityInfoForVm) {
			addPointToCapacity(container, capacityInfo);
			addPointToUsed(container, capacityInfo);
		}
		return new ArrayList<Series>(container.values());
	}

	private void addPointToUsed(Map<String, Series> container, CapacityInfo capacityInfo) {
		// Creates the Used series the first time a name appears. Its name is the record name, and
		// its display name carries the " - Used" suffix that is also its map key.
		Series series = container.get(getUsedFriendlyName(capacityInfo));
		if (isSeriesMissing(series)) {
			series = createSeries(capacityInfo.getName(), getUsedFriendlyName(capacityInfo));
			addSeriesToContainer(container, getUsedFriendlyName(capacityInfo), series);
		}
		series.addDataPoint(capacityInfo.getTimeStamp(),
				convertToGigabytes(capacityInfo.getSpaceUsed()));
	}

	/**
	 * The result is a long, so any fraction of a gigabyte is not carried into the data point.
	 */
	private long convertToGigabytes(long kilobyteValue) {
		return Kilobyte.toGigabyteAsLong(kilobyteValue);
	}

	private String getUsedFriendlyName(CapacityInfo capacityInfo) {
		return capacityInfo.getName() + " - Used";
	}

	private void addPointToCapacity(Map<String, Series> container, CapacityInfo capacityInfo) {
		Series series = container.get(getCapacityFriendlyName(capacityInfo));
		if (isSeriesMissing(series)) {
			series = createSeries(capacityInfo.getName(), getCapacityFriendlyName(capacityInfo));
			addSeriesToContainer(container, getCapacityFriendlyName(capacityInfo), series);
		}
		series.addDataPoint(capacityInfo.getTimeStamp(),
				convertToGigabytes(capacityInfo.getTotalSize()));
	}

	private Series createSeries(String name, String friendlyName) {
		Series series = new Series(name, friendlyName);
		series.setUnits("GB");
		return series;
	}

	private void addSeriesToContainer(Map<String, Series> container, String friendlyName, Series series) {
		container.put(friendlyName, series);
	}

	private String getCapacityFriendlyName(CapacityInfo capacityInfo) {
		return capacityInfo.getName() + " - Capacity";
	}

	private boolean isSeriesMissing(Series series) {
		return series == null;
	}

	@Override
	public void setStart(Calendar start) {
		this.start = start;
	}

	@Override
	public void setEnd(Calendar end) {
		this.end = end;
	}

	@Override
	public void setEntity(Long entity) {
		this.entityId = entity;
	}
}
