package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class ERDCnode extends PlatformERDC {

	@Override
	protected void monitor() {
		// The monitor message is just the hostname.
		setMessage(parameters.getHostname());	
	}

	// TODO Should not be part of the baseclass interface
	@Override
	public String discovery(Parameters params) {
		String retStr = "ERR";

		// check if sending in a hidden parameter pingable=false which means
		// don't ping and assume os is pingable
		String pingableString;
		pingableString = params.get("pingable");
		// pingable=false skips the ping and reports the node as discovered.
		if (pingableString != null && pingableString.equals("false")) {
			return "Node";
		}

		// if the pingable parameter is not false, or wasn't sent in, then do a
		// pingcheck

		int numPings = 4;

		String hostname = params.getString("hostname");

		Pinger pinger = new Pinger();
		pinger.setTimeout(this.getTimeout());
		pinger.setNumberOfPings(numPings);

		PingResult pingerResult = pinger.ping(hostname);
		// An unreachable host returns the pinger's error text prefixed with "ERR".
		if (!pingerResult.isHostPingable())
			return "ERR " + pingerResult.getErrorString();

		if (pingerResult.getPercentLoss().doubleValue() == 0)
			retStr = "Node";
		else
			retStr = "ERR Could not ping this node. Is it pingable?";		
		
		return retStr;
	}

}
