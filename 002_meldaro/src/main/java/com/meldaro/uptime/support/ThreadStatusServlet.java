/*
 * Builds a plain-text dump of the JVM's live threads and serves it over HTTP GET. getOutput takes
 * one snapshot of all thread stacks, sorts the threads by name, then adds per thread its header
 * line, any lock it waits on, and its frames; doGet writes that same text as the response.
 */
package com.meldaro.uptime.support;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Lists every live thread of the core with its state, the lock it waits for and its stack, as
 * plain text: the /status/threads page and the threads.txt of a problem report.
 */
public class ThreadStatusServlet extends HttpServlet implements Outputable {

    @Override
    public String getOutput() {
        // One snapshot of every live thread and its stack; threads started after this call are not
        // listed.
        Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
        ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
        // Sorted by name so threads of one pool sit together.
        Map<String, Thread> byName = new TreeMap<String, Thread>();
        for (Thread thread : stacks.keySet()) {
            // The "#" and thread id keep two threads with the same name, such as "pool-1#12" and
            // "pool-1#15", from overwriting each other in the map; ordering is by string, so "#15"
            // sorts before "#3".
            byName.put(thread.getName() + "#" + thread.getId(), thread);
        }
        StringBuilder sb = new StringBuilder();
        // Keys are unique per thread, so this count equals the number of threads in the snapshot.
        sb.append(byName.size() + " threads:\n");
        for (Thread thread : byName.values()) {
            sb.append("\n\"" + thread.getName() + "\" id=" + thread.getId() + (thread.isDaemon() ? " daemon" : "")
                    + " priority=" + thread.getPriority() + " " + thread.getState());
            // Read after the snapshot, so it returns null for a thread that has ended since; the
            // lock part is then left out.
            ThreadInfo info = threadBean.getThreadInfo(thread.getId());
            if (info != null && info.getLockName() != null) {
                sb.append(" on " + info.getLockName());
                if (info.getLockOwnerName() != null) {
                    sb.append(" owned by \"" + info.getLockOwnerName() + "\" id=" + info.getLockOwnerId());
                }
            }
            sb.append("\n");
            // Frames come from the earlier snapshot, so they can differ from the state and lock
            // read just above.
            for (StackTraceElement element : stacks.get(thread)) {
                sb.append("    at " + element + "\n");
            }
        }
        return sb.toString();
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // Set before getWriter is called, since the servlet API only applies the content type and
        // its charset to a writer obtained afterwards.
        resp.setContentType("text/plain");
        resp.getWriter().write(getOutput());
    }
}
