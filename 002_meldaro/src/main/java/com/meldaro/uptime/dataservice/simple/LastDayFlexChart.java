/*
 * Acts as the shared base for the last-day chart queries. getResultSet takes the range from
 * LastDayCalculator, asks the subclass for its series, and passes those series with the title,
 * chart type and extra tags to DefinedChartDataServiceResultSetBuilder. Subclasses look up their
 * VMware object through getVmwareObjectId, and they build tag lists with getPair and
 * getSinglePair.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.flexchart.DefinedChartDataServiceResultSetBuilder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.util.LastDayCalculator;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class LastDayFlexChart extends SimpleDataServiceQuery {
	/**
	 * Subclasses may set per-instance state here, such as a y-axis unit, that getAdditionalTags
	 * reads later.
	 */
	protected abstract List<Series> getSeries(Date start, Date end);
	protected abstract String getChartTitle();
	protected abstract String getChartType();
	protected abstract List<KeyValuePair<String, String>> getAdditionalTags();
	
	@Override
	public DataServiceResultSet getResultSet() {
		LastDayCalculator ldc = new LastDayCalculator();
		Calendar end = ldc.getEnd();
		Calendar start = ldc.getStart();
		// getSeries runs before the builder's arguments are evaluated, so any unit that a subclass
		// records in getSeries is already set when getAdditionalTags is called.
		List<Series> series = getSeries(start.getTime(), end.getTime());
		
		return DefinedChartDataServiceResultSetBuilder.build(
				start, end, 
				series, 
				getChartTitle(), 
				getChartType(), 
				getAdditionalTags());
	}
	
	protected Long getVmwareObjectId() {
		// Resolves the "id" parameter to a VMware object id. A null result from the lookup makes
		// o.getVmwareObjectId throw.
		Long entityId = parameters.getLong("id");
		
		VmwareObject o = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
		
		return o.getVmwareObjectId();
	}
	
	protected List<KeyValuePair<String, String>> getSinglePair(String key, String value) {
		// Arrays.asList returns a fixed-size list, so callers cannot add more tags to it.
		return Arrays.asList(getPair(key, value));
	}
	
	protected KeyValuePair<String, String> getPair(String key, String value) {
		KeyValuePair<String, String> pair = new KeyValuePair<String, String>();
		pair.setKey(key);
		pair.setValue(value);
		return pair;

	}
}
