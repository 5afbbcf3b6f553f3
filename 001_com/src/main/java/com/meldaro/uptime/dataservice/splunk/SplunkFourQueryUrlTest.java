/*
 * Checks the URLs that SplunkConfig.getQueryUrl builds for a version 4 config. With both
 * credentials, the login pairs go into the query string of the insecurelogin page. Without them,
 * the plain login page gets only the return_to pair. Each test changes the shared config or terms
 * list prepared in setUp, then generate wraps the list in fresh search terms and compares the full
 * URL.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.configuration.SplunkConfig;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class SplunkFourQueryUrlTest extends TestCase {

    private SplunkQueryUrl url;
    private SplunkConfig splunkConfig;
    private String expectedInsecureLoginUrl;

    private String expectedSecureLoginUrl;
    private Collection<String> terms;

    @Override
    protected void setUp() throws Exception {
        this.splunkConfig = new SplunkConfig();
        String splunkUrl = "http://splunk-dev.example:8000";
        String username = "admin";
        String password = "test-password";
        splunkConfig = new SplunkConfig();
        splunkConfig.setUsername(username);
        splunkConfig.setUrl(splunkUrl);
        splunkConfig.setPassword(password);
        splunkConfig.setVersion(4);

        terms = new ArrayList<String>();

        terms.add("path::/var/log/bin");
        terms.add("input::tcp");

        // Both credentials are set, so the login pairs come first and the search pair follows
        // after an ampersand.
        expectedInsecureLoginUrl = splunkUrl + "/account/insecurelogin?username=" + username + "&password=" + password;

        // Ends in a question mark because, without credentials, return_to is the only pair in the
        // query string.
        expectedSecureLoginUrl = splunkUrl + "/account/login?";
    }

    public void testQueryMultipleTermsUrl() {
        String query = "/app/search/flashtimeline?q=search%20path::/var/log/bin%20input::tcp";
        assertGenerated(expectedInsecureLoginUrl + "&return_to=" + UrlEncoder.encode(query));
    }

    public void testNoLoginHasRedirectSearch() {
        splunkConfig.setPassword(null);
        splunkConfig.setUsername(null);
        String query = "/app/search/flashtimeline?q=search%20path::/var/log/bin%20input::tcp";
        assertGenerated(expectedSecureLoginUrl + "return_to=" + UrlEncoder.encode(query));
    }

    public void testSpacesInSearchTerm() {
        // SplunkBasicSearchTerms keeps this same list, so clearing it leaves only "foo bar", and
        // its inner space must show up as %20.
        terms.clear();
        terms.add("foo bar");
        String query = "/app/search/flashtimeline?q=search%20foo%20bar";
        assertGenerated(expectedInsecureLoginUrl + "&return_to=" + UrlEncoder.encode(query));
    }

    private void assertGenerated(String expectedUrl) {
        assertEquals(expectedUrl, generate());
    }

    private String generate() {
        SplunkBasicSearchTerms searchTerms = new SplunkBasicSearchTerms(this.terms);
        url = this.splunkConfig.getQueryUrl(searchTerms);

        return this.url.generate();
    }
}
