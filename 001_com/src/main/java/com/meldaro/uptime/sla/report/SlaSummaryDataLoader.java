/*
 * Builds the data for an SLA summary report over a date range. After the four setters are called,
 * load() reads the SLA host's display name and its SLA details. It then steps a calendar from
 * startDate one compliance period at a time and computes a summary for each period. The iterator
 * chosen from the compliance period string sets both how many periods are stepped and how far the
 * calendar moves on each step. Periods ending before the earliest date with recorded data are
 * dropped.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.sla.SlaPeriod;
import com.meldaro.uptime.sla.SlaPeriodCalculator;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SlaSummaryCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SlaSummaryDataLoader {

	private Long slaId;
	private String compliancePeriod;
	private Date startDate;
	private Date endDate;

	public SlaSummaryData load() {
		// startDate must already be set, because the calendar is seeded from it before anything is
		// loaded.
		Calendar iterationCalendar = getIterationCalendar();
		UptimeHost sla = loadSla();
		SlaDetails details = loadSlaDetails();
		SlaSummaryData slaSummaryData = getSlaSummaryData(sla, details);

		SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
		SlaSummaryCalculator summaryCalculator = new SlaSummaryCalculator();
		List<SlaSummary> summaries = new ArrayList<SlaSummary>();

		// The same period string goes to both the iterator and the period calculator, so the step
		// size and each period's bounds agree.
		ComplianceIterator iterator = getComplianceIterator(compliancePeriod);

		Date earliest = getEarliestDateThatHasData();

		// The count is evaluated on every pass, but startDate and endDate do not change inside the
		// loop, so the number of passes stays fixed.
		for (int i = 0; i < iterator.getNumberOfIterations(startDate, endDate); i++) {
			SlaPeriod period = periodCalculator.calculate(compliancePeriod, iterationCalendar.getTime());
			// This must run before calculateSummary so that the summary is measured up to the
			// capped instant.
			setNowTimeOnPeriod(period);

			SlaSummary summary = summaryCalculator.calculateSummary(details, period);
			summary.setStartOfPeriod(period.getStartDate());
			
			// A period ending exactly at the earliest data instant is kept. If no earliest date is
			// found, earliest is null and no summaries are kept at all.
			if (earliest != null && period.getEndTime() >= earliest.getTime()) {
				summaries.add(summary);
			}

			// Advancing only after the summary is built means the first period always starts from
			// startDate.
			iterator.incrementCalendar(iterationCalendar);
		}

		slaSummaryData.setSummaryData(summaries);
		return slaSummaryData;
	}

	/**
	 * Caps the period's now at the real current time, so an unfinished period is judged only up to
	 * the present, while a past period uses its own end time.
	 */
	private void setNowTimeOnPeriod(SlaPeriod period) {
		Date currentTimeNow = new Date();
		Date periodNow = new Date(period.getEndTime());
		if (periodNow.after(currentTimeNow)) {
			period.setNow(currentTimeNow);
		} else {
			period.setNow(periodNow);
		}
	}

	private Date getEarliestDateThatHasData() {
		EarliestTransitionsBySlaIdLoader loader = new EarliestTransitionsBySlaIdLoader();
		loader.setSlaId(slaId);
		
		Date earliest = loader.execute();
		return earliest;
	}

	private SlaSummaryData getSlaSummaryData(UptimeHost sla,
			SlaDetails details) {
		SlaSummaryData slaSummaryData = new SlaSummaryData();
		slaSummaryData.setSlaName(sla.getDisplayName());
		slaSummaryData.setSlaDetails(details);
		return slaSummaryData;
	}

	private Calendar getIterationCalendar() {
		Calendar iterationCalendar = Calendar.getInstance();
		iterationCalendar.setTime(startDate);
		return iterationCalendar;
	}

	private SlaDetails loadSlaDetails() {
		SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
		loader.setSlaId(slaId);
		SlaDetails details = loader.load();
		return details;
	}

	private UptimeHost loadSla() {
		UptimeHostLoader hostLoader = new UptimeHostLoader();
		hostLoader.setId(slaId);
		UptimeHost sla = hostLoader.load();
		return sla;
	}

	/**
	 * Any value other than "monthly" or "daily", including null, falls back to weekly steps.
	 */
	private ComplianceIterator getComplianceIterator(String compliancePeriod) {
		if ("monthly".equals(compliancePeriod)) {
			return new MonthlyComplianceIterator();
		} else if ("daily".equals(compliancePeriod)) {
			return new DailyComplianceIterator();
		}
		
		return new WeeklyComplianceIterator();
	}

	public void setCompliancePeriod(String compliancePeriod) {
		this.compliancePeriod = compliancePeriod;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setSlaId(Long slaId) {
		this.slaId = slaId;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
