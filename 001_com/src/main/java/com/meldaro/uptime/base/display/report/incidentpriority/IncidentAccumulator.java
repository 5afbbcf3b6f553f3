/*
 * Counts outages per breakdown period: each non-available duration adds 1.0 to the period in which
 * it starts.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

public class IncidentAccumulator extends Accumulator<SimpleDuration> {

	@Override
	protected boolean accept(final BreakdownPeriod breakdown,
			final SimpleDuration simpleDuration) {

		if (simpleDuration.isAvailable()) {
			return false;
		}

		return incidentStartedWithinBreakdown(breakdown, simpleDuration)
				|| incidentBeforeFirstBreakdown(breakdown, simpleDuration);
	}

	@Override
	protected double getValue(final BreakdownPeriod breakdown,
			final SimpleDuration simpleDuration) {

		return 1.0;
	}

	/**
	 * Catches an outage already running when the first period opens, e.g. 8–12 against a first
	 * period of 10–20. One that ends before the start, such as 8–9, is skipped.
	 */
	private boolean incidentBeforeFirstBreakdown(final BreakdownPeriod breakdown,
			final SimpleDuration simpleDuration) {

		return breakdown.isFirst()
				&& breakdown.dateIsBeforeStart(simpleDuration.getStart())
				&& !breakdown.dateIsBeforeStart(simpleDuration.getEnd());
	}

	private boolean incidentStartedWithinBreakdown(final BreakdownPeriod breakdown,
			final SimpleDuration simpleDuration) {

		return breakdown.dateFallsWithin(simpleDuration.getStart());
	}

}
