/*
 * Lists an SLA's service level objectives with their downtime and availability in the current SLA
 * period, ordered by objective name. getResultSet loads the SLA details by the id parameter. It
 * asks SlaSummaryCalculator for the period containing now and then for the summary, and writes one
 * row per objective summary. Each row pairs the objective's id, name and description with its
 * downtime in minutes, its achieved percentage and the SLA-wide target.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.SlaPeriod;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SlaSummaryCalculator;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GetSloCurrentStatusList extends SimpleDataServiceQuery {

    public String getName() {
        return "GET_SLO_CURRENT_STATUS_LIST";
    }

    public DataServiceResultSet getResultSet() {
        Long id = new Long(this.parameters.get("id"));
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        SlaDetails details = getDetails(id);

        SlaSummaryCalculator calculator = new SlaSummaryCalculator();
        // Here the period comes from the summary calculator's calculateSlaPeriod, whereas the
        // other SLA queries use SlaPeriodCalculator.
        SlaPeriod period = calculator.calculateSlaPeriod(details.getDurationType(), new Date());
        SlaSummary summary = calculator.calculateSummary(details, period);

        Double targetPercentage = details.getTargetPercentage();

        for (SloSummary sloSummary : orderByName(summary.getSloSummaries())) {
            resultSet.makeNewRow();
            ServiceLevelObjective serviceLevelObjective = sloSummary.getServiceLevelObjective();
            ServiceAvailability availability = sloSummary.getServiceAvailability();
            // Downtime is reduced to whole minutes with asMinutes and written as an Integer.
            int downtime = availability.getDownTime().getDuration().asMinutes();

            resultSet.setValue("slo_id", serviceLevelObjective.getId());
            resultSet.setValue("name", serviceLevelObjective.getName());
            resultSet.setValue("description", serviceLevelObjective.getDescription());
            resultSet.setValue("downtimeMinutes", Integer.valueOf(downtime));
            // Written as a plain Double string with no percent sign, unlike the achieving column
            // of GetSlaCurrentSummary.
            resultSet.setValue("achieving", Double.toString(availability.getRatio().percentAvailable().doubleValue()));
            // Every row carries the SLA-wide target. A null target percentage falls back to
            // "0.00", as in the info queries.
            resultSet.setValue("target", targetPercentage == null ? "0.00" : targetPercentage.toString());
        }
        return resultSet;
    }

    private SlaDetails getDetails(Long id) {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setSlaId(id);
        return loader.load();
    }

    private List<SloSummary> orderByName(List<SloSummary> sloSummaries) {
        // Sorting a copied array leaves the summary's own list untouched. The returned list is
        // fixed-size and backed by that array.
        SloSummary[] array = sloSummaries.toArray(new SloSummary[sloSummaries.size()]);
        Arrays.sort(array, new SloSummaryNameComparator());
        return Arrays.asList(array);
    }
    
    /**
     * Orders by objective name with String.compareTo, so uppercase sorts before lowercase and a
     * null name throws. Arrays.sort is stable, so objectives with equal names keep their original
     * relative order.
     */
    public static class SloSummaryNameComparator implements Comparator<SloSummary> {
        public int compare(SloSummary first, SloSummary second) {
            return first.getServiceLevelObjective().getName().compareTo(second.getServiceLevelObjective().getName());
        }
    }

}
