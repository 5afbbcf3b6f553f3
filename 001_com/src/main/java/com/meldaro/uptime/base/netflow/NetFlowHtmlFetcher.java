/*
 * Fetches NetFlow search results as HTML for one element IP. getHtml builds a query-style POST
 * body from the IP and the configured time range. It posts that body with HttpFetcher to the URL
 * that NetFlowUrl derives from the configuration, sending a user-id cookie and a one-minute
 * timeout. Failures are logged and rethrown with messages for the caller.
 */
package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.erdc.http.HttpFetcher;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class NetFlowHtmlFetcher {

    private Logger logger = LogManager.getLogger(this.getClass());
    private final NetFlow netFlowConfig;
    private final String timeRange;

    public NetFlowHtmlFetcher(NetFlow netFlowConfig, String timeRange) {
        this.netFlowConfig = netFlowConfig;
        this.timeRange = timeRange;
    }
    
    public String getHtml(String elementIp) throws Exception {
        String postRequest = getPostRequest(elementIp);        
        return retrieveHtml(postRequest);
    }

    private String retrieveHtml(String postRequest) throws Exception {
        NetFlowUrl url = new NetFlowUrl(netFlowConfig);
        // The specific catches must come before the general one. An unknown host or a timeout is
        // rethrown as the same exception type with a readable message. Anything else becomes a
        // plain Exception, and the URL and request are written only to the log.
        try {
            return fetchUrl(url, postRequest);
        } catch (UnknownHostException e) {
            String message = "Unknown netflow host: " + netFlowConfig.getHostname();
            logger.error(message);
            throw new UnknownHostException(message);
        } catch (SocketTimeoutException e) {
            String message = "Timed out while trying to connect to netflow host.";
            logger.error(message);
            throw new SocketTimeoutException(message);
        } catch (Exception e) {
            logger.error("Couldn't retrieve url: " + url.getUrlToScrape() + " with request: "
                    + postRequest);
            throw new Exception(
                    "Error occurred while trying to retrieve netflow data");
        }
    }

    private String fetchUrl(NetFlowUrl url, String postRequest) throws Exception {
        HttpFetcher fetcher = new HttpFetcher();
        fetcher.setPostString(postRequest);
        fetcher.setCookiesToSend(getUserIdCookie());
        fetcher.setTimeout(TimeInterval.ONE_MINUTE);
        return fetcher.checkHttp(url.getUrlToScrape());
    }
    
    private String getUserIdCookie() {
        return netFlowConfig.getHostname() + ":userid:1:/cgi-bin/status.cgi";
    }

    /**
     * timeRange must be a name that NetFlowDateRange recognises; otherwise the start is null and
     * asSeconds throws. The range is computed from the moment of each call.
     */
    private String getPostRequest(String elementIp) {
        NetFlowDateRange netFlowDateRange = new NetFlowDateRange();
        NetFlowDateRange dateRange = netFlowDateRange.createFor(new Date(), timeRange);
        long startTime = asSeconds(dateRange.getStart());
        long end = asSeconds(dateRange.getEnd());
        return "ajax=search&searchOption=host&searchString=" + elementIp
                + "&startDateEpoch=" + startTime + "&endDateEpoch=" + end + "&devices=ALL";
    }

    /**
     * Integer division drops the milliseconds; for example, 1500 ms becomes 1 second.
     */
    private long asSeconds(Date date) {
        return date.getTime() / 1000;
    }
}
