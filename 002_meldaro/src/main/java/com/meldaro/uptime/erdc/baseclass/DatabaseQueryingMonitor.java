package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Generic Database ERDC. Implement the method: getConnection() to return an
 * 'open' database connection using the necessary vendor driver.
 * 
 */
public abstract class DatabaseQueryingMonitor extends MonitorWithMonitorVariables {
	/**
	 * Left null unless the parameter is given.
	 */
	private String username = null;
	private String password = null;
    // this is not always required but there are times we need it for the connection string.
	private String database = null;
	protected String matchTerm = null;

    /**
     * When set and no script is configured, setParameters turns on the port-only check.
     */
    private boolean isSimpleMonitor = false;

    private boolean doSimpleCheck = false;
    private boolean useScript = false;


	protected String sqlScript = null;
    
    public DatabaseQueryingMonitor(int port) {
    	setPort(port);
    }

    /**
     * Use to instantiate a monitor class that wants to be a simple ERDC.
     */
	public void setSimpleMonitor() {
        isSimpleMonitor = true;
    }

	/**
	 * @return the database
	 */
	public String getDatabase() {
		return database;
	}

	/**
	 * @param database the database to set
	 */
	public void setDatabase(String database) {
		this.database = database;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}


	/**
	 * @param matchString the matchString to set
	 */
	public void setMatchTerm(String matchString) {
		this.matchTerm = matchString;
	}

	/**
	 * @return the matchString
	 */
	public String getMatchTerm() {
		return matchTerm;
	}

	protected void setResultStatus(ErdcTransientState status, String message) {
		setState(status);
		setMessage(message);
	}

    /**
     * Joins every column of a row with spaces and stops at the first row that matches. matchTerm
     * is used as a regular expression, so its metacharacters take effect. An empty result set
     * returns false.
     */
    protected boolean checkResultForMatch(ResultSet rs) throws SQLException {
        boolean matched = false;
        int cols = rs.getMetaData().getColumnCount();
        String lineString;
        while (rs.next() && !matched) {
            StringBuilder line = new StringBuilder();
            for (int count = 1; count <= cols; count++) {
                // A SQL NULL column is added as the text "null".
                line.append(rs.getString(count)).append(" ");
            }
            lineString = line.toString();

            // this wraps the search string in ".*" to emulate perl match() matching
            matched = lineString.matches(".*" + matchTerm + ".*");
        }
        return matched;
    }

	/**
	 * Only opens and closes a TCP connection; nothing is sent. On failure it sets CRIT and returns
	 * false, and the IOException is not thrown on.
	 */
	protected boolean doSimpleSocketConnectionCheck() throws IOException {
        Socket echoSocket = null;
        try {
        	echoSocket = new Socket();
        	echoSocket.connect(new InetSocketAddress(getHostname(), getPort().intValue()), getTimeout().asMilliseconds());
        	echoSocket.setSoTimeout(getTimeout().asMilliseconds());
        } catch (IOException e) {
			setResultStatus(ErdcTransientState.CRIT, "Could not connect to database server, check monitor settings.");
        	setFinished(true);
			return false;
        } finally {
            if (echoSocket != null) echoSocket.close();
        }
        
        return true;
    }
	
	@Override
    public void setParameters(Parameters parameters, Long instanceId) {
        super.setParameters(parameters, instanceId);

    	// For each setting, a missing parameter leaves the current value as it is.
    	String param = this.parameters.getStringParameter("username");
		if (param != null) {
			setUsername(param);
		}

    	param = this.parameters.getStringParameter("password");
		if (param != null) {
			setPassword(param);
		}

    	param = this.parameters.getStringParameter("timeout");
		if (param != null) {
			setTimeout(param);
		}
		
    	param = this.parameters.getStringParameter("database");
		if (param != null) {
			setDatabase(param);
		}
		
		// set the script string used for the query 
		param = this.parameters.getStringParameter("script");
		// A script given inline turns on query mode.
		if (param != null) {
			setSqlScript(param);
			setUseScript(true);
		}

    	param = this.parameters.getStringParameter("match");
		if (param != null) {
			setMatchTerm(param);
		}

		// The simple-check flag is set from the "check" parameter every time, so a script-file is
		// loaded only when "check" is false.
		setDoSimpleCheck(this.parameters.getBooleanParameter("check"));
		if (!isDoSimpleCheck()) {
			getSimpleCheckParameters(parameters);
		}

		// a simple monitor without a script falls back to the port check
		if (isSimpleMonitor && !useScript && !doSimpleCheck) {
			doSimpleCheck = true;
		}
    }

    /**
     * If "script-file" is given, its contents replace any inline script. A load error sets
     * parameterLoadingFailed, so run() skips monitor().
     */
    private void getSimpleCheckParameters(Parameters parameters) {

		// first we load data from the script
		String param = parameters.getString("script-file");
		if (param != null) {
			StringBuilder sbScript = new StringBuilder();
			DataInputStream is = null;
			try {
				FileInputStream fstream = new FileInputStream(param);
				is = new DataInputStream(fstream);
				// Reads one byte at a time and casts it to char, so multibyte characters are not
				// decoded.
				while (is.available() != 0) {
					sbScript.append((char) is.read());
				}
				if (sbScript.length() > 0) {
					setSqlScript(sbScript.toString());
				}
			} catch (IOException ex) {
				parameterLoadingFailed = true;
				setResultStatus(ErdcTransientState.CRIT, "Error loading script file");
			} finally {
				try {
					if (is != null) is.close();
				} catch (IOException ex) {
				}
			}
			// An empty file still leaves an inline script in use if one was set.
			if (sqlScript != null && sqlScript.length() > 0) setUseScript(true);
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

	public void setSqlScript(String scriptString) {
		this.sqlScript = scriptString;
	}

	/**
	 * Returns null after setting CRIT and finished when getConnection gives no connection.
	 */
	public RemoteConnection getDbConnection() throws SQLException, ClassNotFoundException {
        // Get a connection to the database
        RemoteConnection conn = getConnection();
        if (conn == null) {
			setResultStatus(ErdcTransientState.CRIT, "Could not connect to database, check monitor settings.");
            setFinished(true);
            return null;
        }
	    return conn;
    }

    // implement to return an opened database connection
    public abstract RemoteConnection getConnection() throws SQLException, ClassNotFoundException;

	// under this method, we run the specific SQL query!
	protected abstract void doWork(RemoteConnection conn) throws SQLException;

	private void doQueryCheck() throws SQLException, ClassNotFoundException {
		// run the subclass query on an open connection
        RemoteConnection conn = null;
        try {
			conn = getDbConnection();
            // A null connection has already been reported by getDbConnection.
            if(conn != null) {
                doWork(conn);
            }
        } finally {
            try {
                // A failed close sets CRIT and overwrites any status doWork had set.
                if(conn != null) { conn.close(); }
            } catch (Exception ex) {
				setResultStatus(ErdcTransientState.CRIT, "Could not close connection to database");
            }
        }
	}

	@Override
	protected void monitor() throws Exception {


        if (isDoSimpleCheck()) {
            // only check that the port accepts a connection
            if(doSimpleSocketConnectionCheck()) {
				// On failure, doSimpleSocketConnectionCheck has already set the CRIT status.
				setResultStatus(ErdcTransientState.OK, "Responded on port " + getPort());
            }
        } else {
            // run the database query
            doQueryCheck();
        }
	}
}
