/*
 * JUnit 3 tests for NamedCommandLookup built on a static registry that holds one CommandForTesting
 * under "TEST_COMMAND". The registry is filled once, when TestLookup is first used, and every test
 * shares it, so the duplicate-add test relies on the static block having already added that name.
 * The tests check that lookups return the registered class, that unknown names give null, and that
 * every lookup, including 100 concurrent ones, yields a distinct object.
 */
package com.meldaro.uptime.dataservice;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

public class NamedCommandLookupTest extends TestCase {
    public void testValidCommand() {
        assertTrue(TestLookup.get("TEST_COMMAND") instanceof CommandForTesting);
    }

    public void testDuplicateAdd() {
        try {
            // The static block already registered this name, so this second add has to throw; any
            // exception counts as a pass.
            TestLookup.add(new CommandForTesting());
            fail("Should have failed on duplicate add");
        } catch (Exception e) {}
    }

    public void testNoCommand() {
        NameableCommand bogusCommand = TestLookup.get("Bogus");
        assertNull(bogusCommand);
    }

    /**
     * Two lookups of the same name must return separate objects of the registered class.
     */
    public void testSameCommandGivesDifferentObjects() {
        NameableCommand query1 = TestLookup.get("TEST_COMMAND");
        NameableCommand query2 = TestLookup.get("TEST_COMMAND");
        assertNotSame(query1, query2);

    	assertTrue(query1 instanceof CommandForTesting);
        assertTrue(query2 instanceof CommandForTesting);
    }

    public void testMultithread() {
        // Ten fixed threads run 100 lookups, and each Future is its own object, so the set holds
        // 100 entries.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 500, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        Set<Future<NameableCommand>> commandContainer = new HashSet<Future<NameableCommand>>();
        for (int i = 0; i < 100; i++) {
            Future<NameableCommand> future = executor.submit(getLookupTask());
            commandContainer.add(future);
        }

        assertAllNameableCommandsAreUnique(commandContainer);
    }

    private void assertAllNameableCommandsAreUnique(Set<Future<NameableCommand>> commandContainerList) {
        Set<NameableCommand> uniqueCommands = new HashSet<NameableCommand>();
        try {
            for (Future<NameableCommand> commandContainer : commandContainerList) {
                uniqueCommands.add(commandContainer.get());
            }
            // CommandForTesting keeps Object's identity-based equals, so the set of results only
            // matches the number of futures if every lookup returned a different instance.
            assertEquals(commandContainerList.size(), uniqueCommands.size());
        }
        catch (InterruptedException e) {
            fail("Thread interrupted");
        } catch (ExecutionException e) {
            fail("ExecutionException caught");
        }
    }

    private Callable<NameableCommand> getLookupTask() {
        return new Callable<NameableCommand>() {
         public NameableCommand call() throws Exception {
             return TestLookup.get("TEST_COMMAND");
         }
        };
    }

    private static class TestLookup {
        private static NamedCommandLookup<NameableCommand> lookup = new NamedCommandLookup<NameableCommand>();
        static {
            add(new CommandForTesting());
        }
        public static void add(NameableCommand query) {
            lookup.add(query);
        }
        public static NameableCommand get(String name) {
            return lookup.getNewInstanceOf(name);
        }
    }
}
