/*
 * Loads the monitor variables of the most recent sample for one ERDC instance, keeping only those
 * whose names are among the instance's retained parameters. The query returns every ranged value
 * of the instance newest first. buildResult reads rows only until the sample time changes, so only
 * rows sharing the first row's timestamp are considered. The retained names come from a separate
 * loader run on the session stored by setConnectorFromSession, so that session and the instance id
 * must both be set before the query executes.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceWithConfigurationOnlyLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LatestRangedDataByInstanceIdLoader extends JdbcQuery<Collection<MonitorVariable>> {

    private long erdcInstanceId;

	private Session session;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, erdcInstanceId);
    }

    @Override
    protected Collection<MonitorVariable> buildResult(ResultSet rs) throws SQLException {
    	// Loaded once per result, before any row is read; the name-keyed map makes each retained
    	// check a single hash lookup.
    	Map<String, ErdcParameter> retainedParameters = getRetainedParameters(erdcInstanceId);
    	
    	Timestamp latestSample = null;
        List<MonitorVariable> lastRun = new ArrayList<MonitorVariable>();
        while (rs.next()) {
        	Timestamp currentSample = rs.getTimestamp("sample_time");
            // Because of the descending order, the first row holds the newest time, which becomes
            // the reference for all later rows.
            if(latestSample == null) {
            	latestSample = currentSample;
            }
            
            // A different timestamp means every row of the latest sample has been read. Example:
            // times 10:05, 10:05, 10:00 yield two candidate rows, and reading stops at the third.
            if(!inSameSamptime(latestSample, currentSample)) {
            	break;
            }
            
            MonitorVariable monitorVariable = createMonitorVariable(rs);
            
            if(isRetained(retainedParameters, monitorVariable)) {
            	lastRun.add(monitorVariable);
            }
        }
        // Empty when the instance has no values or when none of the latest names is retained.
        return lastRun;
    }

	/**
	 * Compares the variable's name with parameter names using exact, case-sensitive string keys.
	 */
	private boolean isRetained(Map<String, ErdcParameter> retainedParameters, MonitorVariable monitorVariable) {
		String candidate = monitorVariable.getName();
		return retainedParameters.containsKey(candidate);
	}
    
    private Map<String, ErdcParameter> getRetainedParameters(long erdcInstanceId) {
    	ErdcInstanceWithConfigurationOnlyLoader loader = new ErdcInstanceWithConfigurationOnlyLoader();
    	loader.setId(erdcInstanceId);
    	
    	ErdcInstance erdc = loader.execute(session);
    	
    	List<ErdcRetainedParameter> retainedParameters = erdc.getConfiguration().getRetainedParameters();
    	// If two retained parameters share a name, the later one overwrites the earlier, which
    	// does not change the result of the containsKey check.
    	Map<String, ErdcParameter> retainedLookup = new HashMap<String, ErdcParameter>();
    	for(ErdcRetainedParameter retained : retainedParameters) {
    		ErdcParameter parameter = retained.getParameter();
			retainedLookup.put(parameter.getName(), parameter);
    	}
    	
    	return retainedLookup;
	}

	/**
	 * Overridable; this version treats only equal timestamps as the same sample.
	 */
	protected boolean inSameSamptime(Timestamp latestSample, Timestamp currentSample) {
		return latestSample.equals(currentSample);
	}

	/**
	 * Copies the name, object name, object type and value as text; the sample time is not kept on
	 * the variable.
	 */
	protected MonitorVariable createMonitorVariable(ResultSet rs) throws SQLException {
		MonitorVariable monitorVariable = new MonitorVariable();
		monitorVariable.setName(rs.getString("name"));
		monitorVariable.setObjectName(rs.getString("object_name"));
		monitorVariable.setObjectType(rs.getString("object_type"));
		String value = rs.getString("value");
		monitorVariable.setValue(value);
		return monitorVariable;
	}

    @Override
    public String getSql() {
        return "select value.sample_time, value.name, object.object_name, object.object_type, value.value "
            + " from ranged_object_value value"
            + " left join ranged_object object on object.id = value.ranged_object_id"
            + " where object.instance_id = ?"
            + " order by sample_time desc";
    }

	public void setErdcInstanceId(long erdcInstanceId) {
		this.erdcInstanceId = erdcInstanceId;
	}
	
	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}
}
