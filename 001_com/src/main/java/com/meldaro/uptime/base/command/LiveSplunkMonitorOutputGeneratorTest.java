/*
 * Checks the generator's combined output against a SplunkConfig holding a URL, username and
 * password. Each test starts from a fixed message and that config, then changes one input. The
 * expected URL is built by hand from the same config values.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.configuration.SplunkConfig;

import junit.framework.TestCase;

public class LiveSplunkMonitorOutputGeneratorTest extends TestCase {
    private LiveSplunkMonitorOutputGenerator messageGenerator;
    private String messageDelimeter;
    private String expectedUrl;
    private String message;
    private SplunkConfig splunkConfig;

    protected void setUp() throws Exception {
        messageGenerator = new LiveSplunkMonitorOutputGenerator();
        message = "The number of events (233) was Greater Than 0.";

        String url = "http://splunkhost.example:8000";
        String username = "splunkUser";
        String password = "password";
        splunkConfig = new SplunkConfig();
        splunkConfig.setUrl(url);
        splunkConfig.setUsername(username);
        splunkConfig.setPassword(password);
        messageGenerator.setSplunkConfig(splunkConfig);
        messageGenerator.setLiveSplunkMessage(message);

        messageDelimeter = LiveSplunkMonitorOutputGenerator.getMessageDelimiter();
        // With no search terms, the generated URL is the base URL plus a login query carrying the
        // config's username and password.
        expectedUrl = url + "/login?usr=" + username + "&pwd=" + password;
    }

    public void testGenerateQueryWithNoSearchTerms() {
        String generatedMessage = messageGenerator.getGeneratedMessage();

        String expectedMessage = message + messageDelimeter + expectedUrl;
        assertEquals(expectedMessage, generatedMessage);
    }

    public void testConvertNullMessageToEmptyString() {
        messageGenerator.setLiveSplunkMessage(null);
        String generatedMessage = messageGenerator.getGeneratedMessage();

        // A null message becomes "", so the output begins directly with the delimiter.
        String expectedMessage = "" + messageDelimeter + expectedUrl;
        assertEquals(expectedMessage, generatedMessage);
    }

    public void testDontShowDelimiterForNullUrls() {
        // A null base URL makes the generated URL null, so neither the delimiter nor a URL is
        // appended.
        splunkConfig.setUrl(null);
        String generatedMessage = messageGenerator.getGeneratedMessage();

        assertEquals(message, generatedMessage);
    }

    public void testHandleNullSplunkConfig() {
        // A null config skips URL generation entirely, leaving the bare message.
        messageGenerator.setSplunkConfig(null);

        assertEquals(message, messageGenerator.getGeneratedMessage());
    }
}
