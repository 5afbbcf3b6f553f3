/*
 * Detects a Novell NRM server by fetching its NRMHealth.xml page over HTTP or HTTPS and parsing
 * it. The fetcher sends the username and password both as authentication and as a Base64 login
 * cookie. Success returns NovellNRM. A page that won't parse or has no health entries gives ERR,
 * and any exception is turned into an ERR message instead of being thrown.
 */
package com.meldaro.uptime.erdc.discovery;

import com.meldaro.uptime.base.util.crypto.Base64Encoder;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.http.HttpErrorException;
import com.meldaro.uptime.erdc.http.HttpFetcher;
import com.meldaro.uptime.erdc.nrm.HealthEntryMap;
import com.meldaro.uptime.erdc.nrm.NrmErdcParameters;
import com.meldaro.uptime.erdc.nrm.NrmHealthParser;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.auth.AuthenticationException;

public class NrmDiscoveryPerformer implements DiscoveryPerformer {

    private final static String ADMIN_XML_FILE = "/_ADMIN/Novell/NRM/NRMHealth.xml";
    
    public String performDiscovery(CommonPerfErdcParameters parameters) {
        // The cast sits outside the try, so parameters of another type throw ClassCastException to
        // the caller.
        NrmErdcParameters nrmParams = (NrmErdcParameters)parameters;
        final HttpFetcher fetcher = getConfiguredHttpChecker(nrmParams);
        try {
            String nrmHealthPage = fetcher.checkHttp(parameters.isUsingSSL(), parameters.getHostname(), parameters.getPort(), ADMIN_XML_FILE);
            if (!isNrm(nrmHealthPage)) {
                return "ERR";
            }
            return "NovellNRM";
        } catch (Exception e) {
            return getErrorMessageFromException(e, parameters.getHostname(), parameters.getPort());
        }
    }

    /**
     * SocketTimeoutException is an IOException, so it must be tested before the IOException
     * branch, or timeouts would read as connection failures.
     */
    private String getErrorMessageFromException(Exception e, String hostName, Integer port) {
        if (e instanceof AuthenticationException) {
            return "ERR Authentification failed, check username and password and try again ";
        } else if (e instanceof SocketTimeoutException) {
            return "ERR Socket timed out waiting for response to " + ADMIN_XML_FILE + " from " + hostName + " on port " + port;
        } else if (e instanceof IOException) {
            return "ERR Unable to connect to host " + hostName;
        } else if (e instanceof HttpErrorException) {
            return "ERR " + e.getMessage();
        }
        return "ERR";
    }

    /**
     * Any parse failure counts as not NRM; a parsed page still needs its entry map to report
     * entries.
     */
    private boolean isNrm(String nrmHealthPageXml) {
        final NrmHealthParser parser = new NrmHealthParser();
        try {
            parser.parse(nrmHealthPageXml);
        } catch (Exception e) {
            return false;
        }
        HealthEntryMap healthEntryMap = parser.getHealthEntryMap();
        return healthEntryMap.hasEntries();
    }

    /**
     * Each call builds a new fetcher carrying the cookie, an agent identifier, the user:password
     * authentication, the parameters' timeout and a redirect setting of 3.
     */
    private HttpFetcher getConfiguredHttpChecker(NrmErdcParameters parameters) {
        HttpFetcher checker = new HttpFetcher();

        checker.setCookies(getAuthenticationCookieArray(parameters));
        checker.setAgentIdentifier("Novel NRM data collector 4.0");
        checker.setAuthentication(parameters.getUsername() + ":" + parameters.getPassword());
        checker.setTimeout(parameters.getTimeout());
        checker.setFollowRedirects(3);
        return checker;
    }

    private Cookie[] getAuthenticationCookieArray(NrmErdcParameters parameters) {
        return new Cookie[]{getAuthenticationCookie(parameters.getHostname(), parameters.getUsername(), parameters.getPassword())};
    }

    /**
     * The cookie value is the Base64 of username:password, scoped to the hostname and path /, with
     * max age -1 and no secure flag.
     */
    private static Cookie getAuthenticationCookie(String hostname, String username, String password) {
        String authInfo = username + ":" + password;
        Base64Encoder base64Encoder = new Base64Encoder();
        String authString = base64Encoder.encode(authInfo.getBytes());
        Cookie authCookie = new Cookie(hostname, "httpstkWMLlogin", authString, "/", -1, false);
        return authCookie;
    }

}
