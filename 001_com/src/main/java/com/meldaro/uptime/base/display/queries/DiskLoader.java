/*
 * Lists the bsdname of every disc in the current configuration of one entity. Disc rows are joined
 * to the current configuration, and that configuration is joined to the host entity.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class DiskLoader implements DatabaseWorker<ArrayList<String>> {

    private Long entityId;

    public DiskLoader( Long entityId ) {
        this.entityId = entityId;
    }

    public ArrayList<String> getDiskList() {
        String query = "SELECT bsdname " +
                " FROM entity_configuration_disc disc " +
                "INNER JOIN entity_configuration_current curr " +
                "ON disc.entity_configuration_id  =  curr.configuration_id " +
                "INNER JOIN entity e " +
                "ON curr.host_id = e.entity_id " +
                "WHERE (e.entity_id = ?)";
        QueryDatabaseConnector<ArrayList<String>> connector = new QueryDatabaseConnector<ArrayList<String>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    /**
     * entityId is unboxed into setLong, so it must be non-null. The list is empty when the entity
     * has no current configuration or no discs, and it keeps database row order because the SQL
     * has no ORDER BY.
     */
    public ArrayList<String> doWork( PreparedStatement stmt ) throws SQLException {
        stmt.setLong( 1, entityId );
        ResultSet rs = stmt.executeQuery();
        ArrayList<String> results = new ArrayList<String>();
        while ( rs.next() ) {
            results.add( rs.getString( "bsdname" ) );
        }
        return results;
    }
}
