/*
 * Sends license commands over HTTP to the Monitoring Station's command servlet and maps the
 * plain-text reply to a ServletResponse. Both public methods go through getServletResponseTo,
 * which builds the URL from the configured servlet address, fetches it, and turns a failed fetch
 * or an unknown reply into ERROR. runReload only logs the outcome, while the validity check throws
 * on anything but VALID or INVALID.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.http.HttpFetcher;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LicenseProxyCommandExecutor {

    private static final Logger logger = LogManager
            .getLogger(LicenseProxyCommandExecutor.class);

    private static final String ERROR_COMMUNICATING_MESSAGE = "Error communicating with the Monitoring Station (check UI-Only Instance configuration)";
    private static final String UNEXPECTED_RESPONSE_MESSAGE = "Monitoring Station gave an unexpected response.";
    private static final String UI_ONLY_INSTANCE_MESSAGE = "Monitoring Station is not a core but another UI-Only Instance";

    public static void runReload() {
        logger.debug("Running License Reload on Monitoring Station...");
        // An empty string adds no query parameters beyond command and subCommand.
        ServletResponse output = getServletResponseTo("RELOAD", "");

        if (output.is(ServletResponse.OK)) {
            logger.debug("License Reload on Monitoring Station succeeded.");
        } else {
            logger.debug("License Reload on Monitoring Station failed.");
        }
    }

    /**
     * Returns true on VALID and false on INVALID; OK, UI_INSTANCE and ERROR all throw, so callers
     * can tell a negative answer from a failed request.
     */
    public static boolean runCheckValidityIfSystemMonitored(EntityTypes.SystemType hostType, int hostSubtypeId) throws Exception {
        boolean result = false;
        logger.debug("Running License Validity Check on Monitoring Station...");
        // The leading ampersand is needed because this text is appended directly after the
        // subCommand value.
        ServletResponse output = getServletResponseTo("CHECK_VALIDITY_IF_SYSTEM_MONITORED", "&hostTypeId=" + hostType.id + "&hostSubtypeId=" + hostSubtypeId);

        if (output.is(ServletResponse.VALID)) {
            result = true;
        } else if (output.is(ServletResponse.INVALID)) {
            result = false;
        } else {
            throw new Exception(ERROR_COMMUNICATING_MESSAGE);
        }
        return result;
    }

    private static ServletResponse getServletResponseTo(String command, String additionalQueryParameters) {
        final String OK = "OK";
        final String VALID = "VALID";
        final String INVALID = "INVALID";
        final String UI_INSTANCE = "UI_INSTANCE";
        HttpFetcher fetcher = new HttpFetcher();
        // Nothing here is URL-encoded, so command and additionalQueryParameters must already be
        // valid query text.
        String url = Uptime.getConfiguration().getUiOnlyInstanceMonitoringStationCommandServletUrl() + "?command=LICENSE_PROXY&subCommand=" + command +
                additionalQueryParameters;
        String output = null;
        ServletResponse response;
        try {
            output = fetcher.checkHttp(url);
            // Matching uses String.equals, so it is exact and case-sensitive; any other text, such
            // as a reply with extra whitespace, ends in ERROR.
            if (OK.equals(output)) {
                response = ServletResponse.OK;
                logger.debug("Monitoring Station reloaded its license.");
            } else if (VALID.equals(output)) {
                response = ServletResponse.VALID;
                logger.debug("Monitoring Station says License Valid.");
            } else if (INVALID.equals(output)) {
                response = ServletResponse.INVALID;
                logger.debug("Monitoring Station says License Invalid.");
            } else if (UI_INSTANCE.equals(output)) {
                response = ServletResponse.UI_INSTANCE;
                logger.debug(UI_ONLY_INSTANCE_MESSAGE);
            } else {
                response = ServletResponse.ERROR;
                logger.debug(UNEXPECTED_RESPONSE_MESSAGE);
            }
        } catch (Exception e) {
            response = ServletResponse.ERROR;
            logger.debug(ERROR_COMMUNICATING_MESSAGE);
        }

        return response;
    }

    enum ServletResponse {
        OK,
        VALID,
        INVALID,
        UI_INSTANCE,
        ERROR;

        /**
         * Comparing ordinals of constants from the same enum gives the same answer as ==.
         */
        private boolean is(ServletResponse other) {
            return this.ordinal() == other.ordinal();
        }
    }
}
