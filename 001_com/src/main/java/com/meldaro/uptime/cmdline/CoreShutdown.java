/*
 * Command-line tool that asks the running core to shut down: it sends a GET with command=SHUTDOWN
 * to the command port from the startup configuration on the local host. Any failure, including a
 * read timeout, prints only the exception message to standard error.
 */
package com.meldaro.uptime.cmdline;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.StartupConfig;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class CoreShutdown {
    public static void main(String[] args) {
        try {
            StartupConfig config = Uptime.getStartupConfig();
            HttpClient client = new HttpClient();
            GetMethod cmd =
                new GetMethod(
                    "http://localhost:" + config.getCommandPort() +
                    "/command?command=SHUTDOWN"
                );
            cmd.setParams(getParameters());
            client.executeMethod(cmd);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * A socket read timeout of 5000 ms keeps the tool from waiting without limit for a reply.
     */
    private static HttpMethodParams getParameters() {
        final int fiveSeconds = 5000;
		HttpMethodParams params = new HttpMethodParams();
        params.setSoTimeout(fiveSeconds);
        return params;
    }
}
