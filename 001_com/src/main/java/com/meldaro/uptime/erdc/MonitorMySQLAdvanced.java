/*
 * Reads a MySQL server's SHOW STATUS output, copies 24 named counters into fields, derives an
 * average of questions per second, and reports them. doWork drives each run. populateMetrics scans
 * the rows and returns how many matched, and that count decides between a CRIT result and a TBD
 * result. Only in the TBD case are the summary text and the monitor variables built, both from the
 * same fields. The fields are shared by these steps and keep their values across runs on the same
 * instance.
 */
package com.meldaro.uptime.erdc;

import com.mysql.jdbc.Statement;
import com.meldaro.uptime.erdc.baseclass.MySqlQueryingMonitor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorMySQLAdvanced extends MySqlQueryingMonitor
{
	// create logger
	public Logger logger = LogManager.getLogger(MonitorMySQLAdvanced.class);
    
    /**
     * Each field holds the last value parsed for its status name. A run that does not return a
     * name leaves that field as it was from an earlier run, or 0 on the first run. That run also
     * falls short of the expected count, so it reports CRIT and publishes nothing.
     */
    private long uptime;
    private long questions;
    private long slow_queries;
    private long open_tables;
    private double qpsa;
    private long bytes_received;
    private long bytes_sent;
    private long delayed_insert_threads;
    private long delayed_errors;
    private long max_used_connections;
    private long open_files;
    private long open_streams;
    private long table_locks_immediate;
    private long table_locks_waited;
    private long threads_cached;
    private long threads_connected;
    private long threads_running;
    private long qcache_queries_in_cache;
    private long qcache_inserts;
    private long qcache_hits;
    private long qcache_lowmem_prunes;
    private long qcache_not_cached;
    private long qcache_free_memory;
    private long qcache_free_blocks;
    private long qcache_total_blocks;

    @Override
    protected void doWork(Connection conn) throws SQLException
    {
        // The statement is cast to the MySQL driver's Statement type, so the connection must come
        // from that driver or the cast throws ClassCastException.
        Statement stmt = (Statement) conn.createStatement();
        ResultSet rs = stmt.executeQuery("SHOW STATUS");

        int numSet = populateMetrics(rs);
        // Both operands become float before dividing, so the fraction is kept and then widened to
        // double: 9000 questions over 3600 seconds gives 2.5. An uptime of 0 gives Infinity, or
        // NaN when questions is also 0, rather than an exception. The ratio is computed even when
        // the count check below fails.
        qpsa = (float) questions / (float) uptime;

        // 24 status values read plus the computed qpsa
        if (++numSet == 25)
        {
            // The summary is built only on this path, from the fields populateMetrics has just
            // filled.
            setResultStatus(ErdcTransientState.TBD, getSummaryMessage());
            // Must follow the TBD status above, because processMonitorVariables adds variables
            // only while the state is TBD.
            processMonitorVariables();
        }
        else
        {
            // Any count other than 25 ends here with no variables added. For example, if none of
            // the eight Qcache_ rows come back, 16 names match and the run is CRIT.
            setResultStatus(ErdcTransientState.CRIT, "Insufficient status data returned");
        }
    }

    /**
     * Walks every row of the result and compares column 1 with each expected name, using an exact,
     * case-sensitive compareTo. On a match it parses column 2 as a long into the matching field.
     * It returns the number of matching rows, not the number of distinct names, so a name returned
     * twice counts twice and keeps its later value. A non-numeric value makes Long.parseLong throw
     * NumberFormatException, which passes out through doWork. Rows with any other name are
     * skipped.
     */
    private int populateMetrics(ResultSet rs) throws SQLException
    {
        int numSet = 0;
        while (rs.next())
        {
            if (rs.getString(1).compareTo("Uptime") == 0)
            {
                numSet++;
                uptime = Long.parseLong(rs.getString(2));
                // Skips the remaining comparisons once a row has matched; the final branch needs
                // no continue.
                continue;
            }

            if (rs.getString(1).compareTo("Questions") == 0)
            {
                numSet++;
                questions = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Slow_queries") == 0)
            {
                numSet++;
                slow_queries = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Open_tables") == 0)
            {
                numSet++;
                open_tables = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Bytes_received") == 0)
            {
                numSet++;
                bytes_received = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Bytes_sent") == 0)
            {
                numSet++;
                bytes_sent = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Delayed_insert_threads") == 0)
            {
                numSet++;
                delayed_insert_threads = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Delayed_errors") == 0)
            {
                numSet++;
                delayed_errors = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Max_used_connections") == 0)
            {
                numSet++;
                max_used_connections = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Open_files") == 0)
            {
                numSet++;
                open_files = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Open_streams") == 0)
            {
                numSet++;
                open_streams = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Table_locks_immediate") == 0)
            {
                numSet++;
                table_locks_immediate = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Table_locks_waited") == 0)
            {
                numSet++;
                table_locks_waited = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Threads_cached") == 0)
            {
                numSet++;
                threads_cached = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Threads_connected") == 0)
            {
                numSet++;
                threads_connected = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Threads_running") == 0)
            {
                numSet++;
                threads_running = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Qcache_queries_in_cache") == 0)
            {
                numSet++;
                qcache_queries_in_cache = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Qcache_inserts") == 0)
            {
                numSet++;
                qcache_inserts = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Qcache_hits") == 0)
            {
                numSet++;
                qcache_hits = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Qcache_lowmem_prunes") == 0)
            {
                numSet++;
                qcache_lowmem_prunes = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Qcache_not_cached") == 0)
            {
                numSet++;
                qcache_not_cached = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Qcache_free_memory") == 0)
            {
                numSet++;
                qcache_free_memory = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Qcache_free_blocks") == 0)
            {
                numSet++;
                qcache_free_blocks = Long.parseLong(rs.getString(2));
                continue;
            }

            if (rs.getString(1).compareTo("Qcache_total_blocks") == 0)
            {
                numSet++;
                qcache_total_blocks = Long.parseLong(rs.getString(2));
            }
        }
        return numSet;
    }

    /**
     * Joins the current field values into one line, in the same order as the variables. qpsa uses
     * Java's default double formatting, for example 2.5.
     */
    private String getSummaryMessage()
    {
        return "MySQL Up, Uptime: " + uptime + "  Questions: " + questions
                + "  Slow queries: " + slow_queries + " Open tables: "
                + open_tables + "  Queries per second avg: " + qpsa
                + " Bytes Recived: " + bytes_received + " Bytes Sent: "
                + bytes_sent + " Delayed insert threads: "
                + delayed_insert_threads + " Delayed errors: "
                + delayed_errors + " Max used connections: "
                + max_used_connections + " Open files: " + open_files
                + " Open streams: " + open_streams
                + " Table locks immediate: " + table_locks_immediate
                + " Table locks waited: " + table_locks_waited
                + " Threads cached: " + threads_cached
                + " Threads connected: " + threads_connected
                + " Threads running: " + threads_running
                + " QCache queries in cache: " + qcache_queries_in_cache
                + " QCache Inserts: " + qcache_inserts + " QCache hits: "
                + qcache_hits + " QCache lowmem prunes: "
                + qcache_lowmem_prunes + " QCache not cached: "
                + qcache_not_cached + " QCached free memory: "
                + qcache_free_memory + " QCache free blocks: "
                + qcache_free_blocks + " QCache total blocks: "
                + qcache_total_blocks;
    }

    /**
     * Publishes all 25 values, the 24 counters plus qpsa, as named monitor variables. It does so
     * only when the current state is TBD, which doWork sets just before calling it; in any other
     * state nothing is added.
     */
    private void processMonitorVariables()
    {
        if (getErdcTransientState().equals(ErdcTransientState.TBD))
        {
            addVariable("uptime",uptime);
            addVariable("questions",questions);
            addVariable("slow_queries",slow_queries);
            addVariable("open_tables",open_tables);
            addVariable("qpsa",qpsa);
            addVariable("bytes_received",bytes_received);
            addVariable("bytes_sent",bytes_sent);
            addVariable("delayed_insert_threads",delayed_insert_threads);
            addVariable("delayed_errors",delayed_errors);
            addVariable("max_used_connections",max_used_connections);
            addVariable("open_files",open_files);
            addVariable("open_streams",open_streams);
            addVariable("table_locks_immediate",table_locks_immediate);
            addVariable("table_locks_waited",table_locks_waited);
            addVariable("threads_cached",threads_cached);
            addVariable("threads_connected",threads_connected);
            addVariable("threads_running",threads_running);
            addVariable("qcache_queries_in_cache",qcache_queries_in_cache);
            addVariable("qcache_inserts",qcache_inserts);
            addVariable("qcache_hits",qcache_hits);
            addVariable("qcache_lowmem_prunes",qcache_lowmem_prunes);
            addVariable("qcache_not_cached",qcache_not_cached);
            addVariable("qcache_free_memory",qcache_free_memory);
            addVariable("qcache_free_blocks",qcache_free_blocks);
            addVariable("qcache_total_blocks",qcache_total_blocks);
        }
    }
}
