/*
 * Looks up the erdc instance id for an entity name. The query keeps only instances whose
 * configuration has configuration_check = 0 and whose base matches the entity's defining base.
 * setEntityName must be called first, because its value is bound to the single placeholder.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PerformanceErdcInstanceIdByEntityNameLoader extends JdbcQuery<Long>
{
    private String entityName;

    @Override
    public String getSql()
    {
        return "select erdc_instance_id " +
        		" FROM " +
        		 " erdc_instance i" +
        		 " inner join entity e on e.entity_id = i.entity_id and e.name = ?" +
        		 " inner join erdc_configuration c " +
        		 " on c.id = i.configuration_id and configuration_check = 0" +
                " where e.defining_erdc_base_id = c.erdc_base_id ";

    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException
    {
        stmt.setString(1, entityName);
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException
    {
        Long result = null;
        // Only the first row is read, and with no rows the result is null rather than 0.
        if(rs.next()) {
            result = rs.getLong(1);
        }
        return result;
    }
    
    public void setEntityName(String entityName)
    {
        this.entityName = entityName;
    }
}
