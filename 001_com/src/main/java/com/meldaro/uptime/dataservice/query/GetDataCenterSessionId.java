/*
 * Logs in to a remote installation over HTTP and returns the resulting session id in a one-row
 * result. setParameters must run first, because it supplies the base URL and credentials that
 * getResultSet builds both request URLs from. getSessionId requests the login page with
 * URL-encoded credentials and reads the session and login cookies. Only on a successful login does
 * it request the login-with-key page and return the session cookie value. Any failure leaves
 * session_id as an empty string.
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

/**
 * Gets a session-id of another uptime installation.
 */
public class GetDataCenterSessionId extends SimpleDataServiceQuery {

    private String ldcUrl;
    private String userid;
    private String password;
    private Logger logger = Logger.getLogger(GetDataCenterSessionId.class);

    @Override
    public DataServiceResultSet getResultSet() {

        // Credentials go in the query string, URL-encoded so that characters such as & or = in a
        // password cannot split the parameters.
        String getKeyUrl = ldcUrl + "/index.php" + "?userid=" + encode(userid) + "&password=" + encode(password);
        String setKeyUrl = ldcUrl + "/classes/datacenter/ldcLoginWithKey.php";

        String sessionId = getSessionId(getKeyUrl, setKeyUrl);

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue("session_id", sessionId);
        return resultSet;
    }

    /**
     * A null value stays null; the platform always supports UTF-8, so the fallback to the raw
     * value is not reached in practice.
     */
    private String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private String getSessionId(String getKeyUrl, String setKeyUrl) {

        HttpFetcher fetcher = new HttpFetcher();
        // Stays empty unless the login succeeds and the second request also completes, because any
        // exception skips the assignment.
        String sessionId = "";
        try {
            fetcher.setFollowRedirects(3);
            fetcher.checkHttp(getKeyUrl);

            Cookie[] cookies = fetcher.getCookies();

            String sessionCookieValue = "";
            String loginCookieValue = "";

            // If a cookie name appears more than once, the last value read wins.
            for (Cookie cookie : cookies) {
                if ("PHPSESSID".equals(cookie.getName())) {
                    sessionCookieValue = cookie.getValue();
                } else if ("login".equals(cookie.getName())) {
                    loginCookieValue = cookie.getValue();
                }
            }

            // Success means a login cookie of exactly true and a non-empty session cookie;
            // otherwise the second URL is never requested.
            if ("true".equals(loginCookieValue) && !"".equals(sessionCookieValue)) {
                fetcher.checkHttp(setKeyUrl);
                sessionId = sessionCookieValue;
            }
        } catch (Exception e) {
            String failedUrl = fetcher.getUrlString();
            // the query string carries the credentials, keep it out of the log
            if (failedUrl != null && failedUrl.indexOf('?') >= 0) {
                failedUrl = failedUrl.substring(0, failedUrl.indexOf('?'));
            }
            String errorMessage = failedUrl + " failed, reason: " + e.getMessage();
            logger.error(errorMessage);
        }
        return sessionId;
    }

    @Override
    public void setParameters(Parameters commandElements) {
        ldcUrl = commandElements.get("ldcUrl");
        userid = commandElements.get("userid");
        password = commandElements.get("password");
    }

    @Override
    public String getName() {
        return "GET_DATA_CENTER_SESSION_ID";
    }
}
