/*
 * Pinger whose answer comes from a flag, not the network.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;

public class FakePinger extends Pinger {
    /**
     * Defaults to false, so every ping fails with an error naming the host until setPingable(true)
     * is called.
     */
    private boolean pingable;
    
    @Override
    public PingResult ping(String hostname) {
        return (pingable)? PingResult.createResultWithMetrics(0.0, 0.0) : PingResult.createResultFromErrorMessage("Can't ping "+hostname);
    }
    
    public void setPingable(boolean pingable) {
        this.pingable = pingable;
    }
    
}
