package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.UptimeConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseUtilities {

    /**
     * Reads the first column of the first generated-key row; the statement must have been prepared
     * with RETURN_GENERATED_KEYS and already executed.
     */
    public static long getGeneratedKey(PreparedStatement stmt) throws SQLException {
        ResultSet rs = stmt.getGeneratedKeys();
        rs.next();
        long entity_id = rs.getLong(1);
        return entity_id;
    }

    /**
     * Loads the configuration before connecting and returns the UptimeConnection wrapper, not a
     * raw JDBC Connection.
     */
    public static UptimeConnection getConnection() {
        Uptime.loadConfig();
        ConnectionDefinition connDef = Uptime.getConnectionDefinition();
        UptimeConnection uconn = new UptimeConnection();
        uconn.connect();
        return uconn;
    }

    /**
     * Inserts an entity with fixed type, subtype, ERDC base and group ids, using host as both name
     * and display name, then gives user group 1 visibility of the new id; returns that generated
     * id.
     */
    public static long createEntity(Connection connection, String host) throws SQLException {
        PreparedStatement stmt = connection
                .prepareStatement("insert into entity (entity_type_id, entity_subtype_id, defining_erdc_base_id, name, "
                        + "display_name, entity_group_id) values (1, 1, 9, ?, ?, 1)", Statement.RETURN_GENERATED_KEYS);
        stmt.setString(1, host);
        stmt.setString(2, host);
        stmt.execute();

        long entity_id = getGeneratedKey(stmt);

        stmt = connection.prepareStatement("insert into user_group_entity_visibility (user_group_id, "
                + "entity_id ) values (1, ?)");
        stmt.setLong(1, entity_id);
        stmt.execute();
        return entity_id;
    }

    public static void deleteTableContents(Connection conn, String table) throws SQLException {
        // The table name is concatenated into the SQL because identifiers cannot be bound as
        // parameters.
        PreparedStatement stmt = conn.prepareStatement("truncate table " + table);
        stmt.execute();
    }

    /**
     * count(*) always returns exactly one row, so a single next() reaches the total.
     */
    public static int countRecordsIn(Connection conn, String table) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement("select count(*) from " + table);
        ResultSet rs = stmt.executeQuery();
        rs.next();
        return rs.getInt(1);
    }

}
