package com.meldaro.uptime.base.ems;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Lock manager handing out one reentrant lock per data center id; acquiring
 * blocks until the lock for that data center is free.  There is one instance
 * per jvm.
 */
public class EmsLockManager {

	private static final EmsLockManager lockManager = new EmsLockManager();

	private final ConcurrentHashMap<Long, Lock> locks;
	private Logger logger = LogManager.getLogger(getClass());

	/**
	 * Protected so subclasses can create separate instances. Everyone else uses getInstance.
	 */
	protected EmsLockManager() {
		locks = new ConcurrentHashMap<Long, Lock>();
	}

	/**
	 * A null id is ignored and takes no lock. putIfAbsent ensures that concurrent callers share a
	 * single lock per id.
	 */
	public void acquire(Long dcid) throws InterruptedException {
		if (dcid != null) {
			locks.putIfAbsent(dcid, new ReentrantLock());
			locks.get(dcid).lockInterruptibly();
			logger.debug("GOT LOCK - for DataCenterId: " + dcid);
		}
	}

	/**
	 * Must be called by the thread that holds the lock, once for each acquire. Locks are never
	 * removed from the map.
	 */
	public void release(Long dcid) {
		if (dcid != null) {
			Lock lock = locks.get(dcid);

			if (lock == null) {
				throw new IllegalStateException("Ending lock " + dcid + " that hasn't been started");
			}

			lock.unlock();
			logger.debug("RELEASED LOCK - for DataCenterId: " + dcid);
		}
	}

	public static EmsLockManager getInstance() {
		return lockManager;
	}
}
