/*
 * Functional test that loads the host with id 1 and deletes it by its host id; it asserts nothing,
 * so it passes whenever neither call throws.
 */
package com.meldaro.uptime.base.entity.functionaltest;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostLoader;

import junit.framework.TestCase;

public class UptimeHostDeleterTest extends TestCase {
    public void testDelete() {
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(1L);
        UptimeHost host = loader.load();

        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setHostId(host.getHostId());
        deleter.delete();
    }
}
