/*
 * Checks an Oracle server in one of two modes. With no script in use, reaching doWork is reported
 * as OK. With a script, the script is run as a query, and the result is OK only when
 * checkResultForMatch finds a match in its rows.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.OracleQueryingMonitor;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorOracle extends OracleQueryingMonitor
{
	// create logger
	public Logger logger = LogManager.getLogger(MonitorOracle.class);
	
    public MonitorOracle()
    {
        super();
        setSimpleMonitor();
    }

    @Override
    protected void doWork(RemoteConnection conn) throws SQLException
    {
    	if (!isUseScript())
    	{
    		setResultStatus(ErdcTransientState.OK, "Connected to Oracle server on port " + getPort());
    	}
    	else
    	{
            Statement stmt = conn.createStatement();
            // Limits the script's query to 300 seconds.
            stmt.setQueryTimeout(300);
            
            // Strip semicolons from the script before executing it
            sqlScript = sqlScript.replace(';', ' ');
            sqlScript = sqlScript.trim();
            
            // sqlScript is reassigned in place, so later runs see the stripped text. Semicolons
            // inside string literals also become spaces.
            ResultSet rs = stmt.executeQuery(sqlScript);
            // CRIT is set first, so an empty result or no match leaves it in place; a match
            // overwrites it with OK.
            setResultStatus(ErdcTransientState.CRIT, "No matches in result");
            if (checkResultForMatch(rs))
            {
                setResultStatus(ErdcTransientState.OK, "Expression was matched");
            }	
    	}
    }
}
