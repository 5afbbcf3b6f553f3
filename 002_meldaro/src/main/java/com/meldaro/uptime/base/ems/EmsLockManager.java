/*
 * Gives each data center id its own reentrant lock through one shared instance, so callers that
 * acquire the same id wait for each other. A caller must pair acquire with release on the same
 * thread. Both methods do nothing for a null id.
 */
package com.meldaro.uptime.base.ems;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EmsLockManager
{
    private static final EmsLockManager lockManager = new EmsLockManager();
    private final ConcurrentHashMap<Long, Lock> locks = new ConcurrentHashMap<Long, Lock>();
    private static final Logger logger = LogManager.getLogger(EmsLockManager.class);

    protected EmsLockManager()
    {

    }

    public void acquire(Long dcid) throws InterruptedException
    {
        if (dcid != null)
        {
            // putIfAbsent keeps whichever lock was stored first, so two threads racing here still
            // wait on the same lock. Entries are never removed.
            locks.putIfAbsent(dcid, new ReentrantLock());
            locks.get(dcid).lockInterruptibly();
            logger.debug("GOT LOCK - for DataCenterId: " + dcid);
        }
    }

    public void release(Long dcid)
    {
        if (dcid != null)
        {
            Lock lock = locks.get(dcid);
            if (lock == null)
            {
                // Releasing an id that was never acquired fails here rather than returning
                // quietly.
                throw new IllegalStateException("Ending lock " + dcid + " that hasn't been started");
            }
            lock.unlock();
            logger.debug("RELEASED LOCK - for DataCenterId: " + dcid);
        }
    }

    public static EmsLockManager getInstance()
    {
        return lockManager;
    }
}
