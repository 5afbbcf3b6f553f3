/*
 * Builds MailRetrievalParameters from named monitor parameters: the incoming host, credentials,
 * SSL flag, type and port. setMontiorParameters must be called first, since every lookup goes
 * through that field. The port is read last because its default depends on the SSL flag and the
 * IMAP choice.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

public class MailRetrievalParameterInitializer {

    private CommonMonitorParameters monitorParameters;

    public void setMontiorParameters(CommonMonitorParameters montiorParameters) {
        monitorParameters = montiorParameters;
    }

    /**
     * A new object is built on each call, so later changes to the monitor parameters are seen by
     * the next call.
     */
    public MailRetrievalParameters getMailRetrievalParameters() {
        MailRetrievalParameters mailRetrievalParameters = new MailRetrievalParameters();
        mailRetrievalParameters.setHostname(getValue("incomingHost"));
        mailRetrievalParameters.setUsername(getValue("incomingUsername"));
        mailRetrievalParameters.setPassword(getValue("incomingPassword"));
        boolean useSsl = isUseSsl();
        mailRetrievalParameters.setUseSsl(useSsl);

        String incomingType = getValue("incomingType");
        boolean imapEnabled = isImapEnabled(incomingType);
        mailRetrievalParameters.setImapEnabled(imapEnabled);

        Integer incomingPort = getIncomingPortFromInput(imapEnabled, useSsl);
        mailRetrievalParameters.setPort(incomingPort);
        return mailRetrievalParameters;
    }

    public boolean isUseSsl() {
        return monitorParameters.getBooleanParameter("incomingSsl");
    }

    /**
     * A missing or non-numeric incomingPort makes parseInt throw NumberFormatException, so the
     * default is used. For example, IMAP with SSL and an empty port gives 993.
     */
    public int getIncomingPortFromInput(boolean imapEnabled, boolean useSsl) {
        try {
            return Integer.parseInt(getValue("incomingPort"));
        } catch (NumberFormatException e) {
            return getDefaultPort(imapEnabled, useSsl);
        }
    }

    private String getValue(String parameterName) {
        return monitorParameters.getStringParameter(parameterName);
    }

    private boolean isImapEnabled(String incomingType) {
        // The match is case-sensitive; any other value, including null, selects the non-IMAP ports
        // 110 and 995.
        return "IMAP".equals(incomingType);
    }

    /**
     * Standard ports: IMAP 143 or 993 with SSL, otherwise 110 or 995 with SSL.
     */
    public int getDefaultPort(boolean imapEnabled, boolean useSsl) {
        if (imapEnabled) {
            if (useSsl) {
                return 993;
            }
            return 143;
        }

        if (useSsl) {
            return 995;
        }
        return 110;
    }

}
