/*
 * Holds the common state of one monitor run in a CommonMonitorParameters object and a list of
 * MonitorVariables, and drives the run. The caller sets parameters and then calls run. run times
 * the subclass's monitor hook, appends the time to OK messages and turns any exception into CRIT.
 * The caller then calls getResults to package state, message, variables and a timer variable into
 * an ErdcRunResult, converting ranged decimal variables into RangedObjects. The required-parameter
 * helpers set parameterLoadingFailed, which makes run skip monitor.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.NeededParameterLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is a common parent class to build a monitor.<br>
 * Subclasses implement the {@link #monitor()} method, and have access to helper methods.
 */
public abstract class Monitor {

	private boolean isFinished = false;
	private boolean showResponseTimeInMessage;

	/** If the input parameters could not be loaded, we don't run the ERDC, just assume the default results */
	protected boolean parameterLoadingFailed = false;

	/**
	 * Single store for timeout, hostname, port, status, message, response time and instance id;
	 * most getters and setters here delegate to it.
	 */
	protected CommonMonitorParameters parameters = new CommonMonitorParameters();
	/**
	 * Accumulates across the run and is handed to the result as it is; nothing in this class
	 * clears it.
	 */
	private List<MonitorVariable> variables = new ArrayList<MonitorVariable>();

	private Logger logger = Logger.getLogger(Monitor.class);
	private Session session;

	public void setErdcInstance(ErdcInstanceWrapper instance) {
	}

	public void setParameters(Parameters params, Long instanceId) {
		parameters.setParameters(params);
		parameters.setInstanceId(instanceId);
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

	public void setTimeout(String seconds) {
		// Wraps the text in Seconds, so the value is read as a count of seconds.
		setTimeout(new Seconds(seconds));

	}

	public void setPerfErdcStatCollector(PerfErdcStatCollector perfErdcStatCollector) {
	}

	@Deprecated
	public void setStatus(String status) {
		parameters.setStatus(status);
	}

	public void setState(ErdcTransientState state) {
		// State is stored by enum name, so getErdcTransientState can map it back with valueOf.
		parameters.setStatus(state.name());
	}

	public ErdcTransientState getErdcTransientState() {
		String state = parameters.getStatus();
		if (state == null) {
			return null;
		}
		// valueOf throws IllegalArgumentException when a status set through the deprecated
		// setStatus is not an enum name.
		return ErdcTransientState.valueOf(state);
	}

	protected void setMessage(String message) {
		parameters.setMessage(message);
	}

	public String getMessage() {
		return parameters.getMessage();
	}

	/**
	 * Each call stamps the current time and appends another timer variable, so a second call
	 * yields two timer entries. Variables and ranged objects are attached only when non-empty.
	 */
	public ErdcRunResult getResults() {
		String name = null;
		if (getErdcTransientState() != null) {
			name = getErdcTransientState().name();
		}
		ErdcRunResult erdcRunResult = new ErdcRunResult(name, getMessage());
		erdcRunResult.setSampleTime(new Date());
		addResponseTime(getResponseTime());
		if (!variables.isEmpty()) {
			erdcRunResult.setMonitorVariables(variables);
		}
		erdcRunResult.setInstanceId(getInstanceId());

		List<RangedObject> rangedObjects = getRangedObjects(erdcRunResult);
		if (!rangedObjects.isEmpty()) {
			erdcRunResult.setRangedObjects(rangedObjects);
		}

		return erdcRunResult;
	}

	private void addResponseTime(Long responseTime) {
		// The response time in milliseconds is reported as a variable named timer; for example,
		// 250 becomes "250" with units ms.
		MonitorVariable var = new MonitorVariable("timer", responseTime.toString());
		var.setUnits("ms");
		addVariable(var);
	}

	public List<MonitorVariable> getVariables() {
		return variables;
	}

	public void addVariable(MonitorVariable variable) {
		variables.add(variable);
	}

	public void addVariable(String name, String value) {
		addVariable(new MonitorVariable(name, value));
	}

	public void addVariable(String name, Long value) {
		// A null value becomes an empty string instead of being skipped, so the variable is still
		// reported.
		String valueString = "";
		if (value != null) {
			valueString = Long.toString(value.longValue());
		}

		addVariable(name, valueString);
	}

	public void addVariable(String name, Double value) {
		String valueString = "";
		if (value != null) {
			valueString = Double.toString(value.doubleValue());
		}

		addVariable(name, valueString);
	}

	public void addVariable(String name, Integer value) {
		String valueString = "";
		if (value != null) {
			valueString = Integer.toString(value.intValue());
		}

		addVariable(name, valueString);
	}

	private void setResponseTime(long responseTime) {
		this.parameters.setResponseTime(responseTime);
	}

	private long getResponseTime() {
		return this.parameters.getResponseTime();
	}

	protected void setInstanceId(Long instanceId) {
		this.parameters.setInstanceId(instanceId);
	}

	protected Long getInstanceId() {
		return parameters.getInstanceId();
	}

	/**
	 * Returns the named parameter. If it is missing, the monitor is marked as failed and null is returned.
	 */
	protected String checkRequired(String name) {
		String message = "No " + name + " provided";
		String value = this.parameters.getStringParameter(name);
		if (value == null) {
			failWithMessage(message);
		}
		return value;
	}

	private void failWithMessage(String message) {
		// Marking parameter loading as failed makes run skip monitor, so this CRIT state and
		// message become the final result.
		parameterLoadingFailed = true;
		setState(ErdcTransientState.CRIT);
		setMessage(message);
	}

	/**
	 * If the named parameter is missing, null is returned.
	 */
	protected Integer checkRequiredInteger(String name) {
		String value = checkRequired(name);
		if (value == null) {
			return null;
		}

		// A non-numeric value throws NumberFormatException; it is not turned into a CRIT result
		// here.
		return Integer.parseInt(value);
	}

	public Integer getPort() {
		return this.parameters.getPort();
	}

	public void setPort(Integer port) {
		this.parameters.setPort(port);
	}

	public boolean isUsingSsl() {
		return parameters.isUsingSSL();
	}

	protected void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}

