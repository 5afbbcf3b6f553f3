/*
 * Carries a monitor run's outcome: a status and message, plus an optional performance sample,
 * system configuration, ranged objects and named variables, tagged with host and instance ids.
 * Status is kept in two fields. The constructor sets a transient state, and setStatus stores a
 * final state while clearing the transient one. isCrit and isWarnOrCrit compare the resulting
 * status with "CRIT" and "WARN".
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.ranged.RangedObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class contains the result of an erdc.run()
 * The result can be state, message and value(s) depending on the implementation
 */
public class ErdcRunResult {
	private String transientState;
	private String finalState;
	private String message;
	private DataSample dataSample;
	private SystemConfiguration systemConfiguration;
	private List<RangedObject> rangedObjects;

	/**
	 * Starts empty, but setMonitorVariables may replace it with null, which is why addVariable and
	 * getVariablesByName check for null.
	 */
	private List<MonitorVariable> monitorVariables = new ArrayList<MonitorVariable>();
	private Long hostId;
	private Long instanceId;
	private boolean performance;
	
	private Date sampleTime;
	
    public ErdcRunResult(String status, String message) {
        this.transientState = status;
        this.message = message;
    }
    
    public ErdcRunResult(ErdcTransientState state, String message) {
        this(state.toString(), message);
    }

    public DataSample getDataSample() {
        return this.dataSample;
    }

    public void setDataSample(DataSample performanceData) {
        this.dataSample = performanceData;
    }

	public SystemConfiguration getSystemConfiguration() {
		return systemConfiguration;
	}

	public void setSystemConfiguration(SystemConfiguration systemConfiguration) {
		this.systemConfiguration = systemConfiguration;
	}

	public Long getHostId() {
		return hostId;
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

	public Long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

	public boolean hasPerformance()	{
		return (this.dataSample != null);
	}

	public boolean hasConfiguration()	{
		return (this.systemConfiguration != null);
	}
	
	public boolean hasRangedObjects() {
		return (this.rangedObjects != null);
	}
	
	public List<RangedObject> getRangedObjects() {
		return rangedObjects;
	}

	public void setRangedObjects(List<RangedObject> rangedObjects) {
		this.rangedObjects = rangedObjects;
	}
	
	/**
	 * Get a list of the custom monitor variables
	 * @return A list of monitor variables
	 */
	public List<MonitorVariable> getMonitorVariables() {
		return monitorVariables;
	}

	/**
	 * Set the custom monitor variables, stamping each with this result's sample time
	 * 
	 * @param monitorVariables A list of monitor variables
	 */
	public void setMonitorVariables(List<MonitorVariable> monitorVariables) {
		// Each variable gets the sampleTime field as it is now. That is null unless setSampleTime
		// or getSampleTime ran first, so the timestamp depends on call order.
		if (monitorVariables != null) {
			for (MonitorVariable var : monitorVariables) {
				var.setSampleTime(sampleTime);
			}
		}			
		this.monitorVariables = monitorVariables;
	}
	
    public String getStatus() {
    	// A non-null transient state shadows the final one. For example, new ErdcRunResult("CRIT",
    	// m) followed by setStatus("OK") gives "OK", because setStatus nulls the transient field.
    	if (transientState != null) {
    		return transientState;
    	}
        return finalState;
    }

    public void setStatus(String status) {
    	finalState = status;
        this.transientState = null;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
	public boolean isPerformance() {
		return performance;
	}

	public void setPerformance(boolean performance) {
		this.performance = performance;
	}

	public Date getSampleTime() {
		// The first call fixes the time to now, and later calls return that same Date, so one
		// result keeps one timestamp.
		if (sampleTime == null) {
			sampleTime = new Date();
		}
		return sampleTime;
	}

	public void setSampleTime(Date sampleTime) {
		this.sampleTime = sampleTime;
	}

	public void addVariable(String name, long value) {
        // Stores numbers as text, so 120000 becomes "120000".
        String longValue = Long.toString(value);
        this.addVariable(name, longValue);
    }

    public void addVariable(String name, String value) {
        if (monitorVariables == null) {
            monitorVariables = new ArrayList<MonitorVariable>();
        }
        MonitorVariable variable = new MonitorVariable();
        variable.setName(name);
        variable.setValue(value);
        monitorVariables.add(variable);
    }
    
	public List<MonitorVariable> getVariablesByName(String name, String qualifier) {
		List<MonitorVariable> variables = new ArrayList<MonitorVariable>();
		if (monitorVariables != null) {
			for (MonitorVariable variable : monitorVariables) {
				// A null qualifier matches any object type; otherwise the name and object type
				// must both be equal. Each variable's name must be non-null for the equals call.
				if (variable.getName().equals(name) && (qualifier == null || qualifier.equals(variable.getObjectType())) ) {
					variables.add(variable);
				}
			}
		}
		return variables;
	}

	public boolean isWarnOrCrit() {
		String status = getStatus();
		// Both WARN and CRIT count here; OK, any other value and a null status do not.
		return "WARN".equals(status) || isCrit();
	}

	public boolean isCrit() {
		return "CRIT".equals(getStatus());
	}
}
