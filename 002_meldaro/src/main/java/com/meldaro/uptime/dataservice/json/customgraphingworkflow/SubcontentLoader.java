/*
 * Base class for queries that list the selectable items for one entity over a time range.
 * bindVariables reads the entity, start and end fields into placeholders 1 to 3, so set all three
 * before the query runs.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public abstract class SubcontentLoader extends JdbcQuery<List<MultiSelectObject>> {
    protected Long entityId;
    private Calendar start;
    private Calendar end;


    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong unboxes entityId here, so a null entity throws NullPointerException.
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }


    public void setEntity(Long entityId) {
        this.entityId = entityId;
    }

    public void setStart(Calendar calendar) {
        start = calendar;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }
}
