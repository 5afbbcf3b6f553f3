/*
 * Exercises the router end to end against the controllers in its own package, using fake servlet
 * request and response objects. Each test builds a fresh router in setUp and sets a path, plus a
 * verb or parameters for some. It then calls service, which dispatches to doGet or doPost by the
 * request method, and compares the status and the exact JSON body. The cases cover routes rejected
 * at registration, argument binding from request parameters, custom data providers, controller and
 * provider exceptions, and the separation of the GET and POST tables.
 */
package com.meldaro.uptime.base.router.test;

import com.meldaro.uptime.base.router.RouterServlet;
import com.meldaro.uptime.test.SlowTest;
import com.meldaro.uptime.test.fakes.FakeHttpServletRequest;
import com.meldaro.uptime.test.fakes.FakeHttpServletResponse;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import junit.framework.TestCase;

@SlowTest
public class RouterServletTest extends TestCase {
    private RouterServlet router;
    private FakeHttpServletRequest request;
    private FakeHttpServletResponse response;

    /**
     * A new router per test rescans the package and recreates controller instances; POST is the
     * default verb, which the GET tests override.
     */
    @Override
    protected void setUp() {
        router = new RouterServlet(Arrays.asList("com.meldaro.uptime.base.router.test"));

        request = new FakeHttpServletRequest();
        request.setMethod("POST");

        response = new FakeHttpServletResponse();
    }

