/*
 * Collects Oracle performance figures from dynamic performance views and publishes each one as a
 * monitor variable: cache hit ratios, redo and disk-sort rates, and session counts. doWork fetches
 * the set of wanted names and marks the run TBD with a success message. It then runs, on one
 * statement, only the queries whose variable name is wanted; the others are never sent. Single
 * values go through collectValue, and session counts through collectPrefixCountFromQuery.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.erdc.baseclass.OracleQueryingMonitor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class MonitorOracleAdvanced extends OracleQueryingMonitor {

    public static Logger logger = Logger.getLogger(MonitorOracleAdvanced.class);
    

    /**
     * Computes 100 × (logical reads − physical reads) / logical reads, rounded to one decimal,
     * where logical reads are db block gets plus consistent gets. For example, 1000 logical and 50
     * physical reads give 95.0.
     */
    private final String bufferCacheHitStatment =
        "select round(100 * (sum(decode(name, 'physical reads', 0, value)) - "
        + " sum(decode(name,'physical reads',value,0))) / sum(decode(name,'physical reads',0,value)),1) hit from v$sysstat where name in ('db block gets', 'consistent gets', 'physical reads')";
    /**
     * least caps the ratio at 100.
     */
    private final String dataDictionaryCacheHitStatment = "select least(100, round(100 * sum(gets - getmisses + (usage - fixed)) / sum(gets), 2)) \"HIT RATIO (%)\"\tfrom v$rowcache";
    private final String libraryCacheHitRatioStatement = "select least(100, round(100 * sum(pinhits)/sum(pins), 2))\"HIT RATIO (%)\" from v$librarycache where pins > 0";
    private final String redoLogSpaceRequestRatioStatement = "select "
        + "round(100 * sum(decode(name, 'redo log space requests', value, 0))/sum(decode(name, 'redo entries', value, 0)), 1) \"Space requests (%)\" "
        + "from v$sysstat where name in ('redo log space requests', 'redo entries')";
    /**
     * Gives the percentage of sorts that went to disk: 5 disk sorts and 95 memory sorts give 5.
     */
    private final String diskSortRateStatment = "select d.value * 100/(d.value + m.value) DISK_SORT_RATE from v$sysstat m, v$sysstat d where m.name='sorts (memory)' and d.name='sorts (disk)'";
    /**
     * Lists user sessions other than the monitor's own, ordered by status. Only rows whose status
     * starts with "ACTIVE" are counted.
     */
    private final String activeSessionStatment = "select status \"st\", sid \"sid\", username \"user\", program \"prg\" from v$session "
        + "where username is not null and audsid <> userenv('SESSIONID') order by status";
    /**
     * Returns one row per session that holds a lock others are waiting on. It is used with an
     * empty prefix, so every row counts.
     */
    private final String oracleBlockingSessionStatment = "select a.sid, a.username, a.program from v$session a, dba_blockers b where a.sid = b.holding_session";
    /**
     * Same SQL as the active-session query; only the prefix differs, "INACTIVE".
     */
    private final String oracleIdleSessionStatment = "select status \"st\", sid \"sid\", username \"user\", program \"prg\" from v$session where username is not null and audsid <> userenv('SESSIONID') order by status";

    /**
     * Set at the start of each doWork and read by both addVariable helpers.
     */
    private ParameterNameMatcher neededParameterMatcher;

    @Override
    protected void doWork(Connection conn) throws SQLException {
        
        neededParameterMatcher = this.getNeededParameterNameMatcher();
        
        // One statement is reused for every query. Under JDBC, each executeQuery closes that
        // statement's previous ResultSet, which has already been fully read by then.
        Statement stmt = conn.createStatement();
        stmt.setQueryTimeout(300);

        // The message and state are set before any query runs, so if a query throws SQLException,
        // doWork exits with them already set.
        setMessage("All requested values queried successfully");
        setState(ErdcTransientState.TBD);

        addVariableFromQuery(stmt, "bufferCacheHit",
            bufferCacheHitStatment);

        addVariableFromQuery(stmt, "dataDictionaryCacheHit",
            dataDictionaryCacheHitStatment);

        addVariableFromQuery(stmt, "libraryCacheHitRatio",
            libraryCacheHitRatioStatement);

        addVariableFromQuery(stmt, "redoLogSpaceRequestRatio",
            redoLogSpaceRequestRatioStatement);

        addVariableFromQuery(stmt, "diskSortRate",
            diskSortRateStatment);

        addVariableFromPrefixQuery(stmt, "activeSession",
            activeSessionStatment, "ACTIVE");

        addVariableFromPrefixQuery(stmt, "oracleBlockingSession",
            oracleBlockingSessionStatment, "");

        addVariableFromPrefixQuery(stmt, "oracleIdleSession",
            oracleIdleSessionStatment, "INACTIVE");

    }

    private void addVariableFromPrefixQuery(Statement stmt,
        String variableName, String query, String prefix) throws SQLException {
        if (neededParameterMatcher.contains(variableName)) {
            addVariable(variableName, collectPrefixCountFromQuery(stmt,
                query, prefix));
        }
    }

    private void addVariableFromQuery(Statement stmt, String variableName,
        String query) throws SQLException {
        if (neededParameterMatcher.contains(variableName)) {
            addVariable(variableName, collectValue(stmt, query));
        }
    }

    /**
     * Counts rows whose first column starts with prefix. "INACTIVE" does not start with "ACTIVE",
     * so the two counts stay apart, and an empty prefix matches every row.
     */
    private int collectPrefixCountFromQuery(Statement stmt, String query,
        String prefix) throws SQLException {
        ResultSet rs = stmt.executeQuery(query);
        int counter = 0;
        while (rs.next()) {
            if (rs.getString(1).startsWith(prefix)) {
                counter++;
            }
        }
        return counter;
    }


    /**
     * Reads the first column of the first row only. No rows gives null, while a SQL NULL in that
     * column gives 0.0, since getDouble returns 0 for it.
     */
    private Double collectValue(Statement stmt, String query)
        throws SQLException {
        ResultSet rs = stmt.executeQuery(query);
        Double result = null;
        if (rs.next()) {
            result = rs.getDouble(1);
        }
        return result;
    }
}
