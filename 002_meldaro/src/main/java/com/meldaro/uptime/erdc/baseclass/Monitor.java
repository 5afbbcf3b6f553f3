/*
 * Holds the shared run cycle and settings of a monitor. All settings, the state, the message and
 * the response time live in one CommonMonitorParameters object. Subclasses put their check in
 * monitor(), and run() times that call, turns any exception into a CRIT result and marks the
 * monitor finished. Helper methods let subclasses fail early while reading required parameters,
 * which makes run() skip the check, and look up an entity and its performance instance through the
 * database session.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;

/**
 * Base class for all ERDCs.
 * Provides utility methods for implementations such as 'setTimeout()' so we don't all have to roll our own...
 */
public abstract class Monitor {

	/**
	 * Set true by run() on every exit path; isDone reports it.
	 */
	private boolean isFinished = false;
	private boolean showResponseTimeInMessage;

	/**
	 * When true, run() skips monitor() and keeps the CRIT state and message already recorded.
	 */
	protected boolean parameterLoadingFailed = false;

	protected CommonMonitorParameters parameters = new CommonMonitorParameters();
	private Session session;
	protected ErdcInstanceWrapper erdcInstance;

	public void setErdcInstance(ErdcInstanceWrapper instance) {
		this.erdcInstance = instance;
	}

	public void setParameters(Parameters parameters, Long instanceId) {
		this.parameters.setParameters(parameters);
		this.parameters.setInstanceId(instanceId);
	}

	public TimeInterval getTimeout() {
		return parameters.getTimeout();
	}

	public void setTimeout(TimeInterval timeout) {
		parameters.setTimeout(timeout);
	}

	public String getHostname() {
		return parameters.getHostname();
	}

	public void setHostname(String hostname) {
		parameters.setHostname(hostname);
	}

	public void setTimeout(String timeout) {
		setTimeout(new Seconds(timeout));
	}

	public void setPerfErdcStatCollector(PerfErdcStatCollector stats) {
	}

	public void setState(ErdcTransientState state) {
		parameters.setState(state);
	}

	public ErdcTransientState getErdcTransientState() {
		ErdcTransientState state = parameters.getState();
		if (state == null) {
			return null;
		}
		return state;
	}

	protected void setMessage(String message) {
		parameters.setMessage(message);
	}

	public String getMessage() {
		return parameters.getMessage();
	}

	public ErdcRunResult getResults() {
		return new ErdcRunResult(getErdcTransientState(), getMessage());
	}

	private void setResponseTime(long ms) {
		parameters.setResponseTime(ms);
	}

	protected void setInstanceId(Long instanceId) {
		this.parameters.setInstanceId(instanceId);
	}

	protected Long getInstanceId() {
		return this.parameters.getInstanceId();
	}

	/**
	 * Returns the named string parameter. When it is absent, returns null, marks loading failed
	 * and sets CRIT with a message such as "No port provided" for key "port".
	 */
	protected String checkRequired(String key) {
		String errMsg = "No " + key + " provided";
		String value = parameters.getStringParameter(key);
		if (value == null) {
			failWithMessage(errMsg);
		}
		return value;
	}

	private void failWithMessage(String errMsg) {
		parameterLoadingFailed = true;
		setState(ErdcTransientState.CRIT);
		setMessage(errMsg);
	}

	/**
	 * A missing key gives null after checkRequired records the failure; a present but non-numeric
	 * value makes Integer.parseInt throw NumberFormatException.
	 */
	protected Integer checkRequiredInteger(String key) {
		String value = checkRequired(key);
		if (value == null) {
			return null;
		} else {
			return Integer.parseInt(value);
		}
	}

	public Integer getPort() {
		return parameters.getPort();
	}

	public void setPort(Integer port) {
		parameters.setPort(port);
	}

	public boolean isUsingSsl() {
		return parameters.isUsingSSL();
	}

	/**
	 * Marks the monitor as finished.
	 */
	protected void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	/**
	 * @return whether the monitor has finished its work
	 */
	public boolean isDone() {
		return this.isFinished;
	}

	public void run() {
		try {
			if (!parameterLoadingFailed) {
				long start = System.currentTimeMillis();
				monitor();
				// Only the monitor() call is timed, and only when it returns normally.
				long elapsed = System.currentTimeMillis() - start;
				setResponseTime(elapsed);
				ErdcTransientState status = getErdcTransientState();
				// With state OK and the flag set, a message "Responded on port 1521" after 12 ms
				// becomes "Responded on port 1521 - time: 12 ms".
				if (ErdcTransientState.OK.equals(status) && showResponseTimeInMessage) {
					setMessage(getMessage() + " - time: " + elapsed + " ms");
				}
			}
		} catch (Exception e) {
			StackLogger.debug(this, e, "Error running monitor.");
			setMessage("Monitor failed: " + e.getMessage());
			setState(ErdcTransientState.CRIT);

		} finally {
			// Finished is set even when the check was skipped or threw.
			setFinished(true);
		}
	}

	/**
	 * The default does nothing, leaving state and message unchanged.
	 */
	protected void monitor() throws Exception {
	}

	public void setShowResponseTimeInMessage(boolean showTime) {
		this.showResponseTimeInMessage = showTime;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}


	/**
	 * Needs the session set first: the instance id is resolved to its entity id, then the loader
	 * fetches that entity's performance instance.
	 */
	protected ErdcInstance getPerformanceErdcOfEntity(Long instanceId) {
		Long entityId = getEntityFor(instanceId);
		PerformanceErdcInstanceByEntityLoader perfErdcLoader = new PerformanceErdcInstanceByEntityLoader();
		perfErdcLoader.setEntityId(entityId);
		return perfErdcLoader.load(session);
	}

	protected void errorForNoPerformanceErdc() {
		setState(ErdcTransientState.CRIT);
		setMessage("This Monitor is not applicable for the Network Element");
	}

	protected Long getEntityFor(Long instanceId) {
		ErdcInstanceTable metaData = new ErdcInstanceTable();
		InstanceLoader<ErdcInstance> loader = new InstanceLoader<ErdcInstance>(metaData);
		loader.setId(instanceId);
		ErdcInstance erdcInstance = loader.execute(session);
		return erdcInstance.getEntityId();
	}

}
