/*
 * Opens a root connection to a MySQL server and queues database and user setup statements on one
 * shared statement. Nothing queued runs until close() executes the batch. Callers construct it,
 * call dropAndCreateDatabase and the grant methods in the order wanted, then call close().
 */
package com.meldaro.setup.install;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class MysqlDatabaseCreator {

    private Connection conn;
    private Statement stmt;

    /**
     * Logs in as root with the given password. If that fails, it retries with an empty password
     * and then sets root's password to the given one, so a later run can log in on the first try.
     */
    public MysqlDatabaseCreator(String hostname, int port,
            String rootPassword)
            throws SQLException {
        MysqlDataSource mysqlSource = new MysqlDataSource();
        mysqlSource.setServerName(hostname);
        mysqlSource.setPort(port);
        mysqlSource.setUser("root");
        mysqlSource.setPassword(rootPassword);
        try {
            conn = mysqlSource.getConnection();
        } catch (SQLException e) {
            mysqlSource.setPassword("");
            conn = mysqlSource.getConnection();
            changeRootPasswordTo(rootPassword);
        }
        stmt = conn.createStatement();
    }

    private void changeRootPasswordTo(String rootPassword)
            throws SQLException {
        // This is a separate statement from the shared field, so the password change runs at once
        // and is not mixed into the caller's batch.
        Statement stmt = conn.createStatement();
        stmt.addBatch("update mysql.user set Password = PASSWORD('"
                + escapeLiteral(rootPassword) + "')" + " where User = 'root'");
        stmt.addBatch("flush privileges");
        stmt.executeBatch();
        stmt.close();
    }

    // Escapes a value for use inside a single-quoted SQL string literal.
    private static String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        // Example: it's becomes it''s, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public void dropAndCreateDatabase(String db) throws SQLException {

        stmt.addBatch("drop database if exists " + db);
        stmt.addBatch("create database " + db);
    }

    public void grantPrivileges(String privileges, String user,
            String password) throws SQLException {
        stmt.addBatch("GRANT " + privileges + " ON *.* TO " + user + " IDENTIFIED BY '"
                + escapeLiteral(password)
                + "'");
    }

    public void close() throws SQLException {

        stmt.executeBatch();
    }

    public void addPrivilegedUser(String user, String password) throws SQLException {
        String privileges = "CREATE, ALTER, DROP, INDEX, SELECT, INSERT, UPDATE, DELETE, LOCK TABLES";
        grantPrivileges(privileges, user, password);
    }

    public void addUnprivilegedUser(String user, String password) throws SQLException {
        grantPrivileges("SELECT, INDEX", user, password);
    }
}
