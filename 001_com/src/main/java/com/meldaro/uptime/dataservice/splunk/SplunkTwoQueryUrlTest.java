/*
 * Checks what SplunkTwoQueryUrl builds from a config with a server URL, username and password,
 * changing one piece per test. The search terms object returns the shared terms list on each call,
 * so terms added in a test appear in the URL. generateUrl builds a new builder each time it is
 * called.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.configuration.SplunkConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class SplunkTwoQueryUrlTest extends TestCase {
    private SplunkConfig splunkConfig;
    private SplunkQueryUrl url;
    private SplunkSearchTerms searchTerms;
    private ArrayList<String> terms;
    private String expectedLoginUrl;
    private String splunkUrl;

    @Override
    protected void setUp() throws Exception {
        splunkUrl = "http://splunk.example:8000";
        String username = "username";
        String password = "password";
        splunkConfig = new SplunkConfig();
        splunkConfig.setUsername(username);
        splunkConfig.setUrl(splunkUrl);
        splunkConfig.setPassword(password);
        terms = new ArrayList<String>();
        searchTerms = new SplunkSearchTerms() {

            @Override
            public Collection<String> getSearchTerms() {
                return terms;
            }
        };
        // Expected prefix when both credentials are set; a search pair follows it after an
        // ampersand.
        expectedLoginUrl = splunkUrl + "/login?usr=" + username + "&pwd=" + password;
    }

    public void testNoSplunkUrl() {
        splunkConfig.setUrl(null);
        assertNull(generateUrl());
    }

    public void testRedirectToSearchPageWithNoUsername() {
        this.splunkConfig.setUsername(null);
        this.terms.add("foo::bar");
        // Missing either credential switches to the ?event/ page and drops both login pairs,
        // giving server/?event/?q=foo::bar.
        assertEquals(splunkUrl + "/?event/?q=foo::bar", generateUrl());
    }

    public void testRedirectToSearchPageWithNoPassword() {
        this.splunkConfig.setPassword(null);
        this.terms.add("foo::bar");
        assertEquals(splunkUrl + "/?event/?q=foo::bar", generateUrl());
    }

    public void testUrlWithBaseLogin() {
        // With no terms, the URL ends right after the password pair.
        assertEquals(expectedLoginUrl, generateUrl());
    }

    public void testUrlWithSeachIsSpaceEncoded() {
        String pair1 = "key::value";
        String pair2 = "foo::bar";
        this.terms.add(pair1);
        this.terms.add(pair2);
        assertEquals(expectedLoginUrl + "&q=key::value%20foo::bar", generateUrl());
    }

    public void testUrlWithSpacesInSearchTerms() {
        // The leading and trailing spaces are trimmed, and the inner space becomes %20.
        String searchTerm = "    host::filter sendmail           ";
        this.terms.add(searchTerm);
        List<String> urlParameters = new ArrayList<String>();
        urlParameters.add(searchTerm);
        assertEquals(expectedLoginUrl + "&q=host::filter%20sendmail", generateUrl());
    }

    private String generateUrl() {
        this.url = new SplunkTwoQueryUrl(splunkConfig, searchTerms);
        return this.url.generate();
    }

}
