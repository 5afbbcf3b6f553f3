/*
 * Collects server counters from a MySQL SHOW STATUS query into public long fields and formats them
 * for display. createInstance wraps the query in an anonymous RemoteLoader whose extractor calls
 * the private constructor with the result set. The constructor walks every row, compares column 1
 * exactly and case-sensitively against a fixed list of variable names, and stores column 2 as a
 * long in the matching field. Rows with other names are skipped, and read errors are swallowed row
 * by row. getQuestionsPerSecond derives the average rate from the uptime and questions counters.
 */
package com.meldaro.uptime.erdc.database;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MysqlAdvancedStatusResult {
    /**
     * Every counter keeps its default of 0 when its row is absent or unreadable, so a 0 does not
     * prove that the server reported zero.
     */
    public long uptime;
    public long questions;
    public long slowQueries;
    public long openTables;
    public long bytesReceived;
    public long bytesSent;
    public long delayedInsertThreads;
    public long delayedErrors;
    public long maxUsedConnections;
    public long openFiles;
    public long openStreams;
    public long tableLocksImmediate;
    public long tableLocksWaited;
    public long threadsCached;
    public long threadsConnected;
    public long threadsRunning;
    public long qcacheQueriesInCache;
    public long qcacheInserts;
    public long qcacheHits;
    public long qcacheLowmemPrunes;
    public long qcacheNotCached;
    public long qcacheFreeMemory;
    public long qcacheFreeBlocks;
    public long qcacheTotalBlocks;

    /**
     * Builds a single line of text; the average rate comes from getQuestionsPerSecond, so it shows
     * 0 when uptime is 0.
     */
    public String getFormattedStats() {
        return "Uptime: " + uptime + "  Questions: " + questions + "  Slow queries: " + slowQueries + " "
                + "Open tables: " + openTables + "  Queries per second avg: " + getQuestionsPerSecond() + " "
                + "Bytes Recived: " + bytesReceived + " Bytes Sent: " + bytesSent + " "
                + "Delayed insert threads: " + delayedInsertThreads + " Delayed errors: " + delayedErrors + " "
                + "Max used connections: " + maxUsedConnections + " "
                + "Open files: " + openFiles + " Open streams: " + openStreams + " "
                + "Table locks immediate: " + tableLocksImmediate + " Table locks waited: " + tableLocksWaited + " "
                + "Threads cached: " + threadsCached + " Threads connected: " + threadsConnected + " "
                + "Threads running: " + threadsRunning + " "
                + "QCache queries in cache: " + qcacheQueriesInCache + " QCache Inserts: " + qcacheInserts + " "
                + "QCache hits: " + qcacheHits + " QCache lowmem prunes: " + qcacheLowmemPrunes + " "
                + "QCache not cached: " + qcacheNotCached + " QCached free memory: " + qcacheFreeMemory + " "
                + "QCache free blocks: " + qcacheFreeBlocks + " QCache total blocks: " + qcacheTotalBlocks;
    }

    public double getQuestionsPerSecond() {
        // Without this guard the float division would give Infinity or NaN instead of 0.
        if (uptime == 0) {
            return 0;
        }
        // The float cast keeps the fraction: 1000 questions over 400 seconds gives 2.5, while long
        // division would give 2. The float is then widened to double.
        return (float) questions / uptime;
    }

    public static MysqlAdvancedStatusResult createInstance(final RemoteConnection connection) {
        // A fresh loader is built on each call, and whatever loadRemotely returns is passed back
        // unchanged.
        final RemoteLoader<MysqlAdvancedStatusResult> remoteLoader = new RemoteLoader<MysqlAdvancedStatusResult>(
                connection)
        {
            @Override
            protected String getRemoteSql() {
                return "SHOW STATUS";
            }

            @Override
            protected MysqlAdvancedStatusResult extractResultFrom(final ResultSet rs) throws SQLException {
                return new MysqlAdvancedStatusResult(rs);
            }
        };
        return remoteLoader.loadRemotely();
    }

    private MysqlAdvancedStatusResult(final ResultSet rs) throws SQLException {
        // Row order does not matter; if a name occurs twice, the later row's value wins.
        while (rs.next()) {
            // Each row runs down the chain until a name matches, so at most one field is set per
            // row.
            if (isVariableName(rs, "Uptime")) {
                uptime = getValue(rs);
            } else if (isVariableName(rs, "Questions")) {
                questions = getValue(rs);
            } else if (isVariableName(rs, "Slow_queries")) {
                slowQueries = getValue(rs);
            } else if (isVariableName(rs, "Open_tables")) {
                openTables = getValue(rs);
            } else if (isVariableName(rs, "Bytes_received")) {
                bytesReceived = getValue(rs);
            } else if (isVariableName(rs, "Bytes_sent")) {
                bytesSent = getValue(rs);
            } else if (isVariableName(rs, "Delayed_insert_threads")) {
                delayedInsertThreads = getValue(rs);
            } else if (isVariableName(rs, "Delayed_errors")) {
                delayedErrors = getValue(rs);
            } else if (isVariableName(rs, "Max_used_connections")) {
                maxUsedConnections = getValue(rs);
            } else if (isVariableName(rs, "Open_files")) {
                openFiles = getValue(rs);
            } else if (isVariableName(rs, "Open_streams")) {
                openStreams = getValue(rs);
            } else if (isVariableName(rs, "Table_locks_immediate")) {
                tableLocksImmediate = getValue(rs);
            } else if (isVariableName(rs, "Table_locks_waited")) {
                tableLocksWaited = getValue(rs);
            } else if (isVariableName(rs, "Threads_cached")) {
                threadsCached = getValue(rs);
            } else if (isVariableName(rs, "Threads_connected")) {
                threadsConnected = getValue(rs);
            } else if (isVariableName(rs, "Threads_running")) {
                threadsRunning = getValue(rs);
            } else if (isVariableName(rs, "Qcache_queries_in_cache")) {
                qcacheQueriesInCache = getValue(rs);
            } else if (isVariableName(rs, "Qcache_inserts")) {
                qcacheInserts = getValue(rs);
            } else if (isVariableName(rs, "Qcache_hits")) {
                qcacheHits = getValue(rs);
            } else if (isVariableName(rs, "Qcache_lowmem_prunes")) {
                qcacheLowmemPrunes = getValue(rs);
            } else if (isVariableName(rs, "Qcache_not_cached")) {
                qcacheNotCached = getValue(rs);
            } else if (isVariableName(rs, "Qcache_free_memory")) {
                qcacheFreeMemory = getValue(rs);
            } else if (isVariableName(rs, "Qcache_free_blocks")) {
                qcacheFreeBlocks = getValue(rs);
            } else if (isVariableName(rs, "Qcache_total_blocks")) {
                qcacheTotalBlocks = getValue(rs);
            }
        }
    }

    private boolean isVariableName(final ResultSet rs, final String key) {
        try {
            // An SQLException while reading the name is ignored and counts as no match, so that
            // row is skipped.
            final String variableName = rs.getString(1);
            return key.equals(variableName);
        } catch (final SQLException e) {
            // do nothing
        }
        return false;
    }

    private long getValue(final ResultSet rs) {
        try {
            // A failed read gives 0 for this field rather than aborting the whole status load.
            return rs.getLong(2);
        } catch (final SQLException e) {
            // do nothing
        }
        return 0;
    }

}
