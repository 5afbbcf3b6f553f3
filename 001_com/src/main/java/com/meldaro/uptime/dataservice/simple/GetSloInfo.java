/*
 * Answers GET_SLO_INFO with at most one row describing a service level objective together with the
 * SLA it belongs to. The objective is loaded by the "id" parameter, and its entity id then keys
 * the SLA details lookup. When both exist, the row combines the objective's name and description
 * with the SLA's target, the availability achieved in the period containing now, the duration type
 * and the monitoring period definition. calculateSlaSummary derives that period before computing
 * the summary, the same two steps GetSlaInfo takes.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.SlaPeriod;
import com.meldaro.uptime.sla.SlaPeriodCalculator;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SlaSummaryCalculator;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Date;

public class GetSloInfo extends SimpleDataServiceQuery {
	@Override
	public String getName() {
		return "GET_SLO_INFO";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		ServiceLevelObjectiveLoader loader = new ServiceLevelObjectiveLoader();
		Long id = new Long(parameters.get("id"));
		loader.setId(id);
		ServiceLevelObjective objective = loader.execute();

		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		// A missing objective or missing details leaves the result set with no rows.
		if (objective != null) {
			SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
			// The details are keyed by the objective's owning SLA entity, not by the objective's
			// own id.
			detailsLoader.setSlaId(objective.getEntityId());
			SlaDetails details = detailsLoader.load();

			if (details != null) {
				// Calculate summary : details of achieved vs period available downtime
				SlaSummary summary = calculateSlaSummary(details);
				resultSet.makeNewRow();

				resultSet.setValue("display_name", objective.getName());
				resultSet.setValue("description", objective.getDescription());
				resultSet.setValue("entity_id", details.getEntityId());
				Double percentage = details.getTargetPercentage();
				// A null target becomes "0.00"; otherwise the Double.toString output is used as it
				// is.
				String percentageString = "0.00";
				if(percentage != null) {
					percentageString = percentage.toString();
				}
				resultSet.setValue("percentage", percentageString);
				resultSet.setValue("achieving_percentage", summary.getAvailabilityPercentage().toString());
				resultSet.setValue("duration_type", details.getDurationType());
				// Unlike GetSlaInfo, which sends an empty string, this query shows a missing
				// monitoring period as "None".
				String timePeriodDefinition = "None";
				CombinedTimePeriod timePeriod = details.getMonitoringPeriod(); 
				if(timePeriod != null) {
					timePeriodDefinition = timePeriod.getDefinition();
				}
				resultSet.setValue("combined_time_period", timePeriodDefinition);
			}
		}
		return resultSet;
	}

	private SlaSummary calculateSlaSummary(SlaDetails details) {
		Date now = new Date();

		SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
		SlaPeriod period = periodCalculator.calculate(details.getDurationType(), now);

		SlaSummaryCalculator calculator = new SlaSummaryCalculator();
		SlaSummary summary = calculator.calculateSummary(details, period);
		return summary;
	}
}
