/*
 * Builds one workload series per instance name for an entity over a time window. The caller sets
 * the subtype, entity id, start and end through the setters, then calls load. The subtype chooses
 * both the ESX or LPAR sample loader and which workload list of each sample is read. Each workload
 * becomes a point stamped with its sample time, with the value filled in by the injected
 * WorkloadValueSetter. Series come back ordered by instance name because they are collected in a
 * TreeMap.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkloadSeriesLoader {

    private Long entityId;
    protected Calendar start;
    protected Calendar end;
    /**
     * Writes the Y value into each point; a point it leaves with a null Y is not added to its
     * series.
     */
    private final WorkloadValueSetter valueSetter;
    private EntitySubType currentEntitySubType;

	protected List<Long> entityList;

    /**
     * @param valueSetter instance of the class to get the workload value from the cpu
     */
	public WorkloadSeriesLoader(WorkloadValueSetter valueSetter) {
        this.valueSetter = valueSetter;
    }

    /**
     * actually load the series and returns them
     * @return a list of series
     */
    public List<Series> load() {
        // Shared across all samples, so the points of one instance accumulate in a single series
        // keyed by its name.
        Map<String, Series> seriesMap = new TreeMap<String, Series>();
        List<DataSample> samples = getDataSamples();
		for (DataSample sample : samples) {
			convertSampleToSeries(sample,seriesMap);
		}
        return new ArrayList<Series>(seriesMap.values());
    }

	/**
	 * The subtype must be set first, and one that is neither ESX nor LPAR ends in a
	 * RuntimeException. Both loaders get the same window and entity, and their untyped result is
	 * cast to the sample list.
	 */
	protected List<DataSample> getDataSamples() {
		if (currentEntitySubType.isEsx()) {
			EsxWorkloadDataSeriesLoader loader = new EsxWorkloadDataSeriesLoader();
			loader.setStart(start);
			loader.setEnd(end);
			loader.setEntityId(entityId);
			return (List) loader.execute();
		}
		if (currentEntitySubType.isLpar()) {
			LparWorkloadDataSeriesLoader loader = new LparWorkloadDataSeriesLoader();
			loader.setStart(start);
			loader.setEnd(end);
			loader.setEntityId(entityId);
			return (List) loader.execute();
		}

		// not esx or aix lpar... oops
		throw new RuntimeException("Wrong entity subtype "
				+ currentEntitySubType.toString());
	}

    /**
     * Workloads that are null or have a null instance name are skipped. A series is stored under
     * its name even when the setter left Y null and no point was added, so such an instance still
     * appears with an empty series.
     */
    public void convertSampleToSeries(DataSample dataSample, Map<String, Series> seriesMap) {
        List<Workload> workloads = getAppropriateWorkloads(dataSample);
        for (Workload workload : workloads) {
			if (workload == null)
				continue;

			String instanceName = workload.getInstanceName();
			if (instanceName != null) {
				Series series = getSeries(instanceName, seriesMap);
				DataPoint dataPoint = createDataPointWithSampleTime(dataSample);
				valueSetter.setWorkloadValue(workload, dataPoint);
				if (dataPoint.getDataY() != null) {
					series.addDataPoint(dataPoint);
				}
				seriesMap.put(instanceName, series);
			}
        }
    }

	/**
	 * For a subtype that is neither ESX nor LPAR the list stays empty, so the sample adds nothing.
	 */
	private List<Workload> getAppropriateWorkloads(DataSample dataSample) {
		List<Workload> workloads = new ArrayList<Workload>();
		if (currentEntitySubType.isEsx()) {
			workloads.addAll(dataSample.getEsxWorkloads());
		} else if (currentEntitySubType.isLpar()) {
			workloads.addAll(dataSample.getLparWorkloads());
		}
		return workloads;
	}

	private DataPoint createDataPointWithSampleTime(DataSample dataSample) {
		DataPoint dataPoint = new DataPoint();
		dataPoint.setDataX(calendarToFormattedString(dataSample.getSampleTime()));
		return dataPoint;
	}

    /**
     * A newly created series is not placed in the map here; convertSampleToSeries puts it there
     * after adding the point.
     */
    private Series getSeries(String instanceName, Map<String, Series> seriesMap) {
        Series result = seriesMap.get(instanceName);
        if (result == null) {
            result = new Series();
            result.setName(instanceName);
            result.setFriendlyName(instanceName);
        }
        return result;
    }

    /**
     * convert date to string in format yyyy-MM-dd HH:mm:ss
     * @param date date to convert
     * @return empty string if date null or date in correct format
     */
    private String calendarToFormattedString(Date date) {
        // A null sample time gives an X of "" rather than failing.
        if (date == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

	/**
	 * @param end the end to set
	 */
	public void setEnd(Calendar end) {
		this.end = end;
	}

	/**
	 * @param entityId the entityId to set
	 */
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	/**
	 * @param start the start to set
	 */
	public void setStart(Calendar start) {
		this.start = start;
	}

	public void setSubType(EntitySubType currentEntitySubType) {
		this.currentEntitySubType = currentEntitySubType;
	}

	/**
	 * set the list of entities
	 */
	public void setEntityList(List<Long> entityList) {
		this.entityList = entityList;
	}


}
