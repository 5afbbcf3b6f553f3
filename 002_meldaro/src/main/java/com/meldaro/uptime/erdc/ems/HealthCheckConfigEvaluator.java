/*
 * Turns one data-center configuration check into a status level and a readable message for the
 * health check. Callers feed it through setConfigCheckStatus, setLdcUrl and addBadPing in any
 * order, then read getFinalState and getMessage, or both together via getResult. Both readers
 * derive everything from the same fields at call time, so they agree with each other.
 */
package com.meldaro.uptime.erdc.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.ArrayList;
import java.util.List;

public class HealthCheckConfigEvaluator {
	private String ldcUrl;
	/**
	 * Accumulates across calls, and nothing in this class removes entries. The list is reported
	 * only when the pull failed.
	 */
	private final List<String> badIps = new ArrayList<String>();
	private boolean successfulHttpCheck = false;
	private boolean ldcHasRecentPerformanceData = true;
	/**
	 * Boxed so that null can mean no sync result was reported; isLdcInTimeDrift treats null as in
	 * sync.
	 */
	private Boolean ldcInTimeSync = true;
	private boolean successfulPull = false;

	/**
	 * Checks run in order of severity: a failed pull or missing performance data gives CRIT,
	 * otherwise clock drift or a failed HTTP check gives WARN. For example, pull ok, data ok and
	 * sync false gives WARN.
	 */
	public ErdcTransientState getFinalState() {
		if(!successfulPull)
			return ErdcTransientState.CRIT;

        if (!ldcHasRecentPerformanceData)
        	return ErdcTransientState.CRIT;

        if(isLdcInTimeDrift() || !successfulHttpCheck)
        	return ErdcTransientState.WARN;

        return ErdcTransientState.OK;
	}

	public String getMessage() {
		String message;

		if(successfulPull) {
			message = "Retrieved configuration.";
			if (!ldcHasRecentPerformanceData)
				message = message + " The Local Datacenter does not have recent performance data.";

			if (isLdcInTimeDrift())
				message = message + " The up.time core clock on the Local Datacenter is off by more than 1 minute.";

			if(!successfulHttpCheck)
				message = message + " Couldn't connect to " + ldcUrl;
		} else {
			message = "Failed retrieving configuration";
			// Bad IPs are joined with ", ", so two entries read as one comma-separated list inside
			// a single sentence.
			if (badIps.isEmpty()) {
				message = message + ", but there are no failing pings.";
			} else {
				message = message + ". Ping failed on " + getBadIpList() + ".";
			}
			if (!ldcHasRecentPerformanceData)
				message = message + " The Local Datacenter does not have recent performance data.";

			if (isLdcInTimeDrift())
				message = message + " The up.time core clock on the Local Datacenter is off by more than 1 minute.";

			if (!successfulHttpCheck)
				message = message + " " + getBadHttpMessage(ldcUrl);
		}
		return message;
	}

	private boolean isLdcInTimeDrift() {
		return ldcInTimeSync != null && !ldcInTimeSync;
	}

	private String getBadIpList() {
		return Imploder.implode(", ", badIps);
	}

	public void addBadPing(String badIp) {
		badIps.add(badIp);
	}

	private String getBadHttpMessage(String ldcUrl) {
        return "Couldn't connect to " + ldcUrl;
	}

	public void setLdcUrl(String ldcUrl) {
		this.ldcUrl = ldcUrl;

	}

	public ErdcRunResult getResult() {
		return new ErdcRunResult(getFinalState(), getMessage());
	}


	public void setConfigCheckStatus(DataCenterConfigCheck configCheckStatus) {
		successfulPull = configCheckStatus.getConfigPull();
		ldcInTimeSync = configCheckStatus.getInTimeSync();
		ldcHasRecentPerformanceData = configCheckStatus.getHasRecentPerformanceData();
    	Boolean httpCheck = configCheckStatus.getHttpCheck();
		// keep the previous result when no http check was reported
		if(httpCheck != null) {
    		successfulHttpCheck = httpCheck;
		}
	}

}
