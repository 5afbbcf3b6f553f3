/*
 * Checks that FifoQueue keeps items in insertion order and, once a sixth item arrives in a
 * capacity-five queue, drops the oldest one.
 */
package com.meldaro.uptime.support;

import junit.framework.TestCase;

public class FifoQueueTest extends TestCase {

    public void testCapacity() {
        FifoQueue<String> q = new FifoQueue<String>(5);
        q.add("a");
        q.add("b");
        assertEquals("[a, b]", q.toString());
        q.add("c");
        q.add("d");
        q.add("e");
        assertEquals("[a, b, c, d, e]", q.toString());
        q.add("f");
        assertEquals("[b, c, d, e, f]", q.toString());
    }
}
