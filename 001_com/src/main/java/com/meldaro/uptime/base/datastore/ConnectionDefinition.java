/*
 * Holds the settings for reaching the uptime database and turns them into connection objects. The
 * type string is parsed once into a DatabaseType. That type decides how getDataSource builds a
 * vendor data source, how the JDBC URL is formed, and whether a catalog or schema name applies.
 * getPooledDataSource builds a c3p0 pool from the driver class and the full URL.
 * getSecuredJdbcUrlForDisplay gives the same URL with the password replaced by stars.
 */
package com.meldaro.uptime.base.datastore;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.beans.PropertyVetoException;
import java.sql.SQLException;

import javax.sql.DataSource;

import net.sourceforge.jtds.jdbcx.JtdsDataSource;

import oracle.jdbc.pool.OracleDataSource;

/**
 * ConnectionDefinition class stores the database information needed to create a connection to the uptime database.
 *
 *
 */
public class ConnectionDefinition {

	private String driver;
	/**
	 * Null when the type string matched no DatabaseType; getDataSource then returns null.
	 */
	private DatabaseType databaseType;
	private String databasename;
	private String hostname;
	private int port;
	private String username;
	private String password;
	/**
	 * When true, MySQL URLs get driver options that dump queries and metadata on errors.
	 */
	private boolean jdbcDriverDebugEnabled = false;

	public ConnectionDefinition(String driver, String databaseType, String hostname, int port, String databasename, String username, String password) {
		this.driver = driver;
		this.databaseType = getDatabaseType(databaseType);
		this.databasename = databasename;
		this.hostname = hostname;
		this.port = port;
		this.username = username;
		this.password = password;
	}

	public ConnectionDefinition() {
		super();
	}

	/**
	 * Matching ignores case by upper-casing first: "Oracle" gives ORACLE, while an unknown name
	 * such as "postgres" gives null instead of throwing.
	 */
	public DatabaseType getDatabaseType(String databaseType) {
		try {
			return DatabaseType.valueOf(databaseType.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public ComboPooledDataSource getPooledDataSource() {
		ComboPooledDataSource dataSource = new ComboPooledDataSource();
		try {
			// c3p0 signals a rejected driver class with a checked PropertyVetoException, which is
			// rethrown here unchecked.
			dataSource.setDriverClass(getDriver());
		} catch (PropertyVetoException e) {
			throw new RuntimeException(e);
		}
		// For MSSQL and Oracle this URL carries the real password, because those formats embed it.
		dataSource.setJdbcUrl(getJdbcUrl());
		dataSource.setUser(getUsername());
		dataSource.setPassword(getPassword());
		return dataSource;
	}

	public DataSource getDataSource() {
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
			// Selects the thin driver, matching the jdbc:oracle:thin form of the URL built below.
			source.setDriverType("thin");
			source.setServerName(getHostname());
			source.setPortNumber(getPort());
			// Oracle takes the database name as a service name, not as a database name.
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

	public boolean isJdbcDriverDebugEnabled() {
		return jdbcDriverDebugEnabled;
	}

	public void setJdbcDriverDebugEnabled(boolean enabled) {
		jdbcDriverDebugEnabled = enabled;
	}

	public String getJdbcUrl() {
		return buildJdbcUrl(getPassword());
	}

	public String getSecuredJdbcUrlForDisplay() {
		return buildJdbcUrl(getStarredPassword());
	}

	/**
	 * Gives one star per password character, so "abc" becomes "***" and only the length shows.
	 */
	private String getStarredPassword() {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < password.length(); i++)
			result.append("*");
		return result.toString();
	}

	private String buildJdbcUrl(String password) {
		DatabaseType dbType = getDatabaseType();
		String urlString = null;
		switch (getDatabaseType()) {
			case MYSQL:
				// dbType prints in lower case through DatabaseType.toString, giving the "mysql"
				// part of the URL.
				urlString = "jdbc:" + dbType + "://" + getHostname() + ":" + getPort() + "/" + getDatabasename();
				if (jdbcDriverDebugEnabled) {
					urlString = urlString + "?dumpQueriesOnException=true&dumpMetadataOnColumnNotFound=true";
				}
				return urlString;
			case MSSQL:
				return "jdbc:jtds:sqlserver://" + getHostname() + ":" + getPort() + "/" + getDatabasename() + ";user=" + getUsername() + ";password=" + password;
			case ORACLE:
				return "jdbc:" + dbType + ":thin:" + getUsername() + "/" + password + "@//" + getHostname() + ":" + getPort() + "/" + getDatabasename();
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
		return databasename;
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
	 * MSSQL and MySQL use the database name as the catalog; Oracle gets null.
	 */
	public String getCatalog() {
		if (databaseType.isMssql() || databaseType.isMysql()) {
			return databasename;
		}
		return null;
	}

	/**
	 * Oracle uses the upper-cased user name as the schema, so user uptime gives UPTIME.
	 */
	public String getSchema() {
		if (databaseType.isOracle()) {
			return getUsername().toUpperCase();
		}
		return null;
	}

	@Override
	public String toString() {
		// The password is left out of this text.
		return getClass().getName() + ": " + driver + "  type: " + databaseType + "  host: " + hostname + "  port: " + port + "  db: " + databasename + "  username: " + username;
	}
}
