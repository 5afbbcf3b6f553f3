/*
 * Builds an FSCapacityGrowthInfo for one entity by resolving a sample id for the start time and
 * for the end time, then loading the file-system rows of each. Entity id, start and end must be
 * set before load.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.util.Calendar;
import java.util.List;

public class ReportFSCapacityGrowthLoader {

	private Long entityId;
	private Calendar start;
	private Calendar end;

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public FSCapacityGrowthInfo load() {
		FSCapacityGrowthInfo result = new FSCapacityGrowthInfo();
		// Start is loaded first, so mounts seen at the start lead the result's mount order.
		result.setStartInfoList(getInfoList(start));
		result.setEndInfoList(getInfoList(end));
		return result;
	}

	private List<FSCapacityInfo> getInfoList(Calendar snapshotTime) {
		// A null sample id makes FSCapacitySnapshotLoader return its placeholder, which adds no
		// mounts.
		Long snapshotSampleId = getSnapshotSampleId(entityId, snapshotTime);
		return getFSCapacityInfoList(snapshotSampleId);
	}

	private List<FSCapacityInfo> getFSCapacityInfoList(Long snapshotSampleId) {
		FSCapacitySnapshotLoader loader = new FSCapacitySnapshotLoader();
		loader.setSampleId(snapshotSampleId);
		return loader.execute();
	}

	private Long getSnapshotSampleId(Long entityId, Calendar snapshotTime) {
		SampleSnapshotLoader snapshotLoader = new SampleSnapshotLoader();
		snapshotLoader.setEntityId(entityId);
		snapshotLoader.setSnapshotTime(snapshotTime);
		Long sampleId = snapshotLoader.execute();
		return sampleId;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

}
