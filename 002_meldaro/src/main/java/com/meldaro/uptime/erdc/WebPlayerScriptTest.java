/*
 * JUnit 3 tests for WebPlayerScript. Each test fills a map of parameter values, and assertScript
 * then wraps the map in Parameters, builds the script object and compares getScript with the
 * expected text. The cases cover a plain script returned unchanged, a missing script giving null,
 * and hostname substitution.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;

import java.util.HashMap;

import junit.framework.TestCase;

public class WebPlayerScriptTest extends TestCase {
	private HashMap<String, String> input;

	@Override
	protected void setUp() throws Exception {
		// The map is rebuilt before every test, so inputs from one test never reach another.
		input = new HashMap<>();
	}

	public void testRetrievScript() {
		addInput("script", "GET http://devhost.example:9999/");
		assertScript("GET http://devhost.example:9999/");
	}

	public void testRetrievNoScript() {
		assertScript(null);
	}

	public void testRetrievScriptWithHostnameSubstitution() {
		addInput("script", "GET http://$HOSTNAME$:9999/");
		addInput("hostname", "webserver.com");
		assertScript("GET http://webserver.com:9999/");
	}

	private void addInput(String key, String value) {
		input.put(key, value);
	}

	private void assertScript(String expectedScript) {
		Parameters userInput = new Parameters(input);
		WebPlayerScript webPlayerScript = new WebPlayerScript(userInput);

		String script = webPlayerScript.getScript();
		assertEquals(expectedScript, script);
	}
}