    public void testIgnoresNoAnnotationController() throws IOException, ServletException {
        request.setPathInfo("/NoAnnotationController/doSomething");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_NOT_FOUND, response.getStatus());
        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Unknown path: POST /NoAnnotationController/doSomething\"}}",
                response.getOutputSteamAsString());
    }

    public void testMultipleVerbsDontGetAdded() throws ServletException, IOException {
        request.setPathInfo("/TestController/have2Verbs");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_NOT_FOUND, response.getStatus());
        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Unknown path: POST /TestController/have2Verbs\"}}",
                response.getOutputSteamAsString());
    }

    public void testNoVerbsDontGetAdded() throws ServletException, IOException {
        request.setPathInfo("/TestController/haveNoVerbs");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_NOT_FOUND, response.getStatus());
        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Unknown path: POST /TestController/haveNoVerbs\"}}",
                response.getOutputSteamAsString());
    }


    /**
     * The static flag is reset first because TestController statics outlive each router instance;
     * the void method's null return is written as the JSON literal null.
     */
    public void testVoidReturnNoArgs() throws IOException, ServletException {
        request.setPathInfo("/TestController/voidReturnNoArgs");

        TestController.voidReturnNoArgs = false;
        router.service(request, response);
        assertTrue(TestController.voidReturnNoArgs);
        assertEquals("null", response.getOutputSteamAsString());
    }

    public void testVoidReturnOneArg() throws IOException, ServletException {
        request.setPathInfo("/TestController/voidReturnOneArg");

        // Parameter names address bean properties; list[0].string builds a one-element list whose
        // nested bean gets only its string, leaving its integer and list null as asserted below.
        request.setupTestParameter("string", "hi");
        request.setupTestParameter("integer", "42");
        request.setupTestParameter("list[0].string", "bye");

        TestController.voidReturnOneArgBean = null;
        router.service(request, response);

        assertNotNull(TestController.voidReturnOneArgBean);

        assertEquals("hi", TestController.voidReturnOneArgBean.getString());
        assertEquals(Integer.valueOf(42), TestController.voidReturnOneArgBean.getInteger());

        assertNotNull(TestController.voidReturnOneArgBean.getList());
        assertEquals(1, TestController.voidReturnOneArgBean.getList().size());

        assertNotNull(TestController.voidReturnOneArgBean.getList().get(0));
        assertEquals("bye", TestController.voidReturnOneArgBean.getList().get(0).getString());
        assertNull(TestController.voidReturnOneArgBean.getList().get(0).getInteger());
        assertNull(TestController.voidReturnOneArgBean.getList().get(0).getList());
        assertEquals("null", response.getOutputSteamAsString());
    }

    /**
     * The exact string comparison fixes both the property order and that an unset list is written
     * as null.
     */
    public void testBeanReturnNoArgs() throws IOException, ServletException {
        request.setPathInfo("/TestController/beanReturnNoArgs");

        router.service(request, response);

        assertEquals("{\"string\":\"success\",\"integer\":1,\"list\":null}",
                response.getOutputSteamAsString());
    }

    /**
     * The returned bean wraps the bound argument as its list element, so the expected JSON nests
     * the request's values two levels deep.
     */
    public void testBeanReturnOneArg() throws IOException, ServletException {
        request.setPathInfo("/TestController/beanReturnOneArg");

        request.setupTestParameter("string", "hi");
        request.setupTestParameter("integer", "42");
        request.setupTestParameter("list[0].string", "bye");

        router.service(request, response);

        assertEquals("{\"string\":\"success\",\"integer\":1,\"list\":[{\"string\":\"hi\",\"integer\":42,\"list\":[{\"string\":\"bye\",\"integer\":null,\"list\":null}]}]}",
                response.getOutputSteamAsString());
    }

    /**
     * The controller's RuntimeException reaches the router wrapped by reflection; the body shows
     * its unwrapped message with status 500.
     */
    public void testThrowsException() throws IOException, ServletException {
        request.setPathInfo("/TestController/throwsException");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, response.getStatus());

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Test error\"}}",
                response.getOutputSteamAsString());
    }

    /**
     * twoArgsMethod is skipped at registration for having two parameters, so the request hits an
     * unknown path.
     */
    public void testIgnoresTwoArgsMethod() throws IOException, ServletException {
        request.setPathInfo("/TestController/twoArgsMethod");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_NOT_FOUND, response.getStatus());

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Unknown path: POST /TestController/twoArgsMethod\"}}",
                response.getOutputSteamAsString());
    }

    /**
     * privateMethod is annotated but not public, and getMethods never returns it, so it gets no
     * route.
     */
    public void testIgnoresPrivateMethod() throws IOException, ServletException {
        request.setPathInfo("/TestController/privateMethod");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_NOT_FOUND, response.getStatus());

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Unknown path: POST /TestController/privateMethod\"}}",
                response.getOutputSteamAsString());
    }

    /**
     * TestBeanProvider ignores the request, which carries no parameters here; the method returns
     * the provided bean, so the body is built from the provider's static defaults.
     */
    public void testUsesCustomDataProvider() throws IOException, ServletException {
        request.setPathInfo("/TestController/usesCustomDataProvider");

        router.service(request, response);

        String expected = "{\"string\":\"" + TestController.TestBeanProvider.defaultString + "\"," +
                "\"integer\":" + TestController.TestBeanProvider.defaultInteger + "," +
                "\"list\":null}";

        assertEquals(expected, response.getOutputSteamAsString());
    }

    /**
     * The provider's exception is thrown before the controller runs and is not wrapped, so its
     * message is passed through as is.
     */
    public void testCustomProviderThrowsException() throws IOException, ServletException {
        request.setPathInfo("/TestController/customProviderThrowsException");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, response.getStatus());

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"bleep fail\"}}",
                response.getOutputSteamAsString());
    }

    /**
     * getMethod is only in the GET table, so a POST to its path is a 404 even though the path
     * exists.
     */
    public void testPostIgnoresGetMethod() throws IOException, ServletException {
        request.setPathInfo("/TestController/getMethod");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_NOT_FOUND, response.getStatus());

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Unknown path: POST /TestController/getMethod\"}}",
                response.getOutputSteamAsString());
    }

    /**
     * voidReturnNoArgs is POST-only; switching the request verb to GET looks in the other table
     * and finds nothing.
     */
    public void testGetIgnoresPostMethod() throws IOException, ServletException {
        request.setMethod("GET");
        request.setPathInfo("/TestController/voidReturnNoArgs");

        router.service(request, response);

        assertEquals(HttpServletResponse.SC_NOT_FOUND, response.getStatus());

        assertEquals("{\"status\":{\"value\":\"ERROR\",\"message\":\"Unknown path: GET /TestController/voidReturnNoArgs\"}}",
                response.getOutputSteamAsString());
    }

    /**
     * The boolean return is serialized as the JSON literal true; the status is not checked here.
     */
    public void testGetCallsGetMethod() throws IOException, ServletException {
        request.setMethod("GET");
        request.setPathInfo("/TestController/getMethod");

        router.service(request, response);

        assertEquals("true", response.getOutputSteamAsString());
    }
}
