/*
 * Returns the stored settings of one SLA together with its allowed downtime for the current
 * period. getResultSet uses the parsed id twice: to load the SLA as an UptimeHost for its display
 * name and parent group, and to load its SlaDetails. A row is made only when details exist;
 * otherwise the result has no rows. The available downtime and full period size come from a
 * summary computed for the period containing the current time.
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

    public String getName() {
        return "GET_SLA_INFO";
    }

    public DataServiceResultSet getResultSet() {
        UptimeHostLoader loader = new UptimeHostLoader();
        Long id = new Long(this.parameters.get("id"));
        loader.setId(id);
        UptimeHost sla = loader.load();

        SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
        detailsLoader.setSlaId(id);
        SlaDetails details = detailsLoader.load();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // The host loaded above is only read inside this branch, so with no details it is never
        // used.
        if (details != null) {
            SlaSummary slaSummary = getSlaSummary(details);
            CombinedTimePeriod timePeriod = details.getMonitoringPeriod();
            resultSet.makeNewRow();

            resultSet.setValue("display_name", sla.getDisplayName());
            resultSet.setValue("parent_group", sla.getEntityGroup().getId());
            resultSet.setValue("entity_id", details.getEntityId());
            // Same fallback as the summary query: a null target gives "0.00", otherwise
            // Double.toString, e.g. 99.95 gives "99.95".
            Double percentage = details.getTargetPercentage();
            String percentageString = "0.00";
            if (percentage != null) percentageString = percentage.toString();
            resultSet.setValue("percentage", percentageString);
            resultSet.setValue("description", details.getDescription());
            resultSet.setValue("duration_type", details.getDurationType());
            resultSet.setValue("available_downtime", slaSummary.getAllowedMinutesDown());
            resultSet.setValue("full_period_size_in_mins", slaSummary.getFullPeriodSize());
            String definition = "";
            // Without a monitoring period, the definition stays empty and the id stays null.
            Long timePeriodId = null;
            if (timePeriod != null) {
                definition = timePeriod.getDefinition();
                timePeriodId = timePeriod.getId();
            }
            resultSet.setValue("combined_time_period_definition", definition);
            resultSet.setValue("combined_time_period_id", timePeriodId);

            resultSet.setBooleanDeprecated("down_on_maintenance", details.isDownOnMaintenance());
        }
        return resultSet;
    }

    private SlaSummary getSlaSummary(SlaDetails details) {
        // The period depends on the time of each call, so repeated calls can report different
        // downtime figures as the period moves on.
        Date now = new Date();
        SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
        SlaPeriod period = periodCalculator.calculate(details.getDurationType(), now);

        SlaSummaryCalculator calculator = new SlaSummaryCalculator();
        SlaSummary summary = calculator.calculateSummary(details, period);
        return summary;
    }

}
