/*
 * Answers GET requests on /version with a fixed JSON body giving status 200, a version message and
 * a null results field.
 */
package com.meldaro.uptime.api;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/version")
public class ApiVersion {
	@GET
	@Produces("application/json")
	public JSONObject getResult() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("status", ApiStatus.OK.getCode());
		result.put("message", "up.time API version 1");
		// JSONObject.NULL is stored so the results key appears in the output with a JSON null
		// value.
		result.put("results", JSONObject.NULL);

		return result;
	}
}
