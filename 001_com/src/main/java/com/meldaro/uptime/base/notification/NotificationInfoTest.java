/*
 * Checks that getHostUrl appends a fixed status-page query carrying the host id and name to the
 * core URL. The anonymous subclass pins getCoreUrl, and the space in the name comes out as '+'.
 */
package com.meldaro.uptime.base.notification;

import junit.framework.TestCase;

public class NotificationInfoTest extends TestCase {
    public void testGetHostUrl() {
        NotificationInfo info = new NotificationInfo() {
            @Override
            protected String getCoreUrl() {
                return "http://uptime.example.com:9999";
            }
        };
        info.setHostId(15l);
        info.setHostname("some machine");
        assertEquals("http://uptime.example.com:9999/main.php?section=Profile&subsection=&dlsection=s_status&id=15&name=some+machine", info.getHostUrl());
    }

}
