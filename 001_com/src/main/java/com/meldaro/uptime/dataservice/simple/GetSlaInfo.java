/*
 * Answers the GET_SLA_INFO data-service query with at most one row describing an SLA. It reads the
 * "id" parameter, loads the host entity and the SLA details for that same id, and, when details
 * exist, fills the row from both, plus a summary computed for the period that contains the current
 * time. getSlaSummary first derives the period from the duration type and then hands the details
 * and that period to the summary calculator, so the allowed downtime and full period size depend
 * on when the query runs.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.SlaPeriod;
import com.meldaro.uptime.sla.SlaPeriodCalculator;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SlaSummaryCalculator;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Date;

public class GetSlaInfo extends SimpleDataServiceQuery {
	@Override
	public String getName() {
		return "GET_SLA_INFO";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		UptimeHostLoader loader = new UptimeHostLoader();
		// The same id serves as both the host entity id and the SLA entity id for the details
		// lookup; a non-numeric "id" makes the Long constructor throw NumberFormatException.
		Long id = new Long(parameters.get("id"));
		loader.setId(id);
		UptimeHost sla = loader.load();

		SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
		detailsLoader.setSlaId(id);
		SlaDetails details = detailsLoader.load();
		
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		// Without details, the result set is returned with no rows.
		if (details != null) {
			// Calculate summary : details of achieved vs period available downtime
			SlaSummary slaSummary = getSlaSummary(details);
			CombinedTimePeriod timePeriod = details.getMonitoringPeriod();
	
			resultSet.makeNewRow();
			resultSet.setValue("display_name", sla.getDisplayName());
			resultSet.setValue("parent_group", sla.getEntityGroup().getId());
			resultSet.setValue("entity_id", details.getEntityId());
			
			Double percentage = details.getTargetPercentage();
			// A missing target is reported as "0.00"; otherwise Double.toString is used, so 99.5
			// becomes "99.5", not "99.50".
			String percentageString = "0.00";
			if(percentage != null) {
				percentageString = percentage.toString();
			}
			resultSet.setValue("percentage", percentageString);
			resultSet.setValue("description", details.getDescription());
			resultSet.setValue("duration_type", details.getDurationType());
			resultSet.setValue("available_downtime", slaSummary.getAllowedMinutesDown());
			resultSet.setValue("full_period_size_in_mins", slaSummary.getFullPeriodSize());
	
			// Without a monitoring period, the definition is sent as an empty string and the
			// period id stays null.
			String definition = "";
			Long timePeriodId = null;
			if (timePeriod != null) {
				definition = timePeriod.getDefinition();
				timePeriodId = timePeriod.getId();
			}
	
			resultSet.setValue("combined_time_period_definition", definition);
			resultSet.setValue("combined_time_period_id", timePeriodId);
			resultSet.setValue("down_on_maintenance", details.isDownOnMaintenance());
		}
		return resultSet;
	}

	private SlaSummary getSlaSummary(SlaDetails details) {
		// The period is worked out relative to this instant, so calls made at different times can
		// fall in different periods.
		Date now = new Date();

		SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
		SlaPeriod period = periodCalculator.calculate(details.getDurationType(), now);

		SlaSummaryCalculator calculator = new SlaSummaryCalculator();
		SlaSummary summary = calculator.calculateSummary(details, period);
		return summary;
	}
}
