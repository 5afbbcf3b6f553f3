/*
 * Tests NamedThreadFactory: a null name or inner factory is rejected, threads are named
 * name-factoryNumber-threadNumber, and the inner factory creates the thread.
 */
package com.meldaro.util;

import java.util.concurrent.ThreadFactory;

import junit.framework.TestCase;

public class NamedThreadFactoryTest extends TestCase
{
    public void testNullNameThrowsException()
    {
        try
        {
            new NamedThreadFactory(null);
            fail("Expected NullPointerException");
        }
        catch(NullPointerException e)
        {
            // Good
        }
    }

    public void testNullInnerFactoryThrowsException()
    {
        try
        {
            new NamedThreadFactory("my thread", null);
            fail("Expected NullPointerException");
        }
        catch(NullPointerException e)
        {
            // Good
        }
    }

    public void testNewThreadReturnsCorrectName()
    {
        // The per-name factory count is static, so the expected 1 holds only if no earlier factory
        // named hello exists in the same JVM; each test here uses a distinct name.
        ThreadFactory factory = new NamedThreadFactory("hello");
        // newThread is given a null Runnable because only the resulting name is inspected.
        assertEquals("hello-1-1", factory.newThread(null).getName());
        assertEquals("hello-1-2", factory.newThread(null).getName());
    }

    public void testNewThreadOnSameClassReturnsCorrectName()
    {
        ThreadFactory factory = new NamedThreadFactory("class");
        assertEquals("class-1-1", factory.newThread(null).getName());
        assertEquals("class-1-2", factory.newThread(null).getName());

        // A second factory with the same name gets factory number 2, while its thread count starts
        // again at 1.
        ThreadFactory secondFactory = new NamedThreadFactory("class");
        assertEquals("class-2-1", secondFactory.newThread(null).getName());
        assertEquals("class-2-2", secondFactory.newThread(null).getName());
    }

    public void testNewThreadOnSameClassInterlaced()
    {
        ThreadFactory factory = new NamedThreadFactory("interlace");
        ThreadFactory secondFactory = new NamedThreadFactory("interlace");
        // Each factory keeps its own thread counter, so interleaved calls advance the two counters
        // independently.
        assertEquals("interlace-1-1", factory.newThread(null).getName());
        assertEquals("interlace-2-1", secondFactory.newThread(null).getName());
        assertEquals("interlace-1-2", factory.newThread(null).getName());
        assertEquals("interlace-2-2", secondFactory.newThread(null).getName());
    }

    public void testNewThreadUsesSuppliedThreadFactory()
    {
         ThreadFactory factory = new NamedThreadFactory("priority", new ThreadFactory() {
                 public Thread newThread(Runnable r)
                 {
                    Thread t = new Thread(r);
                    t.setPriority(Thread.MAX_PRIORITY);
                    return t;
                 }
          }
         );

        // The wrapper only renames the thread and marks it daemon, so the priority set by the
        // inner factory survives.
        assertEquals(Thread.MAX_PRIORITY, factory.newThread(null).getPriority());
    }
}
