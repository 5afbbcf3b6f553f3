/*
 * Logs in to a remote data center over HTTP and returns the session id it hands out, as one
 * "session_id" row. setParameters stores the base URL and credentials, and it must run before
 * getResultSet builds the two URLs from them. The first request sends the credentials in the query
 * string. Its cookies are checked, and a second request to the key login page follows only when
 * they show a successful login. Any failure leaves the id as an empty string, and the log message
 * for it is written without the query string.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.http.HttpFetcher;

import org.apache.commons.httpclient.Cookie;
import org.apache.log4j.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetDataCenterSessionId extends SimpleDataServiceQuery {
    /**
     * Base URL of the remote data center; both request URLs are built by appending fixed paths to
     * it.
     */
    private String ldcUrl;
    private String userid;
    private String password;

    private static final Logger logger = Logger.getLogger(GetDataCenterSessionId.class);

    public DataServiceResultSet getResultSet() {
        // Both credentials are URL-encoded, so characters such as '&' or spaces cannot break the
        // query string.
        String getKeyUrl =  ldcUrl + "/index.php?userid=" + encodeQueryValue(userid) + "&password=" + encodeQueryValue(password);
        String setKeyUrl = ldcUrl + "/classes/datacenter/ldcLoginWithKey.php";

        String sessionId = getSessionId(getKeyUrl, setKeyUrl);
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue("session_id",sessionId);
        return resultSet;
    }

    private static String encodeQueryValue(String value) {
        try {
            // String.valueOf turns a null value into the text "null" before encoding, so a missing
            // parameter never throws here.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    private String getSessionId(String getKeyUrl, String setKeyUrl) {
        HttpFetcher fetcher = new HttpFetcher();
        // Starts empty and stays empty unless both cookie checks pass. Callers therefore get ""
        // rather than null on any failure.
        String sessionId = "";
        try {
            fetcher.setFollowRedirects(3);
            fetcher.checkHttp(getKeyUrl);
            Cookie[] cookies = fetcher.getCookies();
            String sessionCookieValue = "";
            String loginCookieValue = "";
            // Only the PHPSESSID and login cookies are used. If either name appears more than
            // once, the last value wins.
            for (Cookie cookie: cookies) {
                if ("PHPSESSID".equals(cookie.getName())) {
                    sessionCookieValue = cookie.getValue();
                } else if ("login".equals(cookie.getName())) {
                    loginCookieValue = cookie.getValue();
                }
            }
            // Login counts as successful only when the login cookie is exactly "true" and a
            // non-empty PHP session id was returned.
            if ("true".equals(loginCookieValue) && !"".equals(sessionCookieValue)) {
                // The second request goes through the same fetcher, which holds the cookies from
                // the first request.
                fetcher.checkHttp(setKeyUrl);
                sessionId = sessionCookieValue;
            }
        } catch (Exception e) {
            String failedUrl = fetcher.getUrlString();
            // drop the query string so the credentials are not written to the log
            if (failedUrl != null && failedUrl.indexOf('?') >= 0) {
                // For example, ".../index.php?userid=a&password=b" is logged as ".../index.php".
                failedUrl = failedUrl.substring(0, failedUrl.indexOf('?'));
            }
            String errorMessage = failedUrl + " failed, reason: " + e.getMessage();
            logger.error(errorMessage);
        }
        return sessionId;
    }

    /**
     * Reads the ldcUrl, userid and password parameters. Any that are absent are stored as they are
     * returned, and the URL building handles them later.
     */
    public void setParameters(Parameters commandElements) {
        ldcUrl = commandElements.get("ldcUrl");
        userid = commandElements.get("userid");
        password = commandElements.get("password");
    }

    public String getName() {
        return "GET_DATA_CENTER_SESSION_ID";
    }
}
