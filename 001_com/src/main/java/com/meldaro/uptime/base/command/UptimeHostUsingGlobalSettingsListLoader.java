/*
 * Finds the ids of entities whose configuration has a global-settings flag switched on, for either
 * agent or WMI performance connections. getSql supplies a statement with one placeholder; doWork
 * binds the parameter name chosen from the connection type, runs the query and collects the ids.
 * setConnectionType must be called before execution, because a null type makes doWork throw.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

public class UptimeHostUsingGlobalSettingsListLoader extends JdbcExecutor<Set<Long>>
{
    public enum PerformanceConnectionType
    {
        Agent,
        Wmi
    }

    private PerformanceConnectionType connectionType;

    @Override
    public String getSql()
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT e.entity_id FROM entity e ");
        sql.append(" LEFT JOIN erdc_instance ei ON e.entity_id = ei.entity_id ");
        sql.append(" LEFT JOIN erdc_request_parameter r ON r.configuration_id = ei.configuration_id ");
        sql.append(" LEFT JOIN erdc_parameter p ON r.erdc_parameter_id = p.erdc_parameter_id");
        // Although the joins are LEFT, these conditions on p.name and r.value drop unmatched rows,
        // so only entities whose flag is '1' or 'true' come back.
        sql.append(" WHERE p.name = ? AND r.value IN ('1', 'true')");
        return sql.toString();
    }

    private String getGlobalSettingsParamName()
    {
        // Agent maps to the agent flag; any other type, which here can only be Wmi, maps to the
        // WMI credentials flag.
        if (this.connectionType.equals(PerformanceConnectionType.Agent))
        {
            return "use-global-agent-settings";
        }
        else
        {
            return "use-global-wmi-credentials";
        }
    }

    public void setConnectionType(PerformanceConnectionType connectionType)
    {
        this.connectionType = connectionType;
    }

    @Override
    public Set<Long> doWork(PreparedStatement stmt) throws Exception
    {
        String paramName = getGlobalSettingsParamName();
        stmt.setString(1, paramName);
        ResultSet rs = stmt.executeQuery();
        // A set is used so that an entity matched by several rows appears only once.
        Set<Long> entityIds = new HashSet<Long>();

        while (rs.next())
        {
            entityIds.add(rs.getLong(1));
        }

        return entityIds;
    }
}
