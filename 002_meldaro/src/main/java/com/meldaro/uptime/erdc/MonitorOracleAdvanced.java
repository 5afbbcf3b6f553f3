/*
 * Collects Oracle health figures by running fixed SQL statements over one connection: cache hit
 * ratios, the redo log space request ratio, the disk sort rate and session counts. doWork first
 * loads the set of needed parameter names. Each statement runs only when its variable name is in
 * that set, so unrequested figures cost no query. Ratio queries are read as doubles and count
 * queries as integers, each through an anonymous GenericNumberQuery that reads column 1.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ParameterNameMatcher;
import com.meldaro.uptime.erdc.baseclass.OracleQueryingMonitor;
import com.meldaro.uptime.erdc.database.GenericNumberQuery;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MonitorOracleAdvanced extends OracleQueryingMonitor {
    /**
     * This computes (logical reads − physical reads) / logical reads × 100, rounded to one
     * decimal. For example, db block gets 600 plus consistent gets 400 gives 1000 logical reads;
     * with 50 physical reads the result is 100 × 950 / 1000 = 95.0.
     */
    private final String bufferCacheHitStatment =   "select round(100 * (sum(decode(name, 'physical reads', 0, value)) - "+ 
                                                    " sum(decode(name,'physical reads',value,0)))"+
                                                    " / sum(decode(name,'physical reads',0,value)),1) hit from v$sysstat"+
                                                    " where name in ('db block gets', 'consistent gets', 'physical reads')";

    /**
     * Each row contributes gets − getmisses + (usage − fixed) over gets, and least caps the
     * percentage at 100.
     */
    private final String dataDictionaryCacheHitStatment =   "select least(100, round(100 * sum(gets - getmisses + (usage - fixed)) / sum(gets), 2)) \"HIT RATIO (%)\"\t"+
                                                             "from v$rowcache";
    
    /**
     * Only rows with pins > 0 are included. For example, 950 pinhits over 1000 pins gives 95.00,
     * and least caps the result at 100.
     */
    private final String libraryCacheHitRatioStatement =    "select least(100, round(100 * sum(pinhits)/sum(pins), 2))\"HIT RATIO (%)\""+
                                                            " from v$librarycache where pins > 0";
    
    /**
     * This is redo log space requests divided by redo entries, times 100, rounded to one decimal.
     * For example, 20 requests over 10000 entries gives 0.2.
     */
    private final String redoLogSpaceRequestRatioStatement =    "select round(100 * sum(decode(name, 'redo log space requests', value, 0))/sum(decode(name, 'redo entries', value, 0)), 1)"+
                                                                " \"Space requests (%)\" from v$sysstat where name in ('redo log space requests', 'redo entries')";
    
    /**
     * This is disk sorts as a share of all sorts. For example, 5 disk sorts and 95 memory sorts
     * gives 5.
     */
    private final String diskSortRateStatment = "select d.value * 100/(d.value + m.value) DISK_SORT_RATE from v$sysstat m, v$sysstat d where m.name='sorts (memory)' and d.name='sorts (disk)'";
    
    /**
     * Counts the sessions whose sid appears as a holding_session in dba_blockers.
     */
    private final String oracleBlockingSessionStatment = "select count(a.sid) from v$session a, dba_blockers b where a.sid = b.holding_session";
    /**
     * Both session counts exclude sessions with no username and the querying session itself, whose
     * audsid matches userenv('SESSIONID').
     */
    private final String activeSessionCount = "select count(status) from v$session where username is not null and audsid <> userenv('SESSIONID') and status like 'ACTIVE%'";
    private final String inactiveSessionCount = "select count(status) from v$session where username is not null and audsid <> userenv('SESSIONID') and status like 'INACTIVE%'";
    
    private ParameterNameMatcher neededParameterMatcher;

    @Override
    protected void doWork(RemoteConnection connection) throws SQLException {
        // The matcher is reloaded on every run and must be set before the helper methods below,
        // because they read it.
        neededParameterMatcher = getNeededParameterNameMatcher();
        // The success message is set before any query runs; nothing below changes it.
        setMessage("All requested values queried successfully");

        addVariableFromQuery(connection, "bufferCacheHit", bufferCacheHitStatment);
        addVariableFromQuery(connection, "dataDictionaryCacheHit", dataDictionaryCacheHitStatment);
        addVariableFromQuery(connection, "libraryCacheHitRatio", libraryCacheHitRatioStatement);
        addVariableFromQuery(connection, "redoLogSpaceRequestRatio", redoLogSpaceRequestRatioStatement);
        addVariableFromQuery(connection, "diskSortRate", diskSortRateStatment);      
        getCountFromQuery(connection, "activeSession", activeSessionCount);
        getCountFromQuery(connection, "oracleIdleSession", inactiveSessionCount);
        getCountFromQuery(connection, "oracleBlockingSession", oracleBlockingSessionStatment);
    }
    
    /**
     * Uses the same needed-name gate as addVariableFromQuery, but stores the first column as an
     * int.
     */
    private void getCountFromQuery(RemoteConnection connection, String variableName, final String countQuery) {
        if(neededParameterMatcher.contains(variableName)) {
            int collectPrefixCountFromQuery = getCount(connection, countQuery);
            addVariable(variableName, collectPrefixCountFromQuery);
        } 
    }

    private void addVariableFromQuery(RemoteConnection connection, String variableName, final String query) {
        if(neededParameterMatcher.contains(variableName)) {
            Double value = getDoubleValue(connection, query);
            addVariable(variableName, value);
        }
    }
    
    private Double getDoubleValue(RemoteConnection connection, final String query) {
        // The anonymous subclass supplies both the SQL and how to read the number from the result
        // set. loadRemotely runs the query on the given connection.
        GenericNumberQuery<Double> genericQuery = new GenericNumberQuery<Double>(connection) {
            @Override
            protected Double getNumber(ResultSet rs) throws SQLException {
                return rs.getDouble(1);
            }
            
            @Override
            protected String getRemoteSql() {
                return query;
            }    
        };
        return genericQuery.loadRemotely();
    }
    
    private int getCount(RemoteConnection connection, final String countQuery) {
        GenericNumberQuery<Integer> genericQuery = new GenericNumberQuery<Integer>(connection) {
            @Override
            protected Integer getNumber(ResultSet rs) throws SQLException {
                return rs.getInt(1);
            }
            
            @Override
            protected String getRemoteSql() {
                return countQuery;
            }            
        };
        return genericQuery.loadRemotely();
    }

}
