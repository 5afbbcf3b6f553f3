package com.meldaro.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Creates daemon threads with name prefixes.
 *
 * Each thread is named '<name>-<factory number>-<thread number>', where the
 * factory number counts the factories created with the same name and the
 * thread number counts the threads created by this factory, giving unique
 * thread names.
 */
public class NamedThreadFactory implements ThreadFactory
{
    /**
     * Numbers this factory's threads starting at 1, safe across threads.
     */
    private final AtomicLong threadCounter = new AtomicLong();
    private final Long nameCounter;
    private final String name;
    private final ThreadFactory innerFactory;

    /**
     * Shared by every instance for the JVM's lifetime and guarded by the synchronized method
     * below. Entries are never removed.
     */
    private static final Map<String, Long> nameIncrement = new HashMap<String, Long>();

    public NamedThreadFactory(String name)
    {
        this(name, Executors.defaultThreadFactory());
    }

    public NamedThreadFactory(String name, ThreadFactory innerFactory)
    {
        if(name == null)
        {
            throw new NullPointerException("Must provide name");
        }

        if(innerFactory == null)
        {
            throw new NullPointerException("Must provide inner ThreadFactory");
        }

        this.name = name;
        this.innerFactory = innerFactory;
        this.nameCounter = incrementAndGetNameCounter(name);
    }

    /**
     * The check, the increment and the read must happen as one step so that two factories with the
     * same name never get the same number.
     */
    private static synchronized Long incrementAndGetNameCounter(String name)
    {
        if(alreadyHasName(name))
        {
            incrementName(name);
        }
        else
        {
            nameIncrement.put(name, 1L);
        }

        return nameIncrement.get(name);
    }

    private static boolean alreadyHasName(String name)
    {
        return nameIncrement.containsKey(name);
    }

    private static void incrementName(String name)
    {
        Long counter = nameIncrement.get(name);
        nameIncrement.put(name, counter + 1);
    }

    public Thread newThread(Runnable r)
    {
        Thread t = innerFactory.newThread(r);
        t.setName(name + "-" + nameCounter + "-" + threadCounter.incrementAndGet());
        // Every thread is a daemon, so these threads never keep the JVM alive.
        t.setDaemon(true);
        return t;
    }


}
