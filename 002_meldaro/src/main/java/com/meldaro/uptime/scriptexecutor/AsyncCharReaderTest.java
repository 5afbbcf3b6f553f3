/*
 * Tests that the reader returns a stream's full text. It also checks that an empty stream and a
 * failing read both give an empty string. Each case runs through a one-thread executor, as the
 * runner uses it.
 */
package com.meldaro.uptime.scriptexecutor;

import com.meldaro.uptime.test.fakes.FakeReader;

import java.io.StringReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import junit.framework.TestCase;

public class AsyncCharReaderTest extends TestCase {

    private static final String THIS_IS_A_TEST = "This is a test";
    private StringReader testReader1 = null;
    private FakeReader testReader2;
    private AsyncCharReader reader = null;
    private ThreadPoolExecutor executor;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        testReader1 = new StringReader(THIS_IS_A_TEST);
        testReader2 = new FakeReader();
        // This second reader throws an IOException on read, which drives the failure path in
        // call().
        testReader2.setIoExceptionOnRead("test io exception");
        reader = new AsyncCharReader(testReader1);
        // One worker thread is enough because each test submits a single task and waits for it
        // before going on.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    @Override
    protected void tearDown() throws Exception {
        // Shutting down after each test stops the worker thread that setUp started.
        executor.shutdown();
    }

    public void testReaderContentEmpty() throws InterruptedException, ExecutionException {
        StringReader emptyReader = new StringReader("");
        String text = startProcessingStream(new AsyncCharReader(emptyReader));
        assertNotNull(text);
        assertEquals(0, text.length());
    }

    public void testExtractingContentFromReader() throws InterruptedException, ExecutionException {
        String text = startProcessingStream(reader);
        assertEquals(THIS_IS_A_TEST, text);
    }

    public void testEmulateStreamEndOnIoException() throws InterruptedException, ExecutionException {
        // expect this to end the stream when exception occurs
        reader = new AsyncCharReader(testReader2);
        String text = startProcessingStream(reader);
        assertEquals("", text);
    }

    /**
     * Blocks in get() until the task finishes. Because call() turns read failures into an empty
     * string, the failing-reader case yields text rather than an ExecutionException.
     */
    private String startProcessingStream(AsyncCharReader reader) throws InterruptedException, ExecutionException {
        Future<String> results = executor.submit(reader);
        return results.get();
    }

}
