/*
 * Loads the start and end capacity lists for one entity. For each of the two times,
 * `SampleSnapshotLoader` picks the latest performance sample at or before that time, and
 * `FSCapacitySnapshotLoader` turns that sample id into a list. `setEntityId`, `setStart` and
 * `setEnd` must be called before `load`. Their values stay set between calls, so one instance can
 * serve many entities by changing only the id.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.util.Calendar;
import java.util.List;

public class ReportFSCapacityGrowthLoader
{
	private Long entityId;
	private Calendar start;
	private Calendar end;

	public FSCapacityGrowthInfo load()
	{
		FSCapacityGrowthInfo result = new FSCapacityGrowthInfo();
		result.setStartInfoList(getInfoList(start));
		result.setEndInfoList(getInfoList(end));
		return result;
	}

	private List<CapacityInfo> getInfoList(Calendar snapshotTime)
	{
		// When the host has no sample at or before the time, the sample id is null and is passed
		// on unchanged.
		Long snapshotSampleId = getSnapshotSampleId(entityId, snapshotTime);
		return getCapacityInfoList(snapshotSampleId);
	}

	private List<CapacityInfo> getCapacityInfoList(Long snapshotSampleId)
	{
		FSCapacitySnapshotLoader loader = new FSCapacitySnapshotLoader();
		loader.setSampleId(snapshotSampleId);
		return loader.execute();
	}

	private Long getSnapshotSampleId(Long entityId, Calendar snapshotTime)
	{
		SampleSnapshotLoader snapshotLoader = new SampleSnapshotLoader();
		snapshotLoader.setEntityId(entityId);
		snapshotLoader.setSnapshotTime(snapshotTime);
		Long sampleId = snapshotLoader.execute();
		return sampleId;
	}

	public void setEntityId(Long entityId)
	{
		this.entityId = entityId;
	}

	public void setEnd(Calendar end)
	{
		this.end = end;
	}
	
	public void setStart(Calendar start)
	{
		this.start = start;
	}
	
}
