/*
 * Checks a MySQL server by loading its status counters over one connection, then turns them into a
 * one-line summary message and a set of named monitor variables. doWork receives the connection
 * from the base class and fetches a single MysqlAdvancedStatusResult. The message and every
 * variable are read from that same result object, so they describe one snapshot. Any SQLException
 * raised during the work is passed on to the caller.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.MySqlQueryingMonitor;
import com.meldaro.uptime.erdc.database.MysqlAdvancedStatusResult;
import com.meldaro.uptime.erdc.database.RemoteConnection;

import java.sql.SQLException;

public class MonitorMySQLAdvanced extends MySqlQueryingMonitor {

    @Override
    protected void doWork(RemoteConnection conn) throws SQLException {
        // The single fetch feeds both the summary and the variables below, so the message and the
        // variables cannot disagree.
        MysqlAdvancedStatusResult statusResults = getShowStatusResults(conn);
        String message = getSummaryMessage(statusResults);

        setMessage(message);
        processMonitorVariables(statusResults);

    }
    
    private String getSummaryMessage(MysqlAdvancedStatusResult statusResults){
        // The message always starts with the fixed "MySQL is up, " prefix, followed by the
        // result's formatted stats text.
        return "MySQL is up, "+statusResults.getFormattedStats();
    }

    private MysqlAdvancedStatusResult getShowStatusResults(RemoteConnection connection)  {
        return MysqlAdvancedStatusResult.createInstance(connection);                    
    }

    private void processMonitorVariables(MysqlAdvancedStatusResult result) {
        // Each string is the key the value is stored under, so renaming one changes the variable
        // that consumers see.
        addVariable("uptime", result.uptime);
        addVariable("questions", result.questions);
        addVariable("slow_queries", result.slowQueries);        
        addVariable("open_tables", result.openTables); 
        // Unlike its neighbours, "qpsa" is computed by the result object rather than read from a
        // raw counter field.
        addVariable("qpsa", result.getQuestionsPerSecond());
        addVariable("bytes_received", result.bytesReceived); 
        addVariable("bytes_sent", result.bytesSent);        
        addVariable("delayed_insert_threads", result.delayedInsertThreads);
        addVariable("delayed_errors", result.delayedErrors);
        addVariable("max_used_connections", result.maxUsedConnections);
        addVariable("open_files", result.openFiles);
        addVariable("open_streams", result.openStreams);
        addVariable("table_locks_immediate", result.tableLocksImmediate);
        addVariable("table_locks_waited", result.tableLocksWaited);
        addVariable("threads_cached", result.threadsCached);
        addVariable("threads_connected", result.threadsConnected);
        addVariable("threads_running", result.threadsRunning);
        addVariable("qcache_queries_in_cache", result.qcacheQueriesInCache); 
        addVariable("qcache_inserts", result.qcacheInserts);
        addVariable("qcache_hits", result.qcacheHits);
        addVariable("qcache_lowmem_prunes", result.qcacheLowmemPrunes);
        addVariable("qcache_not_cached", result.qcacheNotCached);
        addVariable("qcache_free_memory", result.qcacheFreeMemory);
        addVariable("qcache_free_blocks", result.qcacheFreeBlocks);
        addVariable("qcache_total_blocks", result.qcacheTotalBlocks);
                    
    }
}
