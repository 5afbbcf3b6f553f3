/*
 * Loads a monitor class by name, gives it a session, parameters and instance id, then runs it
 * synchronously. call() runs it and returns its result, or a CRIT result with the timeout in
 * milliseconds when the monitor is not done after run. The wrapper constructor also passes the
 * instance and its stat collector to the monitor.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.baseclass.Monitor;

public class ERDCRunner {
	private String erdcToRun;
	private Monitor erdc = null;
	private Parameters params = null;
	private Long instanceId;
	private boolean finished;
	private long erdcTimeout = -1;
	private ErdcInstanceWrapper erdcInstance;
	private Session session;
	

	public ERDCRunner(String erdcToRun, Parameters params, Long instanceId) {
		this.erdcToRun = erdcToRun;
		this.params = params;
		this.instanceId = instanceId;
	}

	public ERDCRunner(ErdcInstanceWrapper erdcInstance) {
		this(erdcInstance.getClassToRun(), erdcInstance.getParameters(), erdcInstance.getId());

		this.erdcInstance = erdcInstance;
	}

	public ErdcRunResult getResults() {
		if (finished) {
			return erdc.getResults();
		} else {
			ErdcRunResult failureResult = new ErdcRunResult("CRIT", "ERDC timed out after " + erdcTimeout + "ms");
			failureResult.addVariable("timer", erdcTimeout);
			return failureResult;
		}
	}

	public Monitor getERDC() {
		return erdc;
	}

	private void runErdc() throws Exception {
		// "timeout" is in seconds, so "30" becomes 30000 ms; without it the limit is two minutes,
		// that is 120000 ms. A non-numeric value makes parseLong throw out of call().
		String strTimeout = params.get("timeout");
		if (strTimeout != null) {
			long parsedTimeout = Long.parseLong(params.get("timeout"));
			erdcTimeout = parsedTimeout * 1000;// timeout is in seconds
		} else {
			// default timeout when none is given
			erdcTimeout = new Minutes(2).asMilliseconds();
		}

		if (erdcTimeout != -1) {
			// The named class must have a public no-argument constructor and be a Monitor, or the
			// reflection or the cast throws.
			erdc = (Monitor) Class.forName(erdcToRun).newInstance();
			erdc.setSession(session);
			erdc.setParameters(params, instanceId);
			if (erdcInstance != null) {
				erdc.setPerfErdcStatCollector(erdcInstance.getCollector());
				erdc.setErdcInstance(erdcInstance);
			}

			erdc.run();

			finished = erdc.isDone();
		}
	}

	public ErdcRunResult call() throws Exception {
		runErdc();
		return getResults();
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
