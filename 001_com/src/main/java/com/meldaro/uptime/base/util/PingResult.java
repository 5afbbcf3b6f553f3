/*
 * Immutable outcome of a ping: either metrics, with average time and percent loss, or an error
 * message. The two factories each pick the matching private constructor, so a result with an error
 * string is never pingable and carries null metrics, and a pingable result has a null error
 * string.
 */
package com.meldaro.uptime.base.util;

public class PingResult {

	private final boolean hostPingable;
	private final Double averageTime;
	private final Double percentLoss;
	private final String errorString;


	public static PingResult createResultWithMetrics(Double averageTime,
			Double percentLoss) {

		return new PingResult(averageTime, percentLoss);
	}

	public static PingResult createResultFromErrorMessage(String errorMessage) {

		return new PingResult(errorMessage);
	}

	private PingResult(String errorString) {

		this.errorString = errorString;
		this.percentLoss = null;
		this.averageTime = null;
		this.hostPingable = false;
	}

	private PingResult(Double averageTime, Double percentLoss) {

		this.averageTime = averageTime;
		this.percentLoss = percentLoss;
		this.errorString = null;
		this.hostPingable = true;
	}

	public String getErrorString() {
		return errorString;
	}

	public boolean isHostPingable() {
		return hostPingable;
	}

	public Double getAverageTime() {
		return averageTime;
	}

	public Double getPercentLoss() {
		return percentLoss;
	}

}
