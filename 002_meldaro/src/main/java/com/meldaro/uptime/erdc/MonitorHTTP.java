/*
 * Checks an HTTP or HTTPS page through an HttpChecker and records the state, message, page body
 * and expected text as monitor variables. setParameters fills defaults and copies the optional
 * parameters into the checker, so it must run before monitor(). Results are wrapped in
 * MonitorHTTPErdcResult so they use the plain-message formatter.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ProxyConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;
import com.meldaro.uptime.erdc.http.HttpChecker;

public class MonitorHTTP extends MonitorWithMonitorVariables {
    /**
     * Request path. It defaults to the site root and is replaced by the string_to_send parameter
     * when that is present.
     */
    private String uri = "/";
    /**
     * Codes handed to the checker for how to treat redirects; R_FOLLOW asks it to follow them.
     */
    private static final int R_OK = 0;
    private static final int R_WARN = 1;
    private static final int R_CRIT = 2;
    private static final int R_FOLLOW = 3;

    private HttpChecker checker = new HttpChecker();

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);

        // Checked after super.setParameters, so a port already configured there wins and 80 is
        // only a fallback for null.
        Integer port = this.getPort();
        if (port == null) {
            this.setPort(80);
        }

        String value = params.get("string_to_send");
        if (value != null) {
            uri = value;
        }

        this.configureChecker(params);

    }

    private void configureChecker(Parameters params) {

        String value = params.get("timeout");
        if (value != null) {
            this.setTimeout(value);
        }
        // Always applied, even without a timeout parameter, so the checker gets whatever timeout
        // the monitor holds by default.
        this.checker.setTimeout(this.getTimeout());

        value = params.get("authentication");
        if (value != null) {
            this.checker.setAuthentication(value);
        }

        value = params.get("virtual_host");
        if (value != null) {
            this.checker.setVirtualHost(value);
            // A virtual host is used as the hostname only when no hostname was configured.
            if (!isHostnameAvailable()) {
                this.setHostname(value);
            }
        }

        // The redirect mode reaches the checker only when the parameter exists; otherwise the
        // checker keeps its own default.
        int follow_redirs = R_OK;
        value = params.get("follow_redirects");
        if (value != null) {
            follow_redirs = this.convertFollowRedirects(value);
            this.checker.setFollowRedirects(follow_redirs);
        }

        value = params.get("post_string");
        if (value != null) {
            this.checker.setPostString(value);
        }

        value = params.get("cookies");
        if (value != null) {
            this.checker.setCookiesToSend(value);
        }

        value = params.get("agentheader");
        if (value != null) {
            this.checker.setAgentHeader(value);
        }

        // Goes through the overridable loadConfig(), so a subclass can supply the proxy
        // configuration.
        final UptimeConfig config = loadConfig();
        final ProxyConfig httpProxy = config.getHttpProxy();
        this.checker.setHttpProxy(httpProxy);

        // With this off, the checker's own status and message describe HTTP error codes instead of
        // a failure being raised.
        this.checker.setFailOnHttpStatus(false);
    }

    protected UptimeConfig loadConfig() {
        return Uptime.getConfiguration();
    }

    /**
     * Matching ignores case, and an unrecognised value falls back to R_OK. For example "warning"
     * gives 1, "Follow" gives 3 and "retry" gives 0.
     */
    public int convertFollowRedirects(String value) {
        int follow_redirs = R_OK;
        if (value.equalsIgnoreCase("OK")) {
            follow_redirs = R_OK;
        }
        if (value.equalsIgnoreCase("WARNING")) {
            follow_redirs = R_WARN;
        }
        if (value.equalsIgnoreCase("CRITICAL")) {
            follow_redirs = R_CRIT;
        }
        if (value.equalsIgnoreCase("FOLLOW")) {
            follow_redirs = R_FOLLOW;
        }
        return follow_redirs;
    }

    @Override
    protected void monitor() {
        String expected = "";
        String pageContent = "";
        if (isHostnameAvailable()) {
            pageContent = checker.checkHttp(this.isUsingSsl(), this.getHostname(), this.getPort(), uri);

            // A null body is stored as an empty string so the "output" variable always has a
            // value.
            if (pageContent == null) {
                pageContent = "";
            }

            setMessage(checker.getMessage());
            expected = checker.getExpected();
            setState(checker.getStatus());
            addVariable("output", pageContent);
            addVariable("expected", expected);
        } else {
            setState(ErdcTransientState.CRIT);
        }
    }

    private boolean isHostnameAvailable() {
        String hostname = this.getHostname();
        return hostname != null && !hostname.equals("");
    }

    public void setChecker(HttpChecker checker) {
        // Replaces the checker without configuring it. Settings already applied by setParameters
        // stay on the old checker unless this is called first.
        this.checker = checker;
    }

    @Override
    protected MonitorVariablesErdcResult createErdcResult() {
        MonitorVariablesErdcResult result = new MonitorHTTPErdcResult(this.getErdcTransientState(), this.getMessage());
        return this.configureErdcResult(result);
    }

}
