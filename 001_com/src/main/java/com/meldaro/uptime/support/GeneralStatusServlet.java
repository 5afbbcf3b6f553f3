/*
 * Serves an XML status snapshot over HTTP GET: a status element stamped with the current time,
 * holding the launcher queue backlog, JVM heap figures and connection counts for each registered
 * c3p0 pooled data source. getOutput builds the whole document and doGet only writes it as the
 * response body, so other callers get the same text through the Outputable interface.
 */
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

public class GeneralStatusServlet extends HttpServlet implements Outputable {

    @Override
    public String getOutput() {
        XmlWriter writer = new XmlWriter();

        writer.open("status");
        writer.attribute("time", getNowString());
        writer.newline();
        addLauncherBacklog(writer);
        addHeapStats(writer);
        addConnectionPoolStats(writer);
        writer.close();
        String xml = writer.toString();
        return xml;
    }

    private String getNowString() {
        SimpleDateFormat formatter = DateFormatFactory.createServletFormat();
        return formatter.format(new Date());
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        resp.getWriter().write(getOutput());
    }

    private void addLauncherBacklog(XmlWriter xml) {
        UptimeConfig config = Uptime.getConfiguration();
        // A UI-only instance skips the backlog, so its status element has no launcher queue data
        // and goes straight on to heap and pool stats.
        if(config.isUiOnlyInstance()) {
            return;
        }
        QueueStats qs = Launcher.getInstance().getQueueStats();
        qs.writeStats(xml);
    }

    private void addHeapStats(XmlWriter xml) {
        Runtime runtime = Runtime.getRuntime();
        // These are raw byte counts from the running JVM; free is the unused part of the currently
        // allocated total, not of the max.
        xml.simpleTag("heap_total", runtime.totalMemory());
        xml.simpleTag("heap_free", runtime.freeMemory());
        xml.simpleTag("heap_max", runtime.maxMemory());
    }

    private void addConnectionPoolStats(XmlWriter xml) {
        Set<PooledDataSource> pooledDataSources = C3P0Registry.getPooledDataSources();
        for (PooledDataSource source : pooledDataSources) {
            xml.open("connection_pool");
            xml.newline();
            try {
                xml.simpleTag("busy", source.getNumBusyConnectionsAllUsers());
                xml.simpleTag("idle", source.getNumIdleConnectionsAllUsers());
                xml.simpleTag("total", source.getNumConnectionsAllUsers());
            } catch (SQLException e) {
                // If any of the three counts throws, the exception text is written in place of the
                // remaining tags, and the element is still closed.
                xml.append(e.toString());
            }
            xml.close("connection_pool");
        }
    }

}
