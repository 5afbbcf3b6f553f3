/*
 * Reports how full each Oracle tablespace is against warn and crit percentages read when
 * parameters are set. doWork sums data file sizes per tablespace and compares the percent used
 * with both thresholds. It builds one message listing the tablespaces over a limit: CRIT if any
 * crossed crit, otherwise WARN if any crossed warn, otherwise OK.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.OracleQueryingMonitor;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class MonitorOracleTablespace extends OracleQueryingMonitor
{
    public static Logger logger = Logger.getLogger(MonitorOracleTablespace.class);
    
    private int warnThreshold;
    private int critThreshold;
    
    @Override
    public void setParameters(Parameters parameters, Long monitorInstanceId)
    {
        super.setParameters(parameters, monitorInstanceId);
        // Both thresholds are whole percentages of space used, read as required integers named
        // "warn" and "crit".
        warnThreshold = checkRequiredInteger("warn");
        critThreshold = checkRequiredInteger("crit");
    }
    
    @Override
    protected void doWork(RemoteConnection conn) throws SQLException
    {
        Statement stmt = conn.createStatement();
        stmt.setQueryTimeout(300);
        // Column 5 is the percent free. The inner join means a tablespace with no row in
        // dba_free_space_coalesced is not listed at all.
        ResultSet rs = stmt.executeQuery("SELECT DISTINCT 'zz', df.tablespace_name, SUM (df.BYTES) \"Total Bytes\"" 
                        + ", MAX( fs.total_bytes) \"Bytes Free\", "
                        + "(MAX(fs.total_bytes)/SUM (df.BYTES))*100 \"% Free\" "
                        + "FROM SYS.dba_data_files df, SYS.dba_free_space_coalesced fs " 
                        + "WHERE ((df.tablespace_name = fs.tablespace_name)) "
                        + "GROUP BY df.tablespace_name ORDER BY df.tablespace_name");
        
        String warnString = "";
        String critString = "";
        int warns = 0;
        int crits = 0;
        while (rs.next()) {
            // The int cast truncates: 12.7% free gives 87.3 and then 87% full.
            int percentFull = (int) (100.0 - Double.parseDouble(rs.getString(5)));
            // crit is tested first, so each tablespace lands in at most one list. With warn 80 and
            // crit 90, a tablespace at 87% goes to WARN and one at 93% goes to CRIT.
            if (percentFull >= critThreshold)
            {
                crits++;
                critString += rs.getString(2) + " " + percentFull + "%, ";
            }
            else if (percentFull >= warnThreshold)
            {
                warns++;
                warnString += rs.getString(2) + " " + percentFull + "%, ";
            }
        }
        
        if (crits > 0)
        {
            // Each list keeps its trailing ", ", as in "CRIT - USERS 93%, WARN - TEMP 87%, ".
            setMessage("CRIT - " + critString);
            if (warns > 0)
            {
                setMessage(getMessage() + "WARN - " + warnString);
            }
            setState(ErdcTransientState.CRIT);
        }
        else if (warns > 0)
        {
            setMessage("WARN - " + warnString);
            setState(ErdcTransientState.WARN);
        }
        else
        {
            setMessage("All tablespaces are with in thresholds");
            setState(ErdcTransientState.OK);
        }
    }    
    
}
