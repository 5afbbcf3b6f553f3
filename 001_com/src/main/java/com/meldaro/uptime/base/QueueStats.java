/*
 * Holds a snapshot of the work pool and writes it as a work_queue XML element.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.XmlWriter;

public class QueueStats {

    private int inQueue;
    private int activeThreads;
    private int totalThreads;

    public QueueStats(int inQueue, int activeThreads, int totalThreads) {

        this.inQueue = inQueue;
        this.activeThreads = activeThreads;
        this.totalThreads = totalThreads;
    }

    public void writeStats(XmlWriter xml) {
        xml.open("work_queue");
        xml.newline();
        xml.simpleTag("monitors_in_queue", inQueue);
        xml.simpleTag("active_threads", activeThreads);
        xml.simpleTag("pool_size", totalThreads);
        // Idle threads are derived rather than stored: a pool of 10 with 7 active gives 3.
        xml.simpleTag("idle_threads", totalThreads - activeThreads);
        xml.close();
    }
}
