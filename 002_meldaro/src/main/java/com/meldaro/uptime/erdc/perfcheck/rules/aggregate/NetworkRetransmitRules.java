/*
 * Rates a sample by its TCP retransmit count, giving null when the count is absent. Messages show
 * the whole count against the threshold, without units.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

public class NetworkRetransmitRules extends AggregateRule {

    public Double getStat(Aggregate aggregate) {
        Long tcpRetrans = aggregate.getTcpRetrans();
        if (tcpRetrans == null)
            return null;
        return (double) tcpRetrans;
    }

    protected String getCheckName() {
        return "Network retransmits";
    }

    /**
     * The cast drops any fraction of the averaged value, so 150.0 prints as 150.
     */
    protected String getFormattedMessage(int threshold, double value) {
        return getCheckName() + ": " + (int) value + getUnits() + " >= " + threshold;
    }

    protected String getUnits() {
        return "";
    }
}
