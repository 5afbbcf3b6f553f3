/*
 * Checks that SplunkThreeQueryUrl puts the usr and pwd login pairs on the login page, followed by
 * a return pair that holds the encoded /?q= path with a single search term.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.configuration.SplunkConfig;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class SpunkThreeQueryTest extends TestCase {

    private String expectedLoginUrl;
    private SplunkConfig splunkConfig;

    @Override
    protected void setUp() throws Exception {
        String splunkUrl = "http://splunk.example:8000";
        String username = "username";
        String password = "password";
        this.splunkConfig = new SplunkConfig();
        this.splunkConfig.setUsername(username);
        this.splunkConfig.setUrl(splunkUrl);
        this.splunkConfig.setPassword(password);
        // Both credentials are set, so the login page and both login pairs come before the return
        // pair.
        this.expectedLoginUrl = splunkUrl + "/login?usr=" + username + "&pwd=" + password;
    }
    public void testSplunk3Query() {
        String returnString = "return=" + UrlEncoder.encode("/?q=/var/log/bin");

        assertEquals(expectedLoginUrl + "&" + returnString, generateUrl());
    }

    private String generateUrl() {

       // A new one-term list is built on each call, so the search is always /var/log/bin.
       SplunkSearchTerms searchTerms = new SplunkSearchTerms() {

            @Override
            public Collection<String> getSearchTerms() {
               ArrayList<String> terms = new ArrayList<String>();
               terms.add("/var/log/bin");
               return terms;
            }
       };

       SplunkQueryUrl url = new SplunkThreeQueryUrl(splunkConfig, searchTerms);
       return url.generate();
    }

}
