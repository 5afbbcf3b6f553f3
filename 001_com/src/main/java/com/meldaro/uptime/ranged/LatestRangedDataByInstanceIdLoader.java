package com.meldaro.uptime.ranged;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceWithConfigurationOnlyLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.database.JdbcExecutor;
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

/**
 * Loads the most recent batch of domain and value data for a given instance.
 * <p/>
 * Uses the 'sample_time' field of the ranged_object_value rows to find the most recent batch.
 * <p/>
 * Note: this relies on the results being returned in descending time order.
 */
public class LatestRangedDataByInstanceIdLoader extends JdbcExecutor<Collection<MonitorVariable>> {
    /**
     * Filled in by setErdcInstanceId and bound as the only query parameter.
     */
    private long erdcInstanceId;
    /**
     * Kept here because the retained-parameter lookup needs its own loader on the same session.
     */
    private Session session;

    /*
     * Collects the retained values of the first (most recent) sample time and stops at the first row
     * with a different sample time.
     */
    @Override
    public Collection<MonitorVariable> doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, erdcInstanceId);

        // Only values whose name matches a retained parameter of this instance are returned.
        Map<String, ErdcParameter> retainedParameters = getRetainedParameters(erdcInstanceId);
        ResultSet rs = stmt.executeQuery();
        Timestamp latestSample = null;
        ArrayList<MonitorVariable> lastRun = new ArrayList<MonitorVariable>();
        while (rs.next()) {
            Timestamp currentSample = rs.getTimestamp("sample_time");
            /*
             * First time through, make the latest sample time the current sample time, then compare current and latest
             * thereafter.
             */
            if (latestSample == null) {
                latestSample = currentSample;
            }

            // Because rows arrive newest first, the first change in sample time ends the latest
            // batch. Later rows are never read.
            if (inSameSamptime(latestSample, currentSample)) {
                MonitorVariable monitorVariable = createMonitorVariable(rs);
                if (isRetained(retainedParameters, monitorVariable)) {
                    lastRun.add(monitorVariable);
                }
            } else {
                break;
            }
        }
        // The result is empty when the instance has no rows, or when no row in the latest batch is
        // retained.
        return lastRun;
    }

    private boolean isRetained(Map<String, ErdcParameter> retainedParameters, MonitorVariable monitorVariable) {
        String candidate = monitorVariable.getName();
        return retainedParameters.containsKey(candidate);
    }

    /**
     * Keyed by parameter name. If two retained parameters share a name, the later one replaces the
     * earlier one.
     */
    private Map<String, ErdcParameter> getRetainedParameters(long erdcInstanceId) {
        ErdcInstanceWithConfigurationOnlyLoader loader = new ErdcInstanceWithConfigurationOnlyLoader();
        loader.setId(erdcInstanceId);
        loader.setConnectorFromSession(session);
        ErdcInstance erdc = loader.execute();
        List<ErdcRetainedParameter> retainedParameters = erdc.getConfiguration().getRetainedParameters();

        HashMap<String, ErdcParameter> retainedLookup = new HashMap<String, ErdcParameter>();
        for (ErdcRetainedParameter retained : retainedParameters) {
            ErdcParameter parameter = retained.getParameter();
            retainedLookup.put(parameter.getName(), parameter);
        }
        return retainedLookup;
    }

    /*
     * Assumes the two timestamps are normalised to the millisecond.
     */
    protected boolean inSameSamptime(Timestamp latestSample, Timestamp currentSample) {
        // Exact equality is used, so even a sub-millisecond difference splits a batch.
        return latestSample.equals(currentSample);
    }

    protected MonitorVariable createMonitorVariable(ResultSet rs) throws SQLException {
        MonitorVariable monitorVariable = new MonitorVariable();
        monitorVariable.setName(rs.getString("name"));
        monitorVariable.setObjectName(rs.getString("object_name"));
        monitorVariable.setObjectType(rs.getString("object_type"));
        monitorVariable.setValue(rs.getString("value"));
        return monitorVariable;
    }

    @Override
    public String getSql() {
        // With the instance filter in the where clause, the left join behaves like an inner join.
        // The descending sample_time order is what doWork relies on.
        return "select "
                + "value.sample_time, "
                + "value.name, "
                + "object.object_name, "
                + "object.object_type, "
                + "value.value "
                + " from ranged_object_value value "
                + "left join ranged_object object on object.id = value.ranged_object_id "
                + "where object.instance_id = ? order by sample_time desc";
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
