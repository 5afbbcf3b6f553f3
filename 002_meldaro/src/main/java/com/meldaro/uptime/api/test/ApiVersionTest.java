/*
 * Starts the Jersey resources of com.meldaro.uptime.api in an in-memory container under the api/v1
 * context path and calls the version endpoint. The test sends a GET to /version accepting JSON. It
 * expects a status field equal to ApiStatus.OK's code, a fixed message text, and a results field
 * holding JSON null.
 */
package com.meldaro.uptime.api.test;

import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.representation.Form;
import com.sun.jersey.test.framework.JerseyTest;
import com.sun.jersey.test.framework.WebAppDescriptor;
import com.sun.jersey.test.framework.spi.container.TestContainerFactory;
import com.sun.jersey.test.framework.spi.container.inmemory.InMemoryTestContainerFactory;
import com.meldaro.uptime.api.ApiStatus;

import javax.ws.rs.core.MediaType;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;

/**
 * Runs the resources in package com.meldaro.uptime.api inside Jersey's test harness under
 * the api/v1 context path.
 */
public class ApiVersionTest extends JerseyTest {

    public ApiVersionTest() {
        super(new WebAppDescriptor.Builder("com.meldaro.uptime.api")
                .contextPath("api/v1")
                .build());
    }

    @Override
    protected TestContainerFactory getTestContainerFactory() {
        // The in-memory container dispatches requests directly to the resources, so no network
        // port or servlet server is started.
        return new InMemoryTestContainerFactory();
    }


    @Test
    public void testVersionResource() throws JSONException {
        WebResource webResource = resource();
        Form parameters = new Form();
        parameters.add("name", "test-element");
        JSONObject page = webResource.path("/version").accept(MediaType.APPLICATION_JSON).get(JSONObject.class);
        Assert.assertEquals(ApiStatus.OK.getCode(), page.getInt("status"));
        Assert.assertEquals("up.time API version 1", page.getString("message"));
        // Jettison's get throws JSONException for an absent key, so this checks that results is
        // present and explicitly null.
        Assert.assertEquals(JSONObject.NULL, page.get("results"));
    }
}
