/*
 * Lists each event in the event queue as plain text, one line per event, giving its scheduled time
 * and the name of the monitor it runs. getOutput builds the text and doGet writes it as the
 * response. A failure anywhere appends the stack trace to whatever was built so far instead of
 * failing the request.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;
import com.meldaro.uptime.base.queue.EventQueue;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QueueServlet extends HttpServlet implements Outputable {

    @Override
    public String getOutput() {
        StringBuilder sb = new StringBuilder();
        try {
            EventQueue queue = EventQueue.getEventQueue();
            Collection<ERDCEvent> events = queue.getAllEvents();
            ErdcInstanceWrapperLoader loader = new ErdcInstanceWrapperLoader();
            sb.append(events.size() + " events:\n");
            for (ERDCEvent event : events) {
                Date nextRun = event.getScheduledFor();
                ErdcInstanceWrapper instance = event.getErdcInstance();
                // An event with no attached instance is looked up by its instance id through the
                // one loader reused across the loop; if that also returns null, the monitor is
                // reported as deleted.
                if (instance == null) {
                    loader.setInstanceId(event.getInstanceId());
                    instance = loader.load();
                }
                String name;
                if (instance == null) {
                    name = "(Deleted monitor)";
                } else {
                    name = instance.getName();
                    String hostname = instance.getHostname();
                    // The host is appended only when the name does not already end with it, so a
                    // monitor named web01 on host web01 prints simply as web01.
                    if (hostname != null && !name.endsWith(hostname)) {
                        name = name + " on " + hostname;
                    }
                }
                sb.append(nextRun + ": " + name + "\n");
            }
        } catch (Throwable t) {
            StringWriter traceWriter = new StringWriter();
            PrintWriter wrapper = new PrintWriter(traceWriter);
            t.printStackTrace(wrapper);
            sb.append(traceWriter.toString());
        }
        return sb.toString();
    }


    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        resp.getWriter().write(getOutput());
    }

}
