package com.meldaro.uptime.support;

import com.mchange.v2.c3p0.C3P0Registry;
import com.mchange.v2.c3p0.PooledDataSource;
import com.meldaro.uptime.base.Launcher;
import com.meldaro.uptime.base.QueueStats;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Returns xml describing the health of various aspects of up.time.
 */
public class GeneralStatusServlet extends HttpServlet implements Outputable {

    /*
     * Return XML describing status information about up.time. Return:
     * - The size of the event processing backlog.
     * - Heap stats.
     * - C3P0 connection pool stats.
     */
    @Override
    public String getOutput() {
        XmlWriter writer = new XmlWriter();
        writer.open("status");
        writer.attribute("time", getNowString());
        writer.newline();
        // Only monitoring instances have a launcher queue, so other instances go straight to the
        // heap and pool figures and the backlog part is left out.
        addLauncherBacklog(writer);
        addHeapStats(writer);
        addConnectionPoolStats(writer);
        writer.close();
        String xml = writer.toString();
        return xml;
    }

    /*
     * Return the current date/time as a string.
     */
    private String getNowString() {
        SimpleDateFormat formatter = DateFormatFactory.createServletFormat();
        return formatter.format(new Date());
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // No content type is set here, so the XML goes out with whatever default the container
        // applies.
        resp.getWriter().write(getOutput());
    }

    /*
     * Write XML containing the launcher's queue statistics, on monitoring
     * instances only.
     */
    private void addLauncherBacklog(XmlWriter xml) {
        UptimeConfig config = Uptime.getConfiguration();
        if (!config.isMonitoringInstance()) {
            return;
        }

        QueueStats qs = Launcher.getInstance().getQueueStats();
        qs.writeStats(xml);
    }

    /*
     * Write XML describing heap statistics.
     */
    private void addHeapStats(XmlWriter xml) {
        Runtime runtime = Runtime.getRuntime();
        // All three figures are in bytes. heap_total is what the JVM has reserved so far and
        // heap_free is the unused part of it, so memory in use is total minus free. heap_max is
        // the ceiling that total may grow to.
        xml.simpleTag("heap_total", runtime.totalMemory());
        xml.simpleTag("heap_free", runtime.freeMemory());
        xml.simpleTag("heap_max", runtime.maxMemory());
    }

    /*
     * Write XML describing database connection pool statistics.
     */
    private void addConnectionPoolStats(XmlWriter xml) {
        // Each pool known to the C3P0 registry gets its own connection_pool element, so a process
        // with no pools writes none of them.
        Set<PooledDataSource> pooledDataSources = C3P0Registry.getPooledDataSources();
        for (PooledDataSource source : pooledDataSources) {
            xml.open("connection_pool");
            xml.newline();
            // If a count query fails, the exception text goes inside that pool's element and the
            // element is still closed. This keeps the XML well formed, and the loop carries on
            // with the next pool.
            try {
                xml.simpleTag("busy", source.getNumBusyConnectionsAllUsers());
                xml.simpleTag("idle", source.getNumIdleConnectionsAllUsers());
                xml.simpleTag("total", source.getNumConnectionsAllUsers());
            } catch (SQLException e) {
                xml.append(e.toString());
            }
            xml.close("connection_pool");
        }
    }
}
