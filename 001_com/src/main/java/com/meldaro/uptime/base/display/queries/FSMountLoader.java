/*
 * Lists the mount points recorded in the current configuration of hosts, either for one entity or
 * for every host. getFilesystemList stores the entity id, builds the SQL, adds a WHERE clause only
 * when an id is given, and runs itself through a QueryDatabaseConnector. The connector then calls
 * doWork, which binds the id only if it was stored, so the SQL and the bound parameters always
 * agree.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FSMountLoader implements DatabaseWorker<ArrayList<String>> {

    /**
     * Shared between getFilesystemList and doWork; it must be stored before executeWork runs so
     * doWork binds exactly the parameters the SQL was built with.
     */
    private String entityId;

    public ArrayList<String> getFilesystemList(String entityId) {
        this.entityId = entityId;

        String query  =  "SELECT mount "
        + " FROM entity_configuration_fs fs"
        + " INNER JOIN entity_configuration_current curr ON fs.entity_configuration_id  =  curr.configuration_id"
        + " INNER JOIN entity e ON curr.host_id = e.entity_id";

        if (entityId != null) {
            // Added only for a non-null id, so with no id the query returns the mounts of every
            // host that has a current configuration.
            query += " WHERE (e.entity_id = ?)";
        }

        QueryDatabaseConnector<ArrayList<String>> connector  =  new QueryDatabaseConnector<ArrayList<String>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    public List<String> getFilesystemList() {
        return getFilesystemList(null);
    }

    @Override public ArrayList<String> doWork(PreparedStatement stmt) throws SQLException {
        if (entityId != null) {
            // The id is bound as a string, matching the String parameter, and is bound here only
            // when the WHERE clause was added.
            stmt.setString(1, entityId);
        }
        ResultSet rs = stmt.executeQuery();
        ArrayList<String> results = new ArrayList<String>();
        while (rs.next()) {
            results.add(rs.getString("mount"));
        }
        return results;
    }
}
