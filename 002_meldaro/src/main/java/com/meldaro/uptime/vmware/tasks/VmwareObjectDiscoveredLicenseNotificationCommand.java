/*
 * Sends one plain-text licensing email that lists the compute resources passed in, or nothing when
 * there are none. `execute` builds the subject and body, wraps the resulting `EmailSender` in a
 * `VsyncLicenseNotificationEmailSender`, and mails it through the given session. The body has one
 * line per resource. Clusters show host and virtual machine counts, and every other compute
 * resource shows only its virtual machine count. Both counts are the sizes of the resource's
 * descendant lists of that type.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.update.UpdateCommand;
import com.meldaro.uptime.vmware.update.VsyncLicenseNotificationEmailSender;

import java.util.Collection;

public class VmwareObjectDiscoveredLicenseNotificationCommand extends UpdateCommand
{
	/**
	 * Held by reference and not copied, so the caller's collection is read only when `execute`
	 * runs. Its iteration order sets the order of the lines in the body.
	 */
	private final Collection<ComputeResource> violatedComputeResources;

	public VmwareObjectDiscoveredLicenseNotificationCommand(Collection<ComputeResource> computeResourceViolators)
	{
		violatedComputeResources = computeResourceViolators;
	}

	@Override
	public void execute(Session session)
	{
		// With an empty collection no email is built or sent.
		if (violatedComputeResources.isEmpty()) return;

		EmailSender emailer = getEmailSender();
		VsyncLicenseNotificationEmailSender mailer = new VsyncLicenseNotificationEmailSender(emailer);
		mailer.mail(session);
	}

	private EmailSender getEmailSender()
	{
		String subject = "up.time Licensing Notification - Unable to add entire VMware inventory";
		String body = getFormattedBody();

		return EmailSender.getTextEmailSender(subject, body);
	}

	private String getFormattedBody()
	{
		StringBuilder body = new StringBuilder();

		body.append("up.time could not add all vSphere clusters and hosts; the up.time license system count has been exceeded.\n\n" +
				"Unable to license the following elements:\n");

		for (ComputeResource computeResource : violatedComputeResources)
		{
			int hostCount = getHostCount(computeResource);
			int virtualMachineCount = getVirtualMachineCount(computeResource);

			// Only the `ClusterComputeResource` managed object type gets the host count. Any other
			// compute resource gets the shorter line, and the host count computed above goes
			// unused for it.
			if (computeResource.is(ManagedObjectType.ClusterComputeResource))
			{
				addClusterMessage(body, computeResource, hostCount, virtualMachineCount);
			}
			else
			{
				addStandaloneComputeResourceMessage(body, computeResource, virtualMachineCount);
			}
		}

		return body.toString();
	}

	private void addClusterMessage(StringBuilder body, ComputeResource computeResource, int hostCount, int vmCount)
	{
		String name = computeResource.getDisplayName();
		// For example, a cluster named "prod" with 3 hosts and 40 VMs appends " - prod: 3 host, 40
		// virtual machines " followed by a newline.
		body.append(" - " + name + ": " + hostCount + " host, " + vmCount + " virtual machines \n");
	}

	private void addStandaloneComputeResourceMessage(StringBuilder body, ComputeResource computeResource, int vmCount)
	{
		String name = computeResource.getDisplayName();
		body.append(" - " + name + ": " + vmCount + " virtual machines \n");
	}

	private int getVirtualMachineCount(ComputeResource computeResource)
	{
		return computeResource.getDescendantsOfType(VirtualMachine.class).size();
	}

	private int getHostCount(ComputeResource computeResource)
	{
		return computeResource.getDescendantsOfType(HostSystem.class).size();
	}
}
