/*
 * Deletes the row that links one group to one entity view by running a parameterized delete
 * through JdbcExecutor, returning true once the update completes.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GroupViewMembershipDeleter extends JdbcExecutor<Boolean>
{
    private Long hostId;
    private Long parentId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception
    {
        setParameters(stmt);

        try
        {
            stmt.executeUpdate();
        }
        catch (SQLException e)
        {
            // SQL failures from the update are rethrown unchecked, so a caller sees an exception
            // rather than false.
            throw new RuntimeException(e);
        }
        return true;
    }

    /**
     * The binding order follows getSql: parameter 1 is parentId for entity_view_id and parameter 2
     * is hostId for group_id. Both setters must be called before execution.
     */
    protected void setParameters(PreparedStatement stmt) throws SQLException
    {
        stmt.setLong(1, parentId);
        stmt.setLong(2, hostId);
    }

    @Override
    public String getSql()
    {
        return "delete from entity_view_group where entity_view_id = ? and group_id = ?";
    }

    public void setHostId(Long hostId)
    {
        this.hostId = hostId;
    }

    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }
}
