/*
 * Produces one row describing an SLA's state at the moment of the call. getResultSet parses the
 * id, loads the SLA details and works out the current SLA period from the duration type and the
 * current time. It then computes a summary from the details and that period. The row mixes stored
 * settings (target, description, monitoring period) with computed figures (achieving, status,
 * analysis, period share, downtime).
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.SlaPeriod;
import com.meldaro.uptime.sla.SlaPeriodCalculator;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SlaSummaryCalculator;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/**
 * Builds a derived summary row for an SLA (current status, analysis and
 * compliance period) rather than returning a subsection of a domain model object.
 */
public class GetSlaCurrentSummary extends SimpleDataServiceQuery {

    public String getName() {
        return "GET_SLA_CURRENT_SUMMARY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // The id parameter must parse as a Long. Otherwise new Long throws NumberFormatException
        // before anything is loaded.
        Long id = new Long(this.parameters.get("id"));
        // The time is taken once, so the computed period and the current_time column are based on
        // the same instant.
        Date now = new Date();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();

        SlaDetails details = getDetails(id);

        SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
        SlaPeriod period = periodCalculator.calculate(details.getDurationType(), now);

        SlaSummaryCalculator calculator = new SlaSummaryCalculator();
        SlaSummary summary = calculator.calculateSummary(details, period);

        resultSet.setValue("combined_time_period_definition", timePeriodDefinition(details));

        resultSet.setValue("duration_type", details.getDurationType());
        resultSet.setValue("entity_id", details.getEntityId());
        resultSet.setValue("percentage", percentageString(details));
        resultSet.setValue("description", details.getDescription());
        resultSet.setValue("current_time", formattedDateTime(now));

        // The availability value is concatenated with a percent sign, so a value printing as 99.5
        // gives "99.5%".
        resultSet.setValue("achieving", summary.getAvailabilityPercentage() + "%");

        // Status stays UNKNOWN and the summary's own analysis is ignored when the SLA has no
        // objectives, or when none of them has a member ERDC. The no-objective check comes first,
        // so an SLA without objectives gets that message rather than the no-monitor one.
        String status = "UNKNOWN";
        String analysis = "";
        if (hasNoSlos(details)) {
            analysis = "There are no service level objectives for this SLA.";
        } else if (!slosHaveAtLeastOneMonitor(details)) {
            analysis = "There are no monitors for this SLA.";
        } else {
            status = summary.calculateStatus();
            analysis = summary.getAnalysisString();
        }

        resultSet.setValue("status", status);
        resultSet.setValue("analysis", analysis);
        resultSet.setValue("compliance_period", period.getCompliancePeriodString());
        resultSet.setValue("percent_of_period", period.percentageOfDuration());
        resultSet.setValue("downtime_percentage", summary.getDowntimePercentage());

        return resultSet;
    }

    /**
     * Returns true at the first objective with a non-empty member ERDC collection. An empty
     * objective set, or objectives all lacking members, gives false.
     */
    private boolean slosHaveAtLeastOneMonitor(SlaDetails details) {
        Set<ServiceLevelObjective> slos = details.getObjectives();
        for (ServiceLevelObjective slo : slos) {
            if (!slo.getMemberErdcs().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasNoSlos(SlaDetails details) {
        return details.getObjectives().isEmpty();
    }

    /**
     * Builds a new formatter from DateFormatFactory's GUI format on each call. Unlike the other
     * helpers here, this method is public.
     */
    public String formattedDateTime(Date when) {
        SimpleDateFormat format = DateFormatFactory.createGuiFormat();
        return format.format(when);
    }

    /**
     * A null target gives "0.00". Otherwise Double.toString is used, so 99.9 gives "99.9" and 100
     * gives "100.0", not a fixed two decimals.
     */
    private String percentageString(SlaDetails details) {
        Double percentage = details.getTargetPercentage();
        String percentageString = "0.00";
        if (percentage != null) percentageString = percentage.toString();
        return percentageString;
    }

    /**
     * A null monitoring period yields an empty definition rather than null.
     */
    private String timePeriodDefinition(SlaDetails details) {
        String definition = "";
        CombinedTimePeriod timePeriod = details.getMonitoringPeriod();
        if (timePeriod != null) definition = timePeriod.getDefinition();
        return definition;
    }

    private SlaDetails getDetails(Long id) {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setSlaId(id);
        return loader.load();
    }
}
