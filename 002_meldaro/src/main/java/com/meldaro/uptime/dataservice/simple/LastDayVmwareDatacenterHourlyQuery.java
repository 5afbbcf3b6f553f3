package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.AggregationType;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.Metric;
import com.meldaro.uptime.vmware.performance.LastDayVmwareAggregateHourlyLoader;

/**
 * Produces hourly datacenter aggregates as a single-row "xml" result. getResultSet builds a loader
 * from the subclass's metric and aggregation type and loads a BreakdownPeriodCollection. It then
 * renders that collection with HourlyDataXmlFormatter, configured with the same pair. The object
 * id comes from getId() directly, without the entity lookup that LastDayFlexChart performs.
 */
public abstract class LastDayVmwareDatacenterHourlyQuery extends SimpleDataServiceQuery {

	protected abstract Metric getMetric();
	
	protected abstract AggregationType getAggregationType();
	
	@Override
	public DataServiceResultSet getResultSet() {
		LastDayVmwareAggregateHourlyLoader store = new LastDayVmwareAggregateHourlyLoader(getMetric(), getAggregationType());
		store.setVmwareObjectId(getId());
		
		BreakdownPeriodCollection coll = store.load();
		
		// The metric and aggregation type must match those given to the loader, so that the XML
		// describes the data that was loaded.
		HourlyDataXmlFormatter formatter = new HourlyDataXmlFormatter(getMetric(), getAggregationType());
		String xml = formatter.createXml(coll);
		
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		result.setValue("xml", xml);
		
		return result;
		
	}

}