	public boolean isDone() {
		return this.isFinished;
	}

	public void run() {

		try {
			// Only run monitors that are properly configured.
			if (parameterLoadingFailed == false) {
				// Only the monitor call is timed. A run skipped because of failed parameters
				// leaves the stored response time untouched.
				long startTime = System.currentTimeMillis();
				this.monitor();
				long responseTime = System.currentTimeMillis() - startTime;
				setResponseTime(responseTime);
				// if OK (or TBD when enabled) append response time to message
				ErdcTransientState status = getErdcTransientState();
				// With OK and a 120 ms run, the message "Connected" becomes "Connected - time: 120
				// ms". TBD gets this suffix only when showResponseTimeInMessage is set, and other
				// states never get it.
				if (ErdcTransientState.OK.equals(status) || (ErdcTransientState.TBD.equals(status) && showResponseTimeInMessage)) {
					String message = getMessage();
					setMessage(message + " - time: " + responseTime + " ms");
				}
			}
		} catch (Exception e) {
			// Any exception from monitor sets the state to CRIT and replaces the message with the
			// exception's message, skipping the timing step.
			Debug.printStackTrace(e);
			setMessage("Monitor failed: " + e.getMessage());
			setState(ErdcTransientState.CRIT);
		} finally {
			// Finished is set on every path, including skipped runs and exceptions, so isDone is
			// true once run returns.
			this.setFinished(true);
		}
	}

	/**
	 * The default hook does nothing; with no state set, getResults reports a null status name.
	 */
	protected void monitor() throws Exception {
	}

	/**
	 * converts a monitor value to a RangedObject if it is a decimal value, otherwise returns null
	 */
	public RangedObject convertVariableToRangedObject(MonitorVariable variable) {
		RangedObject object = new RangedObject();
		String objectType = variable.getObjectType();
		// The object type is copied only when present; otherwise the RangedObject's own default
		// stays.
		if (objectType != null) {
			object.setObjectType(objectType);
		}

		object.setInstanceId(getInstanceId());
		object.setObjectName(variable.getObjectName());

		RangedObjectValue value = new RangedObjectValue();
		String variableName = variable.getName();
		String variableValue = variable.getValue();
		value.setName(variableName);
		Double doubleValue = null;
		try {
			// A value that is not a decimal, such as "n/a", is logged and yields null, which
			// getRangedObjects drops.
			doubleValue = new Double(variableValue);
		} catch (NumberFormatException e) {
			logger.error("Received a bad decimal value: " + variableName + " " + variableValue);
			return null;
		}
		value.setValue(doubleValue);

		value.setSampleTime(variable.getSampleTime());
		object.addValue(value);
		return object;
	}

	/**
	 * Create a list of RangedObjects from the list of MonitorVariables, that are decimal values and have RangedObject
	 * support
	 */
	private List<RangedObject> getRangedObjects(ErdcRunResult result) {
		List<RangedObject> rangedObjects = new ArrayList<RangedObject>();
		List<MonitorVariable> variables = getVariables();
		for (MonitorVariable variable : variables) {
			// Every variable, ranged or not, is stamped with the result's sample time before
			// conversion.
			variable.setSampleTime(result.getSampleTime());
			if (variable.isRanged()) {
				RangedObject rangedObject = convertVariableToRangedObject(variable);
				if (rangedObject != null) {
					rangedObjects.add(rangedObject);
				}
			}
		}
		return rangedObjects;
	}

	/**
	 * Load the parameters needed by this ERDC instance id.
	 */
	private List<ErdcParameter> loadNeededParameters() {
		NeededParameterLoader loader = new NeededParameterLoader();
		loader.setInstanceId(parameters.getInstanceId());
		// The loader's raw result is cast unchecked to a list of ErdcParameter.
		return (List) loader.load();
	}

	/**
	 * Load the parameters needed by this ERDC instance id, and build a matcher that helps find those names and
	 * ParameterValues.
	 */
	protected ParameterNameMatcher getNeededParameterNameMatcher() {
		ParameterNameMatcher matcher = new ParameterNameMatcher();
		matcher.setParameters(loadNeededParameters());
		return matcher;
	}

	public void setShowResponseTimeInMessage(boolean showResponseTimeInMessage) {
		this.showResponseTimeInMessage = showResponseTimeInMessage;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	protected ErdcInstance getPerformanceErdcOfEntity(Long instanceId) {
		// Resolves the instance to its entity first, then loads that entity's performance ERDC
		// instance through the session set with setSession.
		Long entityId = getEntityFor(instanceId);
		PerformanceErdcInstanceByEntityLoader perfErdcLoader = new PerformanceErdcInstanceByEntityLoader();
		perfErdcLoader.setEntityId(entityId);
		return perfErdcLoader.load(session);
	}

	protected void errorForNoPerformanceErdc() {
		setState(ErdcTransientState.CRIT);
		setMessage("This Monitor is not applicable for the Network Element");
	}

	private Long getEntityFor(Long instanceId) {
		ErdcInstanceMetaData metaData = new ErdcInstanceMetaData();
		InstanceLoader<ErdcInstance> loader = new InstanceLoader<ErdcInstance>(metaData);
		loader.setId(instanceId);
		ErdcInstance erdcInstance = loader.execute();
		return erdcInstance.getEntityId();
	}

}
