package com.meldaro.uptime.base.util;

/**
 * Hold information on the ping result of host.
 */
public class PingResult {

    /**
     * True only for results built from metrics; error results leave both metrics null.
     */
    private final boolean hostPingable;
    private final Double averageTime;
    private final Double percentLoss;
    private final String errorString;

    /**
     * Create a result with averageTime and percentLoss
     */
    public static PingResult createResultWithMetrics(Double averageTime, Double percentLoss) {
        return new PingResult(averageTime, percentLoss);
    }

    /**
     * Create a result with errorMessage.
     */
    public static PingResult createResultFromErrorMessage(String errorMessage) {
        return new PingResult(errorMessage);
    }

    /**
     * Create result from ping failure.
     */
    private PingResult(String errorString) {
        this.errorString = errorString;
        this.percentLoss = null;
        this.averageTime = null;
        this.hostPingable = false;
    }

    /**
     * Create result from succesful ping.
     */
    private PingResult(Double averageTime, Double percentLoss) {
        this.averageTime = averageTime;
        this.percentLoss = percentLoss;
        this.errorString = null;
        this.hostPingable = true;
    }

    /**
     * Returns errorMessage.
     */
    public String getErrorString() {
        return errorString;
    }

    /**
     * Returns true if host can ping, false otherwise.
     */
    public boolean isHostAvailableForPing() {
        return hostPingable;
    }

    /**
     * Returns average time of ping.
     */
    public Double getAverageTime() {
        return averageTime;
    }

    /**
     * Returns percent loss.
     */
    public Double getPercentLoss() {
        return percentLoss;
    }

    /**
     * Returns true if ping was as successful, false otherwise.
     */
    public boolean isHostSuccessfullyPingable() {
        // A host that answered but lost every packet, i.e. 100% loss, is not counted as
        // successfully pingable.
        return hostPingable && percentLoss != null && !percentLoss.equals(100d);
    }
}
