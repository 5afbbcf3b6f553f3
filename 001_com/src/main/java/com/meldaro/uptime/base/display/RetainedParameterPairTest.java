/*
 * Checks that toString writes one "instance{param}" chunk per id, joined by "|", keeping duplicate
 * ids and leaving no trailing separator.
 */
package com.meldaro.uptime.base.display;

import junit.framework.TestCase;

public class RetainedParameterPairTest extends TestCase {
    public void testToString(){
        RetainedParameterPair pair = new RetainedParameterPair();
        pair.setInstanceId(Long.valueOf(1));
        pair.getRetainedParameterIds().add(Long.valueOf(2));
        pair.getRetainedParameterIds().add(Long.valueOf(3));
        pair.getRetainedParameterIds().add(Long.valueOf(3));
        
        assertEquals("1{2}|1{3}|1{3}", pair.toString());
    }
}
