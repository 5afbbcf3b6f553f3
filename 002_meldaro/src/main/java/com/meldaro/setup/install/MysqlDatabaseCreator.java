/*
 * Opens a root connection to a MySQL server and queues statements that drop and recreate a
 * database and grant user privileges. Queued statements execute only when close is called, so
 * callers construct, queue, then close. If the given root password is refused, the constructor
 * logs in with an empty password and immediately sets root's password to the given one.
 */
package com.meldaro.setup.install;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class MysqlDatabaseCreator {

    private Connection conn;
    /**
     * Holds the batch that the drop, create and grant calls add to. The constructor creates it
     * after whichever login succeeded.
     */
    private final Statement stmt;

    public MysqlDatabaseCreator(String hostname, int port, String rootPassword) throws SQLException {

        final MysqlDataSource mysqlSource = new MysqlDataSource();
        mysqlSource.setServerName(hostname);
        mysqlSource.setPort(port);
        mysqlSource.setUser("root");
        mysqlSource.setPassword(rootPassword);
        try {
            conn = mysqlSource.getConnection();
        } catch (SQLException e){
            // fresh server with an empty root password: log in and set the requested one
            mysqlSource.setPassword("");
            conn = mysqlSource.getConnection();
            changeRootPasswordTo(rootPassword);
        }
        stmt = conn.createStatement();
    }

    /**
     * Runs at once on its own statement, separate from the queued batch, and closes that statement
     * even when the batch fails.
     */
    private void changeRootPasswordTo(String rootPassword) throws SQLException {
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            stmt.addBatch("update mysql.user set Password = PASSWORD('" + escapeLiteral(rootPassword) + "')" + " where User = 'root'");
            stmt.addBatch("flush privileges");
            stmt.executeBatch();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    // escapes a value for use inside a single-quoted SQL string literal
    private static String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, then single quotes. For example, O'Br\x becomes O''Br\\x.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Only queues the two statements. The database changes when close runs the batch.
     */
    public void dropAndCreateDatabase(String db) throws SQLException {
        stmt.addBatch("drop database if exists " + db);
        stmt.addBatch("create database " + db);
    }

    public void grantPrivileges(String privileges, String user, String password) throws SQLException {
        // The password is escaped for the quoted literal, while privileges and user are placed in
        // the statement as given.
        stmt.addBatch("GRANT " + privileges + " ON *.* TO " + user + " IDENTIFIED BY '" + escapeLiteral(password) + "'");
    }

    public void close() throws SQLException {
        // Executes every queued statement in the order added.
        stmt.executeBatch();
    }

    public void addPrivilegedUser(String user, String password) throws SQLException {
        final String privileges = "CREATE, ALTER, DROP, INDEX, SELECT, INSERT, UPDATE, DELETE, LOCK TABLES";
        grantPrivileges(privileges, user, password);
    }

    public void addUnprivilegedUser(String user, String password) throws SQLException {

        // Grants only SELECT and INDEX, compared with the nine privileges in addPrivilegedUser.
        grantPrivileges("SELECT, INDEX", user, password);
    }
}
