/*
 * Reports whether an ERDC instance name is already used, either among instances tied to a given
 * entity or among those with no entity. Each static helper builds a fresh checker, and check
 * stores the three inputs in fields before execute runs, because getSql, bindVariables and
 * buildResult all read them.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DuplicateErdcNameChecker extends JdbcQuery<Boolean> {

    private Long erdcInstanceId;
    private String erdcName;
    private Long entityId;

    public DuplicateErdcNameChecker(Session session) {
        setConnectorFromSession(session);
    }

    @Override
    protected Boolean buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            // Only the first matching row is read. A null id treats any match as a duplicate; when
            // checking id 7, a row with id 7 is the instance itself and gives false.
            return erdcInstanceId == null || !erdcInstanceId.equals(rs.getLong(1));
        }
        return false;
    }

    @Override
    public String getSql() {
        // SQL equality never matches null, so instances with no entity need the is null form.
        if (entityId == null) {
            return "select erdc_instance_id from erdc_instance where name = ? and entity_id is null";
        }
        return "select erdc_instance_id from erdc_instance where name = ? and entity_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, erdcName);
        if (entityId != null) {
            stmt.setLong(2, entityId);
        }
    }

    private boolean check(Long erdcInstanceId, String erdcName, Long entityId) {
        this.erdcInstanceId = erdcInstanceId;
        this.erdcName = erdcName;
        this.entityId = entityId;
        return execute();
    }

    public static boolean checkForEntity(Session session, Long erdcInstanceId, String erdcName, Long entityId) {
        DuplicateErdcNameChecker checker = new DuplicateErdcNameChecker(session);

        return checker.check(erdcInstanceId, erdcName, entityId);
    }

    public static boolean checkUnassigned(Session session, Long erdcInstanceId, String erdcName) {
        DuplicateErdcNameChecker checker = new DuplicateErdcNameChecker(session);

        return checker.check(erdcInstanceId, erdcName, null);
    }

}
