/*
 * Builds a one-row result describing a single service level objective, looked up by the "id"
 * parameter. The objective is loaded first, and its entity id then loads the SLA details that
 * supply the target percentage, duration type and monitoring period. The achieved percentage is
 * computed for the period that contains the current time, using a period calculator followed by a
 * summary calculator. If either the objective or the details fail to load, the result set is
 * returned with no rows.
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
        // The "id" parameter must hold a decimal long, because a missing or non-numeric value
        // makes the Long constructor throw NumberFormatException.
        Long id = new Long(parameters.get("id"));
        loader.setId(id);
        ServiceLevelObjective objective = loader.execute();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        if (objective != null) {
            SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
            detailsLoader.setSlaId(objective.getEntityId());
            SlaDetails details = detailsLoader.load();

            // The details are loaded by the objective's entity id, and without them no row is
            // made, so a found objective can still yield an empty result.
            if (details != null) {
                SlaSummary summary = calculateSlaSummary(details);

                resultSet.makeNewRow();
                resultSet.setValue("display_name", objective.getName());
                resultSet.setValue("description", objective.getDescription());
                resultSet.setValue("entity_id", details.getEntityId());
                resultSet.setValue("percentage", percentageString(details));
                resultSet.setValue("achieving_percentage", summary.getAvailabilityPercentage().toString());
                resultSet.setValue("duration_type", details.getDurationType());
                resultSet.setValue("combined_time_period", timePeriodDefinition(details));
            }
        }
        return resultSet;
    }
    
    /**
     * Returns the monitoring period's definition text, or the literal "None" when the SLA has no
     * monitoring period.
     */
    private String timePeriodDefinition(SlaDetails details) {
        String timePeriodDefinition = "None";
        CombinedTimePeriod timePeriod = details.getMonitoringPeriod();
        if (timePeriod != null) {
            timePeriodDefinition = timePeriod.getDefinition();
        }
        return timePeriodDefinition;
    }
    
    /**
     * Falls back to "0.00" when no target is set; otherwise it uses Double.toString, so a target
     * of 99.5 yields "99.5" and not a fixed two-decimal string.
     */
    private String percentageString(SlaDetails details) {
        Double percentage = details.getTargetPercentage();
        String percentageString = "0.00";
        if (percentage != null) {
            percentageString = percentage.toString();
        }
        return percentageString;
    }

    /**
     * The period is chosen from the SLA's duration type and the current time, so the same SLA can
     * summarise differently as time moves into a new period.
     */
    private SlaSummary calculateSlaSummary(SlaDetails details) {
        Date now = new Date();
        SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
        SlaPeriod period = periodCalculator.calculate(details.getDurationType(), now);
        SlaSummaryCalculator calculator = new SlaSummaryCalculator();
        SlaSummary summary = calculator.calculateSummary(details, period);
        return summary;
    }
}
