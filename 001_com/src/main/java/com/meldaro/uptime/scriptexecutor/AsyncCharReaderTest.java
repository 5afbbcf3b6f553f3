/*
 * JUnit 3 tests that run AsyncCharReader on its own thread and check its buffer afterwards. setUp
 * wires a StringReader over a fixed sentence into an external buffer. It also prepares a
 * FakeReader set to fail on read, for the error case.
 */
package com.meldaro.uptime.scriptexecutor;

import com.meldaro.uptime.test.fakes.FakeReader;

import java.io.StringReader;

import junit.framework.TestCase;

public class AsyncCharReaderTest extends TestCase {

	private static final String THIS_IS_A_TEST = "This is a test";

	private  StringReader testReader1 = null;
	private AsyncCharReader reader = null;
	private FakeReader testReader2;

	/**
	 * The buffer is initialised with the instance, and JUnit 3 builds a new instance per test
	 * method, so each test starts with an empty buffer.
	 */
	private StringBuffer testBuffer1 = new StringBuffer();

	public void testStartRunExit() {
		Thread thread = startThread();
		assertJoinThread(thread);
		assertFalse(thread.isAlive());
	}

	public void testOutBufferEmptyAndNotNull() {
		StringBuffer buffer = reader.getBuffer();
		assertNotNull(buffer);
		assertEquals(0, buffer.length());
	}

	public void testBufferHasReaderContent() {
		Thread thread = startThread();
		assertJoinThread(thread);
		StringBuffer buffer = reader.getBuffer();
		assertEquals(THIS_IS_A_TEST, buffer.toString());
	}

	/**
	 * This test uses the one-argument constructor, so the buffer is the reader's own empty one.
	 * The failing read must leave it empty rather than let the exception escape the thread.
	 */
	public void testEmulateStreamEndOnIoException() {
		reader = new AsyncCharReader(testReader2);
		Thread thread = startThread();
		assertJoinThread(thread);
		StringBuffer buffer = reader.getBuffer();
		assertEquals("", buffer.toString());
	}
	
	/**
	 * Text already in a supplied buffer stays in front, because output is appended: the result is
	 * xxx followed by the sentence.
	 */
	public void testBufferIsExternal() {
		testBuffer1.append("xxx");
		Thread thread = startThread();
		assertJoinThread(thread);
		StringBuffer buffer1 = reader.getBuffer();
		assertEquals("xxx" + THIS_IS_A_TEST, buffer1.toString());
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		testReader1 = new StringReader(THIS_IS_A_TEST);
		testReader2 = new FakeReader();
		testReader2.setIoExceptionOnRead("test io exception");
		reader = new AsyncCharReader(testReader1, testBuffer1);
	}

	/**
	 * join waits at most 100 ms and returns silently if the thread is still alive. fail fires only
	 * on interruption, so callers check liveness or content themselves.
	 */
	private void assertJoinThread(Thread thread) {
		try {
			thread.join(100);
		} catch (InterruptedException e) {
			fail("Thread didn't exit");
		}
	}

	private Thread startThread() {
		Thread thread = new Thread(reader);
		thread.start();
		return thread;
	}
}
