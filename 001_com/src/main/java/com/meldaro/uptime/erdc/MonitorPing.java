package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.erdc.baseclass.Monitor;

public class MonitorPing extends Monitor {

    /**
     * Defaults to one ping when the "number" parameter is absent.
     */
    private int numPings = 1;
    
    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        
        Integer number = parameters.getIntegerParameter("number");
        if (number != null) {
            numPings = number;
        }
    }
    
	@Override
	protected void monitor() {
        PingResult pingResult = pingHost();
        processResults(pingResult);
	}
    
    private PingResult pingHost() {
        Pinger pinger = new Pinger();
        pinger.setTimeout(getTimeout());
        pinger.setNumberOfPings(numPings);
        return pinger.ping(getHostname());
    }
    
    private void processResults(PingResult pingResult) {
        // TBD is the starting state; only an unreachable host or 100% loss changes it to CRIT.
        setState(ErdcTransientState.TBD);
        if (pingResult.isHostPingable()) {
            Double percentLoss = pingResult.getPercentLoss();
            Double averageTime = pingResult.getAverageTime();
            // Variables are recorded only when the host was pingable; the error branch adds none.
            addVariable("averageTime", averageTime);
            addVariable("percentLoss", percentLoss);
            
            setMessage("Ping completed: " + numPings + " sent, " + percentLoss + "% loss, " + averageTime + "ms average round trip time");
            // Partial loss, such as 50.0, keeps the state TBD; only total loss is critical.
            if (percentLoss == 100) {
                setState(ErdcTransientState.CRIT);
            }
            
        } else {
            // The pinger's error text becomes the message.
            setMessage(pingResult.getErrorString());
            setState(ErdcTransientState.CRIT);
        }
    }
    
}
