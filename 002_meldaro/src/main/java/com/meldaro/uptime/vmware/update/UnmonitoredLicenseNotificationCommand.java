/*
 * Builds and sends a plain-text email listing VMware objects whose monitoring was turned off
 * because of a license violation. execute composes the body, wraps it in a text EmailSender and
 * hands it to a VsyncLicenseNotificationEmailSender, which mails it through the session. The body
 * lists compute resources first, with host and virtual machine counts, removing each resource and
 * its descendants from the stored collection. It then lists whatever objects remain by display
 * name.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Sends emails notifying users that resources have been unmonitored because of licensing issues.
 */
public class UnmonitoredLicenseNotificationCommand extends UpdateCommand {

    /**
     * This is the same collection passed to the constructor, and building the body removes entries
     * from it.
     */
    private final Collection<VmwareObject> unmonitoredVmwareObjects;

    public UnmonitoredLicenseNotificationCommand(Collection<VmwareObject> unmonitoredVmwareObjects) {
        this.unmonitoredVmwareObjects = unmonitoredVmwareObjects;
    }

    @Override
    public void execute(Session session) {
        EmailSender emailer = getEmailSender();
        VsyncLicenseNotificationEmailSender mailer = new VsyncLicenseNotificationEmailSender(emailer);
        mailer.mail(session);
    }

    private EmailSender getEmailSender() {
        String subject = "up.time Licensing Notification - Entities unmonitored";
        String emailBody = getEmailBody();
        return EmailSender.getTextEmailSender(subject, emailBody);
    }

    private String getEmailBody() {
        StringBuilder emailBody = new StringBuilder();
        emailBody.append("up.time has disabled monitoring for the following entities because of a license violation: \n\n");

        addClustersAndComputeResources(emailBody);
        // Must follow the compute resource pass, so objects already covered under a listed
        // resource are not listed again.
        addRemainingVmwareObjects(emailBody);

        return emailBody.toString();
    }

    private void addClustersAndComputeResources(StringBuilder emailBody) {
        // Collected into a separate list, so removing from unmonitoredVmwareObjects inside the
        // loop does not disturb the iteration.
        Collection<ComputeResource> allComputeResources = extractAllObjects(ComputeResource.class);
        for (ComputeResource computeResource : allComputeResources) {
            addComputeResourceToMessage(computeResource, emailBody);
            removeComputeResourceAndChildrenFromList(computeResource);
        }
    }

    private void removeComputeResourceAndChildrenFromList(ComputeResource computeResource) {
        this.unmonitoredVmwareObjects.remove(computeResource);

        // Descendants are removed too, so a virtual machine under a listed resource does not
        // reappear on its own line.
        Collection<VmwareObject> descendants = computeResource.getDescendants(new AcceptAllFilter());
        this.unmonitoredVmwareObjects.removeAll(descendants);
    }

    @SuppressWarnings("unchecked")
    private <T extends ComputeResource> Collection<T> extractAllObjects(Class<T> klass) {
        Collection<T> result = new ArrayList<T>();

        for (VmwareObject vmwareObject : this.unmonitoredVmwareObjects) {
            // Matches the given class and any subclass of it.
            if (klass.isAssignableFrom(vmwareObject.getClass())) {
                result.add((T) vmwareObject);
            }
        }

        return result;
    }

    private void addComputeResourceToMessage(ComputeResource computeResource, StringBuilder emailBody) {
        emailBody.append(computeResource.getDisplayName());

        // Compute resources constitute of both host systems and virtual machines - but individual host systems might not be monitored.
        // In that case, we really only care to differentiate multiple hosts from single hosts.
        Collection<HostSystem> hostSystems = computeResource.getDescendantsOfType(HostSystem.class);
        int numberOfHostSystems = hostSystems.size();
        // The host count appears only when there is more than one host: a resource with 3 hosts
        // and 12 VMs gives "Name, Host Systems: 3, Virtual Machines: 12", while one with a single
        // host gives "Name, Virtual Machines: 12".
        if (numberOfHostSystems > 1) {
            emailBody.append(", Host Systems: " + numberOfHostSystems);
        }

        int numberOfVirtualMachines = computeResource.getDescendantsOfType(VirtualMachine.class).size();
        emailBody.append(", Virtual Machines: " + numberOfVirtualMachines);
        emailBody.append("\n");
    }

    private void addRemainingVmwareObjects(StringBuilder emailBody) {
        // Each remaining object gets one line with only its display name and no counts.
        for (VmwareObject vmwareObject : this.unmonitoredVmwareObjects) {
            emailBody.append(vmwareObject.getDisplayName());
            emailBody.append("\n");
        }
    }
}
