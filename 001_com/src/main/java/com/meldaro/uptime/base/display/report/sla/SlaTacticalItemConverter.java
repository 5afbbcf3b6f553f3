/*
 * Converts an SlaDetails into an SlaTacticalItem. It first copies the SLA's header fields, then
 * turns each objective into an SLO item through one shared SloTacticalItemConverter. That
 * converter is given this object's start date, end date and outage flag, plus the SLA's monitoring
 * period. The setters must run before convertSlaDetails, because the fields are read only at
 * conversion time.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;

import java.util.Set;

public class SlaTacticalItemConverter {
	
	private Long endDate;
	private Long startDate;
	private boolean calculateOutages;
	
	public SlaTacticalItem convertSlaDetails(SlaDetails details) {
		// One converter serves every objective; the outage flag is applied once here, while dates
		// and the monitoring period are applied again before each conversion.
		SloTacticalItemConverter sloConverter = new SloTacticalItemConverter();
		sloConverter.setCalculateOutages(calculateOutages);
		
		SlaTacticalItem item = populateBasicProperties(details);
		
		Set<ServiceLevelObjective> sloList = details.getObjectives();
		
		// SLO items are added in the Set's iteration order, so their order in the item depends on
		// the Set implementation.
		for (ServiceLevelObjective slo : sloList) {
			
			sloConverter.setStartDate(startDate);
			sloConverter.setEndDate(endDate);
			sloConverter.setMonitoringPeriod(details.getMonitoringPeriod());
			item.addSlo(sloConverter.convertSlo(slo));
		
		}
		
		return item;
	}
	
	private SlaTacticalItem populateBasicProperties(SlaDetails details) {
		SlaTacticalItem item = new SlaTacticalItem();
		
		// getSla() must not be null, or building the name throws a NullPointerException.
		item.setName(details.getSla().getDisplayName());
		item.setDescription(details.getDescription());
		item.setMonitoringPeriod(details.getMonitoringPeriod());
		item.setTargetPercentage(details.getTargetPercentage());
		item.setCompliancePeriodType(details.getDurationType());
		item.setSlaId(details.getEntityId());
		
		return item;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}
	
	public void setCalculateOutages(boolean calculateOutages) {
		this.calculateOutages = calculateOutages;
	}

}
