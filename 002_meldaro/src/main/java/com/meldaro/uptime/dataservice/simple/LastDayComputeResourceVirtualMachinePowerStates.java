/*
 * Answers the VM power-state query with a single result row whose "xml" value describes a stacked
 * area chart. getResultSet fixes a window ending now, then loads per-sample tallies of powered-on,
 * powered-off and suspended VMs for the compute resource. getXml writes the chart metadata, the
 * start and end times, and then one point per tally. The object id comes from the "id" parameter
 * and is mapped to a VMware object id through VirtualCenterCollection.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VirtualMachinePowerStateTally;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceWithTimestamp;
import com.meldaro.uptime.vmware.quicksnapshot.ComputeResourceVirtualMachineStateSeriesLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * Note that this extension of SimpleDataServiceQuery is not like the others.
 * It returns XML that will be used to generate a stacked area chart, but is not
 * using the defined chart system.
 */

public class LastDayComputeResourceVirtualMachinePowerStates extends
		SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "LAST_DAY_COMPUTE_RESOURCE_VM_STATE";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		// Both ends of the window are taken from this single instant, so the range and the XML
		// start/end tags agree.
		Date end = new Date(); //now
		Date start = getStartOfRange(end);
		List<VmwarePerformanceWithTimestamp<VirtualMachinePowerStateTally>> tallies = getTallies(start, end);
		String xml = getXml(start, end, tallies);
		return getResult(xml);
	}

	private List<VmwarePerformanceWithTimestamp<VirtualMachinePowerStateTally>> getTallies(Date start, Date end) {
		ComputeResourceVirtualMachineStateSeriesLoader loader = new ComputeResourceVirtualMachineStateSeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		return loader.load();
	}

	private DataServiceResultSet getResult(String xml) {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		// The result holds exactly one row, and the whole chart travels as a single string in it.
		result.makeNewRow();
		result.setValue("xml", xml);
		return result;
	}

	private String getXml(Date start, Date end,
			List<VmwarePerformanceWithTimestamp<VirtualMachinePowerStateTally>> tallies) {
		XmlWriter xml = new XmlWriter();
		
		xml.open("data");
		
		xml.simpleTag("title", "VM State");
		xml.simpleTag("yAxisTitle", "# of VMs");
		xml.simpleTag("definedChart", "Compute Resource Last Day VM State Chart");
		
		xml.simpleTag("start", getDateAsString(start));
		xml.simpleTag("end", getDateAsString(end));
		
		appendTalliesToXml(xml, tallies);
		
		
		// closeAll ends the outer data element after appendTalliesToXml has closed its own
		// elements.
		xml.closeAll();
		
		return xml.toString();
	}

	private void appendTalliesToXml(XmlWriter xml,
			List<VmwarePerformanceWithTimestamp<VirtualMachinePowerStateTally>> tallies) {
		// Each point element carries its sample time and the three counts. If the tally list is
		// empty, the series element stays empty.
		xml.open("StackedAreaSeries");
		
		for(VmwarePerformanceWithTimestamp<VirtualMachinePowerStateTally> tally : tallies) {
			xml.open("point");
			xml.simpleTag("date", getDateAsString(tally.sampletime));
			// The counts are converted with intValue, so a null count here would throw.
			xml.simpleTag("powered_on", tally.performance.getPoweredOnCount().intValue());
			xml.simpleTag("powered_off", tally.performance.getPoweredOffCount().intValue());
			xml.simpleTag("suspended", tally.performance.getSuspendedCount().intValue());
			xml.close();
		}
		
		xml.close();
	}

	private String getDateAsString(Date date) {
		// The pattern gives year-month-day hour:minute:second, then milliseconds unpadded. A fresh
		// formatter is built on every call.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		return formatter.format(date);
	}
	
	protected Long getVmwareObjectId() {
		// Maps the request's entity id to the VMware object id that the loader expects. If the
		// lookup returns null, o.getVmwareObjectId throws.
		Long entityId = parameters.getLong("id");
		
		VmwareObject o = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
		return o.getVmwareObjectId();
	}

	private Date getStartOfRange(Date now) {
		Calendar c = Calendar.getInstance();
		c.setTime(now);
		// Moves back 23 hours, not 24. For example, with now at 14:30 the window starts at 15:30
		// on the previous day.
		c.add(Calendar.HOUR_OF_DAY, -23);
		return c.getTime();
	}

}
