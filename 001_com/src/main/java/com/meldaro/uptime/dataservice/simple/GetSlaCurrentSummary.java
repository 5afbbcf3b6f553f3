/*
 * Builds a one-row summary of an SLA's current compliance period from the id parameter. The SLA
 * details are loaded first, and the period calculator derives the current period from the details'
 * duration type and the current time. The summary calculator then combines details and period into
 * availability and downtime figures. Status and analysis come from the summary only when the SLA
 * has objectives and at least one of them has member ERDCs; otherwise they keep fixed text.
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

public class GetSlaCurrentSummary extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_SLA_CURRENT_SUMMARY";
    }
    
    public DataServiceResultSet getResultSet() {
        Long id = new Long(parameters.get("id"));
        // Captured once so the period calculation and the reported current_time use the same
        // instant.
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
        // Appends a percent sign to the availability number, so 99.5 becomes "99.5%".
        resultSet.setValue("achieving", "" + summary.getAvailabilityPercentage() + "%");
        // Defaults kept when the checks below skip the summary's own status and analysis.
        String status = "UNKNOWN";
        String analysis = "";
        // Checked before the monitor test, so an SLA with no objectives gets this message rather
        // than the no-monitors one.
        if(hasNoSlos(details)) {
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
     * Returns true as soon as any objective has a non-empty set of member ERDCs; an empty
     * objective set gives false.
     */
    private boolean slosHaveAtLeastOneMonitor(SlaDetails details) {
        Set<ServiceLevelObjective> slos = details.getObjectives();
        for(ServiceLevelObjective slo : slos) {
          if(!slo.getMemberErdcs().isEmpty()) return true;
        }
        return false;
    }

    private boolean hasNoSlos(SlaDetails details) {
        return details.getObjectives().isEmpty();
    }

    /**
     * Public so the test can check the GUI date format on a fixed time.
     */
    public String formattedDateTime(Date when) {
        SimpleDateFormat format = DateFormatFactory.createGuiFormat();
        return format.format(when);
    }

    /**
     * A null target percentage is shown as "0.00"; otherwise Double.toString is used, so 99.9
     * gives "99.9".
     */
    private String percentageString(SlaDetails details) {
        Double percentage = details.getTargetPercentage();
        String percentageString = "0.00";
        if(percentage != null) {
            percentageString = percentage.toString();
        }
        return percentageString;
    }
    
    /**
     * A missing monitoring period gives an empty definition string.
     */
    private String timePeriodDefinition(SlaDetails details) {
        String definition = "";
        CombinedTimePeriod timePeriod = details.getMonitoringPeriod();
        if(timePeriod != null) {
            definition = timePeriod.getDefinition();
        }
        return definition;
    }
    
    private SlaDetails getDetails(Long id) {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setSlaId(id);
        return loader.load();
    }
}
