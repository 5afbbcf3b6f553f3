/*
 * Update command that emails a user group the compute resources that could not be added because
 * the licensed system count would be exceeded. Callers collect resources with addComputeResource.
 * execute then builds one message whose body lists them, looks up the group's addresses and sends
 * the message once per address. With no collected resources, nothing is built or sent.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.display.UserEmailListByGroupLoader;
import com.meldaro.uptime.base.util.EmailCreator;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.update.UpdateCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class NotifyLicenseViolationCommand implements UpdateCommand {

    private Logger logger = LogManager.getLogger(getClass());
    private final Long userGroupId;
    private final Collection<ComputeResource> violatedComputeResources;

    public NotifyLicenseViolationCommand(VirtualCenter vc) {
        VirtualCenterSettings settings = vc.getSettings();
        // The group id may be null. getEmailAddresses then returns no addresses, so nothing is
        // mailed.
        userGroupId = settings.getLicensingUseGroupId();
        violatedComputeResources = new ArrayList<ComputeResource>();
    }

    public void execute(Session session) {
        if (violatedComputeResources.isEmpty()) {
            return;
        }

        // All recipients share one message object. Each send first replaces its TO recipient, so
        // every address gets its own send with only itself as recipient.
        MimeMessage envelope = getEmailEnvelope();
        Collection<InternetAddress> emails = getEmailAddresses();

        for (InternetAddress address : emails) {
            sendEmail(envelope, address);
        }
    }

    private void sendEmail(MimeMessage envelope, InternetAddress address) {
        // A message that could not be built is null, so every send is skipped. Send errors are
        // logged at debug level, and the loop goes on to the next address.
        if (envelope == null) return;
        try {
            envelope.setRecipient(Message.RecipientType.TO, address);
            Transport.send(envelope);
        } catch (AddressException ae) {
            log(ae.getMessage());
        } catch (MessagingException e) {
            log(e.getMessage());
        }
    }

    private MimeMessage getEmailEnvelope() {
        try {
            EmailCreator reportEmailer = new EmailCreator();
            MimeMessage envelope = reportEmailer.getEmailMessage();
            envelope.setSubject("up.time Alert - Unable to add entire VMware inventory");
            envelope.setText(getFormattedBody());
            return envelope;
        } catch (MessagingException e) {
            this.log("Can't create email message to send out; check up.time mail settings");
            return null;
        }
    }

    private Collection<InternetAddress> getEmailAddresses() {
        Collection<InternetAddress> addresses = new ArrayList<InternetAddress>();
        if (userGroupId == null) return addresses;

        UserEmailListByGroupLoader loader = new UserEmailListByGroupLoader();
        loader.setUserGroupId(userGroupId);
        List<String> emails = (List) loader.load();

        // Addresses that InternetAddress rejects are dropped silently, so one bad entry does not
        // stop mail to the rest.
        for (String email : emails) {
            try {
                InternetAddress inetAddr = new InternetAddress(email);
                addresses.add(inetAddr);
            } catch (AddressException e) {
                // ignore badly formatted email
            }
        }

        return addresses;
    }

    private String getFormattedBody() {
        com.talverex.teechart.misc.StringBuilder body = new com.talverex.teechart.misc.StringBuilder();

        body.append("up.time could not add all vSphere clusters and hosts; the up.time license system count has been exceeded.\n\n");

        // Each resource adds one line and is also logged at info level. For example, a resource
        // named web with 4 hosts gives " - web: 4 system(s)", and a null host count prints as
        // null.
        for (ComputeResource computeResource : violatedComputeResources) {
            String name = computeResource.getDisplayName();
            Integer hostCount = computeResource.getHostCount();
            String line = " - " + name + ": " + hostCount + " system(s)";

            body.append(line + "\n");
            logger.info("Could not add (" + computeResource.getDisplayName() + ") with " + computeResource.getHostCount() +
                        " host systems - would violate license.");
        }

        return body.toString();
    }

    private void log(String message) {
        logger.debug(message);
    }

    public void addComputeResource(ComputeResource computeResource) {
        violatedComputeResources.add(computeResource);
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what execute sends.
     */
    public Collection<ComputeResource> getComputeResources() {
        return violatedComputeResources;
    }
}
