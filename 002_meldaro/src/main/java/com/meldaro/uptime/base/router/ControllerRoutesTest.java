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
        // No entityId is given, so this exact error shows that the route reached the controller.
        request.setPathInfo("/netsnmp/getDataCollection");

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Must provide entityId\"}}",
                get(request));
    }

    /**
     * An entity without a network device collector gets an error status, not a failed request.
     */
    public void testEntityWithoutCollectorGetsErrorStatus() throws Exception {
        FakeHttpServletRequest request = new FakeHttpServletRequest();
        request.setPathInfo("/networkdevice/getDataCollection");
        // An entity id that has no data collection.
        request.setupTestParameter("entityId", "-1");

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"No data collection found for entity -1\"}}",
                get(request));
    }

    private String get(FakeHttpServletRequest request) throws Exception {
        request.setMethod("GET");
        FakeHttpServletResponse response = new FakeHttpServletResponse();

        new RouterServlet().service(request, response);
        // The body must match exactly, including the order of the value and message keys.
        return response.getOutputSteamAsString();
    }
}
