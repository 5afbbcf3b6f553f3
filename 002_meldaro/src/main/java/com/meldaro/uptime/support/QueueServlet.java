/*
 * Builds a plain-text listing of every event waiting in the event queue, one line per event
 * showing when it is scheduled to run and the name of its monitor, extended with the host name
 * where that helps. A single database session is used to load all monitor instances and all host
 * names up front, so each event is resolved by map lookup rather than by a query. Any failure is
 * written into the output as a stack trace, not thrown to the caller.
 */
package com.meldaro.uptime.support;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QueueServlet extends HttpServlet implements Outputable {

    @Override
    public String getOutput() {
        StringBuilder sb = new StringBuilder();
        // Obtained outside the try but closed in its finally, so the session is released on both
        // success and failure.
        Session session = SessionManager.getSession();

        try {
            EventQueue queue = EventQueue.getInstance();
            Collection<ERDCEvent> events = queue.peekAllEvents();
            // Both maps are loaded once per request; events are only matched against them in
            // memory.
            ImmutableMap<Long, ErdcInstance> erdcInstanceMap = getAllErdcInstances(session);
            Map<Long, String> hostNameMap = getHostNameMap(session);
            sb.append(events.size() + " events:\n");
            for (ERDCEvent event : events) {
                Date nextRun = event.getScheduledFor();
                ErdcInstance instance = erdcInstanceMap.get(event.getErdcInstanceId());
                String name;
                // An event whose monitor id no longer matches any instance row is still listed,
                // under a placeholder name.
                if (instance == null) {
                    name = "(Deleted monitor)";
                } else {
                    name = instance.getName();
                    Long hostId = instance.getHostId();
                    String hostname = hostNameMap.get(hostId);
                    // Skips the suffix when the monitor name already ends with the host name, so
                    // "ping web1" on host web1 is not shown as "ping web1 on web1".
                    if (hostname != null && !name.endsWith(hostname)) {
                        name += " on " + hostname;
                    }
                }
                sb.append(nextRun + ": " + name + "\n");
            }
        } catch (Throwable t) {
            StringWriter traceWriter = new StringWriter();
            PrintWriter wrapper = new PrintWriter(traceWriter);
            t.printStackTrace(wrapper);
            sb.append(traceWriter.toString());
        } finally {
            session.close();
        }
        return sb.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Long, String> getHostNameMap(Session session) {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setHostnameOnly(true);
        // The loader's result is cast unchecked to a map from host id to host name.
        return (Map) loader.execute(session);
    }

    private ImmutableMap<Long, ErdcInstance> getAllErdcInstances(Session session) {
        InstanceListLoader<ErdcInstance> loader = new InstanceListLoader<ErdcInstance>(new ErdcInstanceTable());
        List<ErdcInstance> allErdcInstances = loader.execute(session);
        // Guava's uniqueIndex throws IllegalArgumentException if two instances share an id;
        // getOutput then reports that as a stack trace.
        ImmutableMap<Long, ErdcInstance> erdcInstanceInMap = Maps.uniqueIndex(allErdcInstances, new Function<ErdcInstance, Long>() {

            @Override
            public Long apply(ErdcInstance instance) {
                return instance.getId();
            }
        });
        return erdcInstanceInMap;
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        resp.setContentType("text/plain");
        resp.getWriter().write(getOutput());
    }
}
