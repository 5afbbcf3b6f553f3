/*
 * Compares this server's clock with the millisecond time that the remote diagnostics page returns
 * as plain text, and reports whether the two agree within one minute.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.erdc.http.HttpFetcher;

public class RemoteTimeChecker {

    private String ldcUrl;

    public Boolean checkRemoteUpToSync() {
        HttpFetcher fetcher = new HttpFetcher();
        try {
            String result = fetcher.checkHttp(ldcUrl + "/diagnostics.php");
            Long localTime = System.currentTimeMillis();
            Long remoteTime = Long.parseLong(result);
            long drift = Math.abs(remoteTime - localTime);
            // allowed drift of one minute
            if (drift <= 60000L) {
                return true;
            }
        } catch (Exception e) {
            // Null, unlike false, means the remote time could not be fetched or parsed.
            return null;
        }
        return false;
    }

    public void setLdcUrl(String ldcUrl) {
        this.ldcUrl = ldcUrl;
    }
}
