/*
 * Checks whether a host serves a parsable health XML page at a fixed admin path, and returns the
 * platform label on success. The port is validated first and an invalid one throws IOException;
 * after that, every failure becomes a string starting with ERR. The fetcher sends the credentials
 * twice, as a username:password authentication setting and as a Base64 login cookie, and uses the
 * configured timeout. A page that fails to parse or has no health entries gives plain ERR.
 */
package com.meldaro.uptime.erdc.discovery;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.crypto.Base64Encoder;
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

    @Override
    public String performDiscovery(final Parameters userInput) throws IOException {
        final NrmErdcParameters nrmParams = new NrmErdcParameters(userInput);

        if (!isPortValid(nrmParams)) {
            throw new IOException("Invalid Port Number");
        }

        final HttpFetcher fetcher = getConfiguredHttpChecker(nrmParams);
        try {
            // The scheme follows the SSL flag; the fetched body is the XML handed to isNrm.
            final String nrmHealthPage = fetcher.checkHttp(nrmParams.isUsingSSL(), nrmParams.getHostname(), nrmParams
                    .getPort(), NrmDiscoveryPerformer.ADMIN_XML_FILE);

            if (!isNrm(nrmHealthPage)) {
                return "ERR";
            }
            return "NovellNRM";

        } catch (final Exception e) {
            return getErrorMessageFromException(e, nrmParams.getHostname(), nrmParams.getPort());
        }
    }

    private boolean isPortValid(final NrmErdcParameters nrmParams) {
        final Integer port = nrmParams.getPort();
        return ValidationConditions.isPortValid(port);
    }

    private String getErrorMessageFromException(final Exception e, final String hostName, final Integer port) {
        if (e instanceof AuthenticationException) {
            return "ERR Authentification failed, check username and password and try again ";
        } else if (e instanceof SocketTimeoutException) {
            return "ERR Socket timed out waiting for response to " + NrmDiscoveryPerformer.ADMIN_XML_FILE + " from "
                    + hostName + " on port " + port;
        } else if (e instanceof IOException) {
            return "ERR Unable to connect to host " + hostName;
        } else if (e instanceof HttpErrorException) {
            return "ERR " + e.getMessage();
        } else {
            return "ERR";
        }
    }

    private boolean isNrm(final String nrmHealthPageXml) {
        final NrmHealthParser parser = new NrmHealthParser();
        try {
            // A parse failure of any exception type means the page is not the expected one.
            parser.parse(nrmHealthPageXml);
        } catch (final Exception e) {
            return false;
        }
        final HealthEntryMap healthEntryMap = parser.getHealthEntryMap();
        return healthEntryMap.hasEntries();
    }

    private HttpFetcher getConfiguredHttpChecker(final NrmErdcParameters parameters) {
        final HttpFetcher checker = new HttpFetcher();
        checker.setCookies(getAuthenticationCookieArray(parameters));
        checker.setAgentIdentifier("Novel NRM data collector 4.0");
        checker.setAuthentication(parameters.getUsername() + ":" + parameters.getPassword());
        checker.setTimeout(parameters.getTimeout());
        checker.setFollowRedirects(3);
        return checker;
    }

    private Cookie[] getAuthenticationCookieArray(final NrmErdcParameters parameters) {
        return new Cookie[] { getAuthenticationCookie(parameters.getHostname(), parameters.getUsername(), parameters
                .getPassword()) };
    }

    private static Cookie getAuthenticationCookie(final String hostname, final String username, final String password) {
        // For username u and password p, the cookie value is the Base64 of u:p, which is dTpw;
        // getBytes uses the platform default charset.
        final String authInfo = username + ":" + password;
        final Base64Encoder base64Encoder = new Base64Encoder();
        final String authString = base64Encoder.encode(authInfo.getBytes());
        // The cookie is scoped to the host and the path /. A maxAge of -1 sets no expiry, and
        // false leaves it unrestricted to secure connections.
        final Cookie authCookie = new Cookie(hostname, "httpstkWMLlogin", authString, "/", -1, false);
        return authCookie;
    }
}
