/*
 * Holds the database settings read from uptime.conf and turns them into JDBC connections: either a
 * c3p0 pool built from the driver class and a JDBC URL, or a vendor DataSource chosen by database
 * type. The type string is parsed once into DatabaseType, in the constructor or in
 * setDatabaseType, and that enum value drives every switch here. A null or unknown type leaves it
 * null, so getDataSource and the URL methods then return null. The URL builder takes the password
 * as an argument, so the same code yields both the real URL and a starred copy for display.
 */
package com.meldaro.uptime.base.datastore;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.beans.PropertyVetoException;
import java.sql.SQLException;

import javax.sql.DataSource;

import net.sourceforge.jtds.jdbcx.JtdsDataSource;

import oracle.jdbc.pool.OracleDataSource;

import org.h2.jdbcx.JdbcDataSource;

/**
 * The connection definition is contained within the uptime.conf file.
 * <br />
 * e.g.:
 * <br />
 * com.meldaro.database.name=uptime
 * <br />
 * com.meldaro.database.driver=com.mysql.jdbc.Driver
 * <br />
 * com.meldaro.database.type=mysql
 * <br />
 * com.meldaro.database.hostname=...
 * <br />
 * com.meldaro.database.port=3306
 * <br />
 * com.meldaro.database.username=...
 * <br />
 * com.meldaro.database.password=...
 * <br />
 * 
 */
public class ConnectionDefinition {
    private String driver;
    private DatabaseType databaseType;
    private String databasename;
    private String hostname;
    private int port;
    private String username;
    private String password;

    /**
     * Off unless set; only the MySQL URL reads it, adding the driver's dump options to the query
     * string.
     */
    private boolean jdbcDriverDebugEnabled = false;

