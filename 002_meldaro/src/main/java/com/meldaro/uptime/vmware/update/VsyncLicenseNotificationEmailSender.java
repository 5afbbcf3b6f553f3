/*
 * Sends the license notification email once to each distinct address in one notification group.
 * The group's id comes from a stored configuration property. mail looks up that property, parses
 * its value as a group id and loads the group. It then collects the group's notifiable users and
 * lists for the current time and passes them through an email AlertingValidator. The accepted
 * addresses are deduplicated, and each is sent through the shared EmailSender. If the property or
 * the group is missing, no mail goes out. Validation errors and send failures are only written to
 * the debug log.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.alerting.Alerter;
import com.meldaro.uptime.base.alerting.utils.AlertingValidator;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.users.NotifiableItem;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupLoader;
import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VsyncLicenseNotificationGroupIdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VsyncLicenseNotificationEmailSender {
    private static final Logger logger = LogManager.getLogger(VsyncLicenseNotificationEmailSender.class);

    /**
     * May be null; mail still resolves the addresses, but sendEmail then skips every send.
     */
    private final EmailSender emailer;

    public VsyncLicenseNotificationEmailSender(EmailSender emailer) {
        this.emailer = emailer;
    }

    /**
     * A failed send for one address is logged and the loop moves on to the next. A
     * NumberFormatException from a non-numeric group id is not caught and leaves this method.
     */
    public void mail(Session session) {
        for (String emailAddress : getEmailAddresses(session)) {
            sendEmail(emailer, emailAddress);
        }
    }

    private Collection<String> getEmailAddresses(Session session) {
        NotificationGroup notificationGroup = getVsyncLicenseNotificationGroup(session);
        // A missing property or group gives an empty list, so the loop in mail does nothing.
        if (notificationGroup == null) {
            return new ArrayList<>();
        }
        return getEmailAddresses(notificationGroup);
    }

    private Collection<String> getEmailAddresses(NotificationGroup notificationGroup) {
        // One instant is passed to both the item lookup and the validator, so both judge against
        // the same time.
        final Date now = new Date();
        Collection<NotifiableItem> items = getNotifiableItems(notificationGroup, now);
        Collection<String> allEmailAddresses = getValidatedItems(items, now);
        return filterDuplicates(allEmailAddresses);
    }

    private Collection<String> filterDuplicates(Collection<String> allEmailAddresses) {
        // The HashSet drops repeated addresses, so a user who is also reached through a list gets
        // one mail. The send order is not kept.
        return new HashSet<>(allEmailAddresses);
    }

    private Collection<NotifiableItem> getNotifiableItems(NotificationGroup notificationGroup, Date now) {
        NotificationInfo info = new NotificationInfo();
        info.setState("VMWARE");

        Collection<NotifiableItem> items = new ArrayList<>();
        // An empty map is passed as the visible entities per user, so the user lookup gets no
        // entity visibility data.
        Map<Long, List<Long>> visibleEntitiesByUser = Collections.emptyMap();
        items.addAll(notificationGroup.getNotifiableUsers(info, visibleEntitiesByUser, now));
        items.addAll(notificationGroup.getNotifiableLists(info, now));
        return items;
    }

    private Collection<String> getValidatedItems(Collection<NotifiableItem> items,
                                                 Date now) {
        AlertingValidator validator = new AlertingValidator(Alerter.AlertType.Email, now);
        for (NotifiableItem notifiableItem : items) {
            validator.addNotifiableCandidate(notifiableItem);
        }
        logErrors(validator);
        // Only addresses the validator accepted are returned; rejected candidates appear only in
        // its error messages.
        return validator.getAddressesToSend();
    }

    private void logErrors(AlertingValidator validator) {
        Collection<String> errorMessages = validator.getErrorMessages();
        if (!errorMessages.isEmpty()) {
            // All validator errors go on one debug line, joined by ", "; nothing is logged when
            // there are none.
            String errors = Imploder.implode(", ", errorMessages);
            logger.debug(errors);
        }
    }

    private NotificationGroup getVsyncLicenseNotificationGroup(Session session) {
        VsyncLicenseNotificationGroupIdLoader loader = new VsyncLicenseNotificationGroupIdLoader();
        ConfigurationProperty property = loader.load(session);
        if (property == null) {
            return null;
        }

        // Long.valueOf throws NumberFormatException for a null or non-numeric property value.
        Long notificationGroupId = Long.valueOf(property.getValue());
        return loadNotificationGroup(notificationGroupId, session);
    }

    private NotificationGroup loadNotificationGroup(Long notificationGroupId, Session session) {
        NotificationGroupLoader loader = new NotificationGroupLoader();
        loader.setId(notificationGroupId);
        return loader.load(session);
    }

    private void sendEmail(EmailSender emailer, String emailAddress) {
        // A null emailer turns every send into a no-op.
        if (emailer == null)
            return;

        try {
            emailer.sendEmail(emailAddress);
        } catch (AddressException ae) {
            logger.debug(ae.getMessage());
        } catch (MessagingException e) {
            logger.debug(e.getMessage());
        }
    }
}
