package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;

import java.util.concurrent.atomic.AtomicLong;

/**
 *  This is the base command of the vCenter monitor system.  It adds an automatic order field, and defines the
 *  contract for command implementation.
 */
public abstract class UpdateCommand {

    /**
     * Shared across all subclasses so every command gets a distinct, increasing number; the atomic
     * increment keeps numbers unique even when commands are built on several threads.
     */
    private static final AtomicLong creationCounter = new AtomicLong();
    private final long creationOrder;

    public UpdateCommand() {
        this.creationOrder = creationCounter.incrementAndGet();
    }

    public abstract void execute(Session session);

    public final long getCreationOrder() {
        return this.creationOrder;
    }
}
