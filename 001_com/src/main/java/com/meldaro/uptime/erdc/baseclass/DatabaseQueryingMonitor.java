/*
 * Base for monitors that check a database server either by a plain TCP connect to its port or by
 * opening a JDBC connection and handing it to doWork. setParameters reads credentials, timeout,
 * database, script and match settings into fields. monitor then runs the socket check when
 * doSimpleCheck is set and the query path otherwise. Subclasses supply getConnection and return
 * null when they cannot connect, which getDbConnection turns into a CRIT result.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class DatabaseQueryingMonitor extends Monitor {
	private String username = null;
	private String password = null;
	private String database = null;
	protected String matchString = null;
	private boolean isSimpleMonitor = false;
	private boolean doSimpleCheck = false;
	private boolean useScript = false;
	protected String scriptString = null;

	public DatabaseQueryingMonitor(int defaultPort) {
		// Stores the subclass's default port in the shared parameters, where getPort reads it.
		setPort(defaultPort);
	}

	public void setSimpleMonitor() {
		this.isSimpleMonitor = true;
	}

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMatchString() {
		return matchString;
	}

	public void setMatchString(String matchString) {
		this.matchString = matchString;
	}

	protected void setResultStatus(ErdcTransientState status, String message) {
		setState(status);
		setMessage(message);
	}

	protected boolean checkResultForMatch(ResultSet rs) throws SQLException {
		String line;
		boolean matched = false;
		int cols = rs.getMetaData().getColumnCount();
		// Each row's columns are joined with trailing spaces, SQL NULLs appearing as "null". The
		// joined text is tested with matchString as a regular expression wrapped in .*, so "ok"
		// matches the row text "1 ok ". Testing stops once a row matches, and an empty result
		// returns false.
		while (rs.next() && !matched) {
			line = "";
			for (int count = 1; count <= cols; count++) {
				line = line + rs.getString(count) + " ";
			}
			matched = line.matches(".*" + matchString + ".*");
		}
		return matched;
	}

	protected boolean doSimpleSocketConnectionCheck() throws IOException {
		Socket echoSocket = null;
		try {
			echoSocket = new Socket();
			// Connect and read timeouts both use the monitor timeout in milliseconds. Success only
			// means the port accepted a connection, and the finally block closes it right away.
			echoSocket.connect(new InetSocketAddress(this.getHostname(), this.getPort()), this.getTimeout().asMilliseconds());
			echoSocket.setSoTimeout(this.getTimeout().asMilliseconds());
		} catch (IOException e) {
			// A failed connect is reported as CRIT and ends the monitor. An IOException thrown by
			// close in finally still reaches the caller.
			setResultStatus(ErdcTransientState.CRIT, "Could not connect to database server, check monitor settings.");
			this.setFinished(true);
			return false;
		} finally {
			if (echoSocket != null) {
				echoSocket.close();
			}
		}
		return true;
	}

	@Override
	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
		String value;

		value = parameters.getStringParameter("username");

		if (value != null) {
			setUsername(value);
		}

		value = parameters.getStringParameter("password");
		if (value != null) {
			setPassword(value);
		}

		value = parameters.getStringParameter("timeout");
		if (value != null) {
			setTimeout(value);
		}

		value = parameters.getStringParameter("database");
		if (value != null) {
			setDatabase(value);
		}

		value = parameters.getStringParameter("script");
		if (value != null) {
			// A script parameter both stores the SQL and switches on the script path.
			setScriptString(value);
			setUseScript(true);
		}

		value = parameters.getStringParameter("match");
		if (value != null) {
			setMatchString(value);
		}

		// The script file is read only when no simple check was requested. A non-empty file
		// replaces any script given as a parameter.
		setDoSimpleCheck(parameters.getBooleanParameter("check"));
		if (!isDoSimpleCheck()) {
			getSimpleCheckParameters(params);
		}

		// A simple monitor with neither a script nor a check falls back to the port check instead
		// of the query path.
		if (isSimpleMonitor && !useScript && !doSimpleCheck) {
			doSimpleCheck = true;
		}
	}

	private void getSimpleCheckParameters(Parameters params) {
		String value = params.getString("script-file");
		if (value != null) {
			String scriptFromFile = "";
			String scriptPath = value;
			DataInputStream in = null;
			try {
				in = new DataInputStream(new FileInputStream(scriptPath));
				// Reads one byte at a time, casting each byte to a char, until available reports
				// nothing left. An empty file leaves scriptString unchanged.
				while (in.available() != 0) {
					scriptFromFile += (char) in.read();
				}
				if (scriptFromFile.length() > 0) {
					setScriptString(scriptFromFile);
				}
			} catch (IOException e) {
				// A read failure marks parameter loading as failed, so Monitor.run skips monitor
				// and the CRIT result set here is what gets reported.
				parameterLoadingFailed = true;
				setResultStatus(ErdcTransientState.CRIT, "Error loading script file");
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException ex) {
				}
			}
			if (this.getScriptString() != null && scriptString.length() > 0) {
				this.setUseScript(true);
			}
		}
	}

	public boolean isDoSimpleCheck() {
		return doSimpleCheck;
	}

	public void setDoSimpleCheck(boolean doSimpleCheck) {
		this.doSimpleCheck = doSimpleCheck;
	}

	public boolean isUseScript() {
		return useScript;
	}

	public void setUseScript(boolean useScript) {
		this.useScript = useScript;
	}

	public String getScriptString() {
		return scriptString;
	}

	public void setScriptString(String scriptString) {
		this.scriptString = scriptString;
	}

	public Connection getDbConnection() throws SQLException, ClassNotFoundException {
		Connection conn = getConnection();

		// Subclasses return null when the connection fails. This records CRIT and finished, so the
		// caller gets a result without an exception.
		if (conn == null) {
			setResultStatus(ErdcTransientState.CRIT, "Could not connect to database, check monitor settings.");
			this.setFinished(true);
			return null;
		}

		return conn;
	}

	public abstract Connection getConnection() throws SQLException, ClassNotFoundException;

	/**
	 * Hook for the query work. Here it does nothing, so the query path on its own only proves that
	 * a connection can be opened.
	 */
	protected void doWork(Connection conn) throws SQLException {
	}

	private void doQueryCheck() throws SQLException, ClassNotFoundException {

		Connection conn = null;
		try {
			conn = getDbConnection();
			if (conn != null) {
				doWork(conn);
			}
		} finally {
			// The connection is closed even when doWork throws. A failure to close overwrites the
			// result with CRIT.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				setResultStatus(ErdcTransientState.CRIT, "Could not close connection to database");
			}
		}
	}

	@Override
	protected void monitor() throws Exception {
		if (isDoSimpleCheck()) {
			if (this.doSimpleSocketConnectionCheck()) {
				// A successful port check yields TBD rather than OK, so Monitor.run appends the
				// response time only when showResponseTimeInMessage is set.
				this.setResultStatus(ErdcTransientState.TBD, "Responded on port " + this.getPort());
			}
		} else {
			doQueryCheck();
		}
	}
}
