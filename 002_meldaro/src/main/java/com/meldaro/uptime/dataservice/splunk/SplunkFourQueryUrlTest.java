/*
 * Checks the query URL built from a SplunkConfig against hand-built expected strings. setUp fills
 * the config with a base URL, credentials and two search terms. Each test may change the config or
 * the term list before generate() turns them into a URL.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.configuration.SplunkConfig;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

/**
 * Test generating a Query URL for Splunk 4 builds.
 * 
 */
public class SplunkFourQueryUrlTest extends TestCase {

    protected SplunkQueryUrl url;
    protected SplunkConfig splunkConfig;
    protected String expectedInsecureLoginUrl;
    protected String expectedSecureLoginUrl;
    protected Collection<String> terms;

    @Override
    protected void setUp() throws Exception {
        splunkConfig = new SplunkConfig();
        
        String splunkUrl = "http://splunk-dev.example:8000";
        String username = "admin";
        String password = "test-password";
        
        splunkConfig = new SplunkConfig();
        splunkConfig.setUsername(username);
        splunkConfig.setUrl(splunkUrl);
        splunkConfig.setPassword(password);

        terms = new ArrayList<String>(); 
        terms.add("path::/var/log/bin");
        terms.add("input::tcp");

        // With credentials set, the expected URL carries username and password in the query string
        // of the insecure login page. The search is appended later as an &-prefixed return_to
        // parameter.
        expectedInsecureLoginUrl = 
            splunkUrl +
            "/account/insecurelogin?username=" + username + "&password=" + password;
        // Without credentials the secure login page is expected. return_to is then the first
        // parameter, so it has no leading &.
        expectedSecureLoginUrl = splunkUrl + "/account/login?";

    }

    public void testQueryMultipleTermsUrl() {
        String query = "/app/search/flashtimeline?q=search%20path::/var/log/bin%20input::tcp";

        assertGenerated(expectedInsecureLoginUrl + "&return_to="
                + UrlEncoder.encode(query));
    }

    public void testNoLoginHasRedirectSearch() {
        // Clearing both credentials is enough to switch to the secure page. The search part of the
        // URL is expected to stay the same.
        splunkConfig.setPassword(null);
        splunkConfig.setUsername(null);
        
        String query = "/app/search/flashtimeline?q=search%20path::/var/log/bin%20input::tcp";

        assertGenerated(expectedSecureLoginUrl + "return_to="
                + UrlEncoder.encode(query));
    }

    public void testSpacesInSearchTerm() {
        terms.clear();
        // A term containing a space is expected to come out as search%20foo%20bar inside
        // return_to.
        terms.add("foo bar");
        
        String query = "/app/search/flashtimeline?q=search%20foo%20bar";
        assertGenerated(expectedInsecureLoginUrl +  "&return_to="
                + UrlEncoder.encode(query));
    }

    protected void assertGenerated(String expectedUrl) {
        assertEquals(expectedUrl, generate());
    }

    /**
     * Builds the search terms from the current list on every call, so changes a test makes after
     * setUp are picked up. It also stores the resulting SplunkQueryUrl in url.
     */
    protected String generate() {
        SplunkBasicSearchTerms searchTerms = new SplunkBasicSearchTerms(terms);
        url = splunkConfig.getQueryUrl(searchTerms);
        return url.generate();
    }
}
