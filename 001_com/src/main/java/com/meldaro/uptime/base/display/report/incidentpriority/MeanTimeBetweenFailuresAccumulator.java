/*
 * Collects, per breakdown period, the length in minutes of each available duration that is
 * followed by an outage and ends within that period.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

public class MeanTimeBetweenFailuresAccumulator
		extends
		Accumulator<SimpleDuration> {

	@Override
	protected boolean accept(final BreakdownPeriod breakdown,
			final SimpleDuration simpleDuration) {

		return simpleDuration.isAvailable() && simpleDuration.nextIsOutage()
				&& breakdown.dateFallsWithin(simpleDuration.getEnd());
	}

	@Override
	protected double getValue(final BreakdownPeriod breakdown,
			final SimpleDuration simpleDuration) {

		return simpleDuration.getDurationAsMinutesAsDouble();
	}

}
