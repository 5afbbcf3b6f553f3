package com.meldaro.uptime.base.router;

import com.meldaro.uptime.test.fakes.FakeHttpServletRequest;
import com.meldaro.uptime.test.fakes.FakeHttpServletResponse;

import junit.framework.TestCase;

/**
 * The servlet built as the core mounts it finds the controllers of the listed packages.
 */
public class ControllerRoutesTest extends TestCase {

    public void testControllerRouteIsRegistered() throws Exception {
        FakeHttpServletRequest request = new FakeHttpServletRequest();
        request.setMethod("GET");
        request.setPathInfo("/netsnmp/getDataCollection");
        FakeHttpServletResponse response = new FakeHttpServletResponse();

        new RouterServlet().service(request, response);

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Must provide entityId\"}}",
                response.getOutputSteamAsString());
    }
}
