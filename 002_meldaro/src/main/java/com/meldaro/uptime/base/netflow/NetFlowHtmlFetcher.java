/*
 * Fetches NetFlow search results for one element IP from the configured server's status page.
 * getHtml builds a form-encoded POST body holding the IP and an epoch-second window, derived from
 * the time range name and the current time. retrieveHtml posts it with a user-id cookie and a
 * one-minute timeout. Failures are logged and rethrown with shorter messages.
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
	private static final Logger logger = LogManager.getLogger(NetFlowHtmlFetcher.class);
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
        String html;
		try {
			html = fetchUrl(url, postRequest);
		}
		catch (UnknownHostException e) {
			String message = "Unknown netflow host: " + netFlowConfig.getHostname();
			logger.error(message);
			throw new UnknownHostException(message);
		}
		catch (SocketTimeoutException e) {
			String message = "Timed out while trying to connect to netflow host.";
			logger.error(message);
			throw new SocketTimeoutException(message);
		}
		catch (Exception e) {
			logger.error("Couldn't retrieve url: " + url.getUrlToScrape() + " with request: " + postRequest);
			throw new Exception("Error occurred while trying to retrieve netflow data");
		}
        return html;
    }

    private String fetchUrl(NetFlowUrl url, String postRequest) throws Exception {
        HttpFetcher fetcher = new HttpFetcher();
		fetcher.setPostString(postRequest);
		// The cookie is the configured host name joined to a fixed userid string for the status
		// page.
		fetcher.setCookiesToSend(getUserIdCookie());
		fetcher.setTimeout(TimeInterval.ONE_MINUTE);
        return fetcher.checkHttp(url.getUrlToScrape());
    }

    private String getUserIdCookie() {
        return netFlowConfig.getHostname() + ":userid:1:/cgi-bin/status.cgi";
    }

    private String getPostRequest(String elementIp) {
        NetFlowDateRange netFlowDateRange = new NetFlowDateRange();
        // NetFlowDateRange turns the time range name into concrete start and end dates relative to
        // now.
        NetFlowDateRange dateRange = netFlowDateRange.createFor(new Date(), timeRange);

        // Dates are sent as epoch seconds: 1,700,000,000,123 ms becomes 1,700,000,000 by integer
        // division, dropping the milliseconds.
        long startTime = asSeconds(dateRange.getStart());
        long endTime = asSeconds(dateRange.getEnd());
        return "ajax=search&searchOption=host&searchString=" + elementIp + "&startDateEpoch="
			    + startTime + "&endDateEpoch=" + endTime + "&devices=ALL";
    }

    private long asSeconds(Date date) {
        return date.getTime() / 1000;
    }
}