    public ConnectionDefinition(String driver, String databaseType, String hostname, int port, String databasename,
            String username, String password) {
        super();
        this.driver = driver;
        // Parsed here, so an unrecognized type such as db2 is stored as null instead of failing
        // construction.
        this.databaseType = getDatabaseType(databaseType);
        this.databasename = databasename;
        this.hostname = hostname;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    /**
     * Leaves every field null or zero; setDatabaseType is the only setter shown for a connection
     * field.
     */
    public ConnectionDefinition() {
        super();
    }

    protected DatabaseType getDatabaseType(String databaseType) {
        if (databaseType == null) {
            return null;
            }
        // This statement is case-sensitive.
        try {
            // valueOf matches the exact constant name, so the input is upper-cased first: "mysql"
            // and "MySQL" both give MYSQL, while a name with no constant throws and yields null.
            return DatabaseType.valueOf(databaseType.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Builds a new c3p0 pool on each call from the driver class name and getJdbcUrl, and the
     * caller owns it. setDriverClass declares PropertyVetoException, which is rethrown unchecked.
     */
    public ComboPooledDataSource getPooledDataSource() {
        ComboPooledDataSource dataSource = new ComboPooledDataSource();

        try {
            dataSource.setDriverClass(getDriver());
        } catch (PropertyVetoException e) {
            throw new RuntimeException(e);
        }
        dataSource.setJdbcUrl(getJdbcUrl());
        dataSource.setUser(getUsername());
        dataSource.setPassword(getPassword());

        return dataSource;
    }

    public DataSource getDataSource() {
        // A null type means the configured type string was missing or was not one of the enum
        // names.
        if (databaseType == null) {
            return null;
        }
        switch (databaseType) {
            case MYSQL:
                return mysqlDataSource();
            case MSSQL:
                return mssqlDataSource();
            case ORACLE:
                return oracleDataSource();
            case H2:
                return h2DataSource();
            default:
                return null;
        }
    }
    
    private MysqlDataSource mysqlDataSource() {
        MysqlDataSource mysqlSource = new MysqlDataSource();
        
        mysqlSource.setServerName(getHostname());
        mysqlSource.setPort(getPort());
        mysqlSource.setDatabaseName(getDatabasename());
        mysqlSource.setUser(getUsername());
        mysqlSource.setPassword(getPassword());
        return mysqlSource;
    }
    
    private DataSource oracleDataSource() {
        try {
            OracleDataSource source = new OracleDataSource();
            // The thin driver connects over TCP by host, port and service name, so the database
            // name is used as the Oracle service name.
            source.setDriverType("thin");
            source.setServerName(getHostname());
            source.setPortNumber(getPort());
            source.setServiceName(getDatabasename());
            source.setUser(getUsername());
            source.setPassword(getPassword());
            return source;
        } catch (SQLException e) {
            return null;
        }
    }

    private DataSource mssqlDataSource() {
        JtdsDataSource source = new JtdsDataSource();
        source.setServerName(getHostname());
        source.setPortNumber(getPort());
        source.setDatabaseName(getDatabasename());
        source.setUser(getUsername());
        source.setPassword(getPassword());
        return source;
    }
    
    private DataSource h2DataSource() {
        JdbcDataSource source = new JdbcDataSource();
        // The H2 URL ignores its password argument: with a host name it names databasename on
        // the H2 TCP server at host and port, without one an in-memory database.
        source.setURL(buildJdbcUrl(getPassword()));
        source.setUser(getUsername());
        source.setPassword(getPassword());
        return source;
    }

    public boolean isJdbcDriverDebugEnabled() {
        return jdbcDriverDebugEnabled;
    }

    public void setJdbcDriverDebugEnabled(boolean enabled) {
        jdbcDriverDebugEnabled = enabled;
    }

    /**
     * For MSSQL and Oracle this URL contains the plain password; getSecuredJdbcUrlForDisplay
     * builds the same URL with it starred.
     */
    public String getJdbcUrl() {
        return buildJdbcUrl(getPassword());
    }
    

    public String getSecuredJdbcUrlForDisplay() {
        return buildJdbcUrl(getStarredPassword());
    }


    /**
     * One asterisk per password character, so the displayed URL still shows the password's length,
     * e.g. "pass" becomes "****".
     */
    private String getStarredPassword() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < this.password.length(); i++) {
            result.append("*");
        }
        return result.toString();
    }

    /**
     * Only the MSSQL and Oracle forms embed the password argument; the MySQL and H2 forms carry no
     * credentials and leave it unused.
     */
    private String buildJdbcUrl(String password) {
        DatabaseType dbType = getDatabaseType();
        String urlString = null;
        if (dbType == null) {
            return null;
        }
        switch (getDatabaseType()) {
            case MYSQL:
                urlString = "jdbc:" +  dbType +
                "://" + getHostname() + ":" + getPort() + "/" + getDatabasename();
                if (jdbcDriverDebugEnabled) {
                    // The debug options open the query string with ?, because the base URL has
                    // none.
                    urlString += "?dumpQueriesOnException=true" +
                            "&dumpMetadataOnColumnNotFound=true";
                }
                return urlString;
            case MSSQL:
                return "jdbc:jtds:sqlserver://" + getHostname() + ":" + getPort() + "/" + getDatabasename() +
                ";user=" + getUsername() + ";password=" + password; 
            case ORACLE:
                // Example: jdbc:oracle:thin:u/p@//db1:1521/uptime, with the credentials before the
                // @ and the database name as the service name.
                return "jdbc:" +  dbType +
                ":thin:" + getUsername() + "/" + password + "@//" + getHostname() + ":" + getPort() + "/" + getDatabasename();  
            case H2:
                // An empty host name counts as absent, so both null and "" choose the in-memory
                // form.
                if (getHostname() != null && getHostname().length() > 0) {
                    return "jdbc:h2:tcp://" + getHostname() + ":" + getPort() + "/" + getDatabasename();
                }
                return "jdbc:h2:mem:" + getDatabasename();
            default:
                return null;
        }
        
    }


    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(String databaseType) {
        this.databaseType = getDatabaseType(databaseType);
    }

    public String getDatabasename() {
        return this.databasename;
    }

    public String getDriver() {
        return driver;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }
    
    /**
     * Determine the database's catalog name, if the DBMS defines one.
     * MS SQL Server and MySQL support the idea of a catalog, whereas Oracle does not.
     * @return the database catalog name
     */
    public String getCatalog() {
        // MSSQL and MySQL both use the database name as the catalog; Oracle and H2 fall through to
        // null.
        if(databaseType.isMssql()) {
            return this.databasename;
        } else if(databaseType.isMysql()) {
            return this.databasename;
        } 
        return null;
    }
    
    /**
     * Determines the database's schema name, if the DBMS defines one.
     * Of the different connection definitions supported, only Oracle supports the idea of a schema. 
     * For Oracle, the schema and user are always the same.
     * 
     * @return The database schema name.
     */
    public String getSchema()  {
        if(databaseType.isOracle()) {
            // Upper-cased, so user "uptime" gives schema "UPTIME".
            return getUsername().toUpperCase();  
        }
        return null;
    }
    
    @Override
    public String toString() {
        // The password is left out of this text.
        return this.getClass().getName() + ": " + 
               this.driver + 
               "  type: " + this.databaseType + 
               "  host: " + this.hostname + 
               "  port: " + this.port + 
               "  db: " + this.databasename + 
               "  username: " + this.username;
    }
}
