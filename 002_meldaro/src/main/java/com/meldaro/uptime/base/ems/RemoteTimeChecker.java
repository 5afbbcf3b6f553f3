/*
 * Compares the remote clock with the local one. It fetches diagnostics.php under ldcUrl and parses
 * the reply as a millisecond count. The result is three-valued: true if the gap is within one
 * minute, false if larger, null if the fetch or the parse throws.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.erdc.http.HttpFetcher;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class RemoteTimeChecker {

    private static final Logger logger = LogManager.getLogger(RemoteTimeChecker.class);
    private String ldcUrl;

    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "REC_CATCH_EXCEPTION", justification = "Desired behavior is to catch all exceptions and log them at error level")
    public Boolean checkRemoteUpToSync() {
        HttpFetcher httpFetcher = new HttpFetcher();
        try {
            String result = httpFetcher.checkHttp(ldcUrl + "/diagnostics.php");
            Long localTime = System.currentTimeMillis();
            Long remoteTime = Long.parseLong(result);
            // The limit is 60000 ms and the gap is absolute, so a remote clock 1000 ms ahead
            // passes and one 61000 ms behind fails.
            long maxDiff = 60000;
            long diff = Math.abs(remoteTime - localTime);
            if (diff <= maxDiff) {
                return true;
            }
        } catch (Exception e) {
            logger.error("Couldn't check remote up to sync: " + e.getMessage());
            return null;
        }
        return false;
    }

    public void setLdcUrl(String ldcUrl) {
        this.ldcUrl = ldcUrl;
    }

}
