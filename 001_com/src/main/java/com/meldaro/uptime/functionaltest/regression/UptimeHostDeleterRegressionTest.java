/*
 * Checks that UptimeHostDeleter, given a session but no host id, throws NullPointerException from
 * delete; any other outcome fails the test.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHostDeleter;

public class UptimeHostDeleterRegressionTest extends RegressionTestBase {

    public void testNullHostId() {
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        try {
            deleter.delete();
            fail("Exception not thrown");
        }
        catch (NullPointerException ex) {
            // this is expected
        }
    }
}
