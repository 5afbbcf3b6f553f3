/*
 * Supplies the aggregate's TCP retransmit count as the statistic a rule compares with its
 * thresholds, giving null when no count is recorded.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

/**
 * Checks TCP retransmits.
 */
public class NetworkRetransmitRules extends AggregateRule {

    public Double getStat(Aggregate aggregate) {
        Long tcpRetrans = aggregate.getTcpRetrans();
        if (tcpRetrans == null) {
            return null;
        } else {
            return new Double(tcpRetrans);
        }
    }

    protected String getCheckName() {
        return "Network retransmits";
    }

    /** The direction of the check is GREATER THAN OR EQUAL. */
    protected String failure(double value, int threshold) {
        // The cast truncates the value, so an average of 150.7 prints as 150, and no units are
        // added.
        return getCheckName() + ": " +(int) value + " >= " + threshold;
    }

}
