/*
 * Sends a configurable number of pings through Pinger and applies the result. When the host is
 * available, the average time and percent loss become variables and the message. CRIT is set only
 * on total loss or when the host is not available for ping.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

/**
 * Pings a remote host to determine whether it is reachable, reporting the
 * percentage of lost pings and the average round trip time.
 *
 */
public class MonitorPing extends MonitorWithMonitorVariables {

    /**
     * One ping is used unless the "number" parameter is present.
     */
    private int numPings = 1;
    
    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);

        // A null "number" keeps the previous value, which is the default of one ping.
        Integer number = parameters.getIntegerParameter("number");
        if (number != null) {
            numPings = number.intValue();
        }

    }

    @Override
    protected void monitor() {
        PingResult pingResult = pingHost();
        processResults(pingResult);
    }

    private PingResult pingHost(){
        Pinger pinger = new Pinger();
        // The base class timeout is passed on to the pinger.
        pinger.setTimeout(getTimeout());
        pinger.setNumberOfPings(numPings);
        return pinger.ping(getHostname());
    }

    private void processResults(PingResult pingResult) {
        if(pingResult.isHostAvailableForPing()){
            Double percentLoss = pingResult.getPercentLoss();
            Double averageTime = pingResult.getAverageTime();

            addVariable("averageTime", averageTime);
            addVariable("percentLoss", percentLoss);
            setMessage("Ping completed: " + this.numPings + " sent, " + percentLoss + "% loss, " +
                      averageTime + "ms average round trip time");

            // Only exactly 100.0 percent loss sets CRIT. Partial loss, for example 50.0, is
            // reported in the message without changing the state.
            if (percentLoss.doubleValue() == 100.0) {
                setState(ErdcTransientState.CRIT);
            }
        }else{
            // When the host is not available for ping, the pinger's error string becomes the
            // message.
            setMessage(pingResult.getErrorString());
            setState(ErdcTransientState.CRIT);
        }
    }
}
