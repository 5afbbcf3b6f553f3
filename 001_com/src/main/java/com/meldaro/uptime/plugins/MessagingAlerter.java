/*
 * Sends one alert to every recipient: execute starts from a subclass header and appends one
 * formatted line per NotifiableItem. For each recipient it looks up the address and time period
 * for the subclass's alert type. Recipients outside their period, or without an address, are
 * reported but skipped; otherwise the subclass's send is called. Recipients must be set through
 * setAll or setUsers before execute runs.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class MessagingAlerter extends Alerter {
    private Logger logger = LogManager.getLogger(MessagingAlerter.class);

    protected String getResponseHeader() {
        return null;
    }

    protected abstract Alerter.AlertType getMailType();

    protected abstract String send(String address);

    @Override
    public String execute() {
        Alerter.AlertType alertType = getMailType();
        String result = getResponseHeader();
        Collection<NotifiableItem> notifiables = getNotifiableItems();
        // Example: two recipients, one sent to and one without an address, give the header
        // followed by two "--" lines.
        for (NotifiableItem notifiableItem : notifiables) {
            String name = notifiableItem.getNotficationName();
            String address = notifiableItem.getAddress(alertType);
            CombinedTimePeriod timePeriod = notifiableItem.getTimePeriod(alertType);
            result += alert(name, address, timePeriod, alertType);
        }
        
        return result;
    }

    private String alert(String name, String address, CombinedTimePeriod timePeriod, Alerter.AlertType alertType) {

        String result = "";

        // The time window is checked first, so a recipient outside it is reported as restricted
        // even when no address is set.
        if (checkTimePeriod(timePeriod)) {
            if (isAddressEmpty(address)) {
                result = name + " does not have a " + alertType
                        + " address set; not sent";
                logger.warn(result);
            } else {
                logger.info("Sending " + alertType + " to " + name + " (" + address + ") " + getSubject());
                result = send(address);
            }
        } else {
            result = name + " only accepts " + alertType + ": "
                    + timePeriod.getDefinition();
            logger.debug(result);
        }
        return formatSubResponse(result);
    }

    private boolean isAddressEmpty(String emailAddress) {
        return (emailAddress == null || emailAddress.length() == 0);
    }
}
