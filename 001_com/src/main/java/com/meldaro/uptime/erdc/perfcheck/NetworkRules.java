/*
 * Sums one per-interface counter, chosen by the check type, across all network interfaces in a
 * sample, and reports failures as whole numbers without units.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Network;

import java.util.List;

public class NetworkRules extends PerformanceCheckRule {
    /**
     * NONE makes every interface yield null, so getStat returns 0 rather than null and the sample
     * still counts in the average.
     */
    private NetworkRulesCheckType type = NetworkRulesCheckType.NONE;
    
	public Double getStat(DataSample s) {
	    double result = 0;
        List<Network> networks = s.getNetworks();
        for (Network network : networks) {
			Double stat = type.getStat(network);
			// Interfaces that lack the selected counter are skipped instead of adding zero.
			if (stat != null) {
                 result += stat;
            }
        }
		return result;
	}
	
	public void setType(NetworkRulesCheckType type) {
	    this.type = type;
	}
	
	public NetworkRulesCheckType getType() {
	    return this.type;
	}
	
    protected String getCheckName() {
        return "Network";
    }

    /** The direction of the check is GREATER THAN OR EQUAL. */
    protected String failure(double value, int threshold) {
        return getCheckName() + ": " + (int) value +" >= " + threshold;
    }
}
