/*
 * Answers GET_SLO_CURRENT_STATUS_LIST with one row per service level objective of an SLA, sorted
 * by objective name. getResultSet loads the SLA details for the "id" parameter, and a single
 * SlaSummaryCalculator first computes the period that contains now and then the summary for that
 * period. Each row gives one objective's downtime and achieved percentage beside the target of the
 * whole SLA. An SLA with no objective summaries yields an empty result set.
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
	@Override
	public String getName() {
		return "GET_SLO_CURRENT_STATUS_LIST";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		Long id = new Long(parameters.get("id"));
		
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		SlaDetails details = getDetails(id);
		
		SlaSummaryCalculator calculator = new SlaSummaryCalculator();
		SlaPeriod period = calculator.calculateSlaPeriod(details.getDurationType(), new Date());
		SlaSummary summary = calculator.calculateSummary(details, period);
		
		Double targetPercentage =  details.getTargetPercentage();
		for(SloSummary sloSummary : orderByName(summary.getSloSummaries())) {
			
			resultSet.makeNewRow();
			
			ServiceLevelObjective objective = sloSummary.getServiceLevelObjective();
			ServiceAvailability availability = sloSummary.getServiceAvailability();

			// Downtime is reported in whole minutes, as returned by asMinutes.
			int downtime = availability.getDownTime().getDuration().asMinutes();
			
			resultSet.setValue("slo_id", objective.getId());
			resultSet.setValue("name", objective.getName());
			resultSet.setValue("description", objective.getDescription());
			resultSet.setValue("downtimeMinutes", downtime);
			// The achieved percentage is turned into a string by concatenating it with an empty
			// string.
			resultSet.setValue("achieving", ""+availability.getRatio().percentAvailable());
			// Every row carries the same SLA-wide target; a null target percentage falls back
			// to "0.00", as in the info queries.
			resultSet.setValue("target", targetPercentage == null ? "0.00" : targetPercentage.toString());
		}
		return resultSet;
	}

	private SlaDetails getDetails(Long id) {
		SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
		loader.setSlaId(id);
		return loader.load();
	}

	/**
	 * Sorts a copy held in an array, so the summary's own list keeps its order; the returned list
	 * is fixed-size and backed by that array.
	 */
	private List<SloSummary> orderByName(List<SloSummary> sloSummaries) {
		SloSummary[] array = sloSummaries.toArray(new SloSummary[] {});
		Arrays.sort(array, new SloSummaryNameComparator());
		return Arrays.asList(array);
	}
	
	/**
	 * Orders by objective name with String.compareTo, which is case-sensitive: "Zeta" sorts before
	 * "alpha" because uppercase letters have lower code points.
	 */
	public class SloSummaryNameComparator implements Comparator<SloSummary> {
		@Override
		public int compare(SloSummary arg0, SloSummary arg1) {
			return arg0.getServiceLevelObjective().getName().compareTo(arg1.getServiceLevelObjective().getName());
		}
	}
}
