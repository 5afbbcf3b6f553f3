/*
 * Rebuilds the tooltip table from scratch. install(Session) first deletes every existing row, then
 * builds one Tip per section and subsection pair and writes each through saveTip on the same
 * session it was given. The delete must run before the saves; otherwise the new rows would be
 * wiped or would sit beside copies from an earlier run. Several pages share one body of text
 * through local strings (serverVirtualizationTip, serviceMapText, exampleTimePeriods), so one edit
 * updates every pair that uses it. main only constructs the installer and hands control to the
 * no-argument install() that this class inherits from Installer.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.Tip;
import com.meldaro.uptime.guisupport.TipTable;

public class ToolTipInstaller extends Installer {

	/**
	 * Standalone entry point: it ignores args and calls the inherited no-argument install(), not
	 * the install(Session) overload below, so it supplies no Session of its own.
	 */
	public static void main(String[] args) {
		ToolTipInstaller installer = new ToolTipInstaller();
		installer.install();
	}

	/**
	 * Builds an AllRecordsDeleter over a fresh TipTable and runs it once. It is called only at the
	 * top of install(Session), so after a full run the table holds exactly the rows saved in that
	 * call. Running the installer twice therefore leaves one row per pair rather than two.
	 */
	private void emptyToolTipTable(Session session) {
		// Clear the tooltips table in preparation for saving the new ones.
		AllRecordsDeleter deleter = new AllRecordsDeleter(new TipTable());
		// The deleter takes its connector from the same session object that every later saveTip
		// call receives, so the clear and the inserts go through one session.
		deleter.setConnectorFromSession(session);
		deleter.execute();
	}

	/**
	 * Writes tips in a fixed order: clear, then one save per pair. If any execute throws, the
	 * method stops there, and only the tips before that point have been written since the clear.
	 * To add a tip, create a new Tip, set its section, subsection and text, and call saveTip after
	 * emptyToolTipTable has run.
	 */
	@Override
	public void install(Session session) {
		emptyToolTipTable(session);

		// Each tip gets a fresh Tip instance, so a field set on one tip never leaks into the next.
		// For example, showOnEms is true on the second tip, but the third tip
		// (MyInfrastructureView) never calls setShowOnEms. Because it is a new object, it keeps
		// Tip's default rather than inheriting true.
		Tip tip = new Tip();
		tip.setSection("MyInfrastructure");
		tip.setSubSection("content");
		// The text is stored as HTML markup, and the literal \n characters stay in the saved
		// string next to the <br/> tags. Only the tags produce visible line breaks when the markup
		// is rendered as HTML.
		tip.setText("Please click on 'Auto-Discovery' to scan your network for systems to add to up.time.\n<br/>\nRight click on elements in the tree to perform additional actions.\n<br/>\nFor more information on how to use up.time, please try out our <a href=\"http://support.vendor.example/tutorials.php\" target=\"_BLANK\">tutorials</a>\n<br/>");
		// Only the first two tips set this flag explicitly, false here and true at the
		// AddEditDatacenter tip. Every later tip leaves it at whatever the Tip constructor gives.
		tip.setShowOnEms(false);
		saveTip(session, tip);

		// Reassigning the variable after saveTip returns leaves the saved object alone; nothing
		// else in this method reads the previous Tip again.
		tip = new Tip();
		tip.setSection("AddEditDatacenter");
		tip.setSubSection("content");
		tip.setText("<p>Add Datacenters to the Enterprise Monitoring Station to aggregate metrics in a single repository, and enable enterprise-wide monitoring, alerting, and reporting.</p><p>A Datacenter's short name should be succinct, yet meangingful; it will be used as a prefix to identify all Elements from that Datacenter when creating Applications, SLAs, and Views.</p><p>Before adding a Datacenter, the EMS should already be able to access the Datacenter's Oracle instance. The Database Link Name you provide should already have been established with the Datacenter's Monitoring Station. For more information, see the installation documentation.</p>");
		tip.setShowOnEms(true);
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("MyInfrastructureView");
		tip.setSubSection("content");
		tip.setText("You can use Views to group together related systems for reports or Global Scan.  Click on \"Add View\" to get started (administrators only).");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("EntityGroup");
		tip.setSubSection("add");
		tip
				.setText("With up.time, you can create nested groups.  This allows better categorizing of systems by geography or function.  For example, you can create a group called Datacenters and then two subgroups called Production and Disaster Recovery.  Each group then can be assigned all the elements that belong to it, along with the appropriate up.time users who are allowed to view those systems.\n<br/>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("System");
		tip.setSubSection("add");
		tip
				.setText("With up.time, a system (or element) can have a different display name than the hostname.  This way, hostnames are stored in up.time but a meaningful name will be displayed in the application.\n<br/>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("Application");
		tip.setSubSection("add");
		// The Application add and edit tips repeat the same literal in two places rather than
		// sharing a local string, so a wording change must be made in both.
		tip
				.setText("Applications are a great tool for monitoring IT application availability.  An Application can have many sub-services, however, you can also define a service that is the 'true' state of the application.  This allows you to better analyze component outages versus true application outages. <br/> <br/>Master service monitors act as anchors for all other monitors for an application.<br/>Regular service monitors are associated with a master service monitor.<br/>When you enable a master service monitor, all of its associated regular service monitors are also enabled.<br/>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("Application");
		tip.setSubSection("edit");
		tip
				.setText("Applications are a great tool for monitoring IT application availability.  An Application can have many sub-services, however, you can also define a service that is the 'true' state of the application.  This allows you to better analyze component outages versus true application outages. <br/> <br/>Master service monitors act as anchors for all other monitors for an application.<br/>Regular service monitors are associated with a master service monitor.<br/>When you enable a master service monitor, all of its associated regular service monitors are also enabled.<br/>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("GlobalScanApplications");
		tip.setSubSection("list");
		tip
				.setText("The Application view displays the current status of your applications as determined by their underlying master service monitors.  The series of small bars represent the number of service monitors in the application and what each monitor's current state is.<br/>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("NotificationGroup");
		tip.setSubSection("list");
		// NotificationGroup, AlertProfile and ActionProfile list, add and delete pages all get the
		// same single image tag, but each pair still needs its own saveTip call, because one row
		// is written per section and subsection pair.
		tip.setText("<img src='images/tips/tip-notificationgroup.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("NotificationGroup");
		tip.setSubSection("delete");
		tip.setText("<img src='images/tips/tip-notificationgroup.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("NotificationGroup");
		tip.setSubSection("add");
		tip.setText("<img src='images/tips/tip-notificationgroup.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("AlertProfile");
		tip.setSubSection("list");
		tip.setText("<img src='images/tips/tip-notificationgroup.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("AlertProfile");
		tip.setSubSection("add");
		tip.setText("<img src='images/tips/tip-notificationgroup.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ActionProfile");
		tip.setSubSection("list");
		tip.setText("<img src='images/tips/tip-notificationgroup.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ActionProfile");
		tip.setSubSection("delete");
		tip.setText("<img src='images/tips/tip-notificationgroup.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ActionProfile");
		tip.setSubSection("add");
		tip.setText("<img src='images/tips/tip-notificationgroup.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("UserGroup");
		tip.setSubSection("list");
		// UserGroup list and delete show only the image; add, view and edit append the same
		// permission sentence after it, again written out three times.
		tip.setText("<img src='images/tips/tip-user-groups.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("UserGroup");
		tip.setSubSection("delete");
		tip.setText("<img src='images/tips/tip-user-groups.gif' border=\"0\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("UserGroup");
		tip.setSubSection("add");
		tip
				.setText("<img src='images/tips/tip-user-groups.gif' border=\"0\" alt=\"tip graphic\" /><br/>An individual user in a User Group will have permission to view either individual systems, or many systems contained within a System Group.<br/>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("UserGroup");
		tip.setSubSection("view");
		tip
				.setText("<img src='images/tips/tip-user-groups.gif' border=\"0\" alt=\"tip graphic\" /><br/>An individual user in a User Group will have permission to view either individual systems, or many systems contained within a System Group.<br/>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("UserGroup");
		tip.setSubSection("edit");
		tip
				.setText("<img src='images/tips/tip-user-groups.gif' border=\"0\" alt=\"tip graphic\" /><br/>An individual user in a User Group will have permission to view either individual systems, or many systems contained within a System Group.<br/>");
		saveTip(session, tip);

		tip = new Tip();
		// ActionProfile edit is the one ActionProfile pair whose text is prose instead of the
		// shared image tag used by its list, add and delete pages.
		tip.setSection("ActionProfile");
		tip.setSubSection("edit");
		tip
				.setText("If you use SNMP traps for alerting, the trap message will be sent in the format using the up.time MIB (see the scripts directory).  The uptime software enterprise OID is .1.3.6.1.4.1.24216.");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ReportServiceMetrics");
		tip.setSubSection("list");
		tip
				.setText("This report is a two step process.  You first need to select the systems that contain retained service metrics, and then you select the particular metrics you want presented.<br/>");
		saveTip(session, tip);

		tip = new Tip();
		// Concatenated once into a final local and reused for both the list and edit subsections
		// of ReportServerVirtualization, so the two pages always show identical text.
		final String serverVirtualizationTip = "<p>This report can help you to pinpoint physical servers that can be combined on a single virtual server. The report highlights servers that are good candidates for virtualization -- ones that do not fully use their CPU, memory, or disk resources.</p>" +
				"<p>To use this report, specify the configuration of the system on which you plan to consolidate the servers. Then, select the servers that you want to consider for virtualization, and generate the report.</p>" +
				"<p>In the report, the metrics for Average Power Units Used (Power Units are the number of CPUs on a system multiplied by the " +
				"speed of the processors), Avg Disk I/O, and Avg Network I/O for each system may be highlighted. Green indicates that the " +
				"system is a good candidate for virtualization. Blue indicates that the system is a reasonable candidate for virtualization. " +
				"No highlighting indicates that the system is a poor candidate for virtualization.</p>";
		tip.setSection("ReportServerVirtualization");
		tip.setSubSection("list");
		tip.setText(serverVirtualizationTip);
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ReportServerVirtualization");
		tip.setSubSection("edit");
		tip.setText(serverVirtualizationTip);
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("Topology");
		tip.setSubSection("list");
		// These image paths begin with a slash, unlike the NotificationGroup and UserGroup images
		// above, which use paths without a leading slash.
		tip.setText("<img src=\"/images/tips/tip-topologicaldependency.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("Topology");
		tip.setSubSection("delete");
		tip.setText("<img src=\"/images/tips/tip-topologicaldependency.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("Topology");
		tip.setSubSection("add");
		tip.setText("<img src=\"/images/tips/tip-topologicaldependency.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ServiceGroup");
		tip.setSubSection("list");
		tip.setText("<img src=\"/images/tips/tip-service-groups.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ServiceGroup");
		tip.setSubSection("delete");
		tip.setText("<img src=\"/images/tips/tip-service-groups.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ServiceGroup");
		tip.setSubSection("add");
		tip.setText("<img src=\"/images/tips/tip-service-groups.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		// Four different service-metric sections (SvMetrics, SvClusterMetrics,
		// GroupServiceMetrics, ViewServiceMetrics) share one image, each saved on its list
		// subsection.
		tip.setSection("SvMetrics");
		tip.setSubSection("list");
		tip.setText("<img src=\"/images/tips/tip-service-metrics.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("SvClusterMetrics");
		tip.setSubSection("list");
		tip.setText("<img src=\"/images/tips/tip-service-metrics.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("GroupServiceMetrics");
		tip.setSubSection("list");
		tip.setText("<img src=\"/images/tips/tip-service-metrics.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ViewServiceMetrics");
		tip.setSubSection("list");
		tip.setText("<img src=\"/images/tips/tip-service-metrics.gif\" alt=\"tip graphic\" />");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ERDCInstance");
		tip.setSubSection("list");
		// Spliced into both menu image-swap handlers in the map below, so renaming this image file
		// means changing one constant rather than two places in the markup.
		final String myInfrastructureGif = "MyInfrastructure.gif";
		// Builds an HTML image map over a 610 by 225 image with six rectangular areas, each of
		// which opens an add page in a popup through window.open. For example, a click at
		// (100,150) lies in the rectangle 0,110 to 200,225 and opens the ServiceGroup add popup.
		// The last two areas first call MM_swapImage on the parent frame's menu and navigate the
		// parent to the Users page before opening their popup.
		String serviceMapText = "<img src=\"/images/tips" +
				"/tip-services-info.gif\" width=\"610\" height=\"225\" border=\"0\" usemap=\"#Map\"> <map name=\"Map\"> " +

				"    <area shape=\"rect\" coords=\"0,0,200,110\" href=\"#\" " +
				"onClick=\"window.open('/main.php?section=ERDCInstance&subsection=add','AddServiceInstance','width=675,height=700,scrollbars=yes,resizable=yes')\"> " +
				"    <area shape=\"rect\" coords=\"0,110,200,225\" href=\"#\" " +
				"onClick=\"window.open('/main.php?section=ServiceGroup&subsection=add','AddServiceGroup','width=675,height=600,scrollbars=yes,resizable=yes')\"> " +
				"    <area shape=\"rect\" coords=\"210,0,350,110\" href=\"#\" " +
				"onClick=\"window.open('/main.php?section=AlertProfile&subsection=add','AddAlertProfile','width=675,height=600,scrollbars=yes,resizable=yes')\"> " +
				"     <area shape=\"rect\" coords=\"210,110,350,225\" href=\"#\" " +
				"onClick=\"window.open('/main.php?section=ActionProfile&subsection=add','AddActionProfile','width=675,height=600,scrollbars=yes,resizable=yes')\"> " +
				"    <area shape=\"rect\" coords=\"350,0,500,110\" " +
				"href=\"main.php?Page=Users&subPage=UserContainer\" target=\"_parent\" " +
				"onClick=\"parent.parent.mainmenu.MM_swapImage('Image5','','images/GlobalScan.gif','Image6','','images/MyPortal.gif'," +
				"'Image7','','images/" + myInfrastructureGif + "','Image8','','images/Services.gif','Image9','','images/Users-on.gif'," +
				"'Image10','','images/Reports.gif','Image11','','images/Config.gif',1);" +
				"window.open('/main.php?section=UserGroup&subsection=add','AddUserGroup','width=675,height=700,scrollbars=yes,resizable=yes')\">" +
				"    " +
				"<area shape=\"rect\" coords=\"500,0,630,225\" " +
				"href=\"main.php?Page=Users&subPage=UserContainer\" target=\"_parent\" " +
				"onClick=\"parent.parent.mainmenu.MM_swapImage('Image5','','images/GlobalScan.gif','Image6','','images/MyPortal.gif'," +
				"'Image7','','images/" + myInfrastructureGif + "','Image8','','images/Services.gif','Image9','','images/Users-on.gif'," +
				"'Image10','','images/Reports.gif','Image11','','images/Config.gif',1);" +
				"window.open('/main.php?section=UserContainer&subsection=add','AddUser','width=675,height=700,scrollbars=yes,resizable=yes')\"> </map>";
		tip.setText(serviceMapText);
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ERDCInstance");
		tip.setSubSection("delete");
		// The delete subsection reuses the list map unchanged, so both ERDCInstance pages offer
		// the same shortcuts.
		tip.setText(serviceMapText);
		saveTip(session, tip);

		tip = new Tip();
		final String solarisMutexTip = "<p>This report applies only to Solaris systems with multiple CPUs.</p>";
		tip.setSection("ReportSolarisMutexException");
		tip.setSubSection("list");
		tip.setText(solarisMutexTip);
		saveTip(session, tip);

		// Shared block: the SLA add tip uses it as a suffix after its introductory paragraphs,
		// while the SLA edit tip uses it as its whole text.
		final String exampleTimePeriods = "<p>Example time periods:<blockquote><pre>Every Mon-Fri 9AM-5PM\nEvery month on the first Sat 9AM-12PM\nExclude Every Dec 25\nExclude Jul 13, 2007\nExclude Every month on the 1st 9AM-12PM\n</pre></blockquote>\n";

		tip = new Tip();
		tip.setSection("ServiceLevelAgreement");
		tip.setSubSection("add");
		// Example: the saved add text is the two introductory paragraphs followed directly by the
		// example-periods paragraph and its blockquote, with no separator added between them.
		tip.setText("<p>Service Level Agreements (SLAs) help you align your IT infrastructure to your customer's business goals. Usually, an SLA is for a particular end-user-facing application such as \"e-commerce\" or \"bond trading\".</p><p>To get started, name your SLA, click Save, and then add some Service Level Objectives by clicking on the \"Add SLO\" button.</p>" + exampleTimePeriods);
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ServiceLevelAgreement");
		tip.setSubSection("edit");
		tip.setText(exampleTimePeriods);
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ServiceLevelObjective");
		tip.setSubSection("add");
		tip.setText("<p>Each Service Level Objective (SLO) should cover a particular goal for your end-user-facing application, such as Availability, Performance, Log Monitoring, Business Metrics, or Service Desk Responsiveness.  Add monitors to each SLO you create to define the business-level criteria that you are measuring against.</p><p>If you add monitors with retained data, their charts will show up in the SLA Detailed report.</p>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ReportSlaDetailed");
		tip.setSubSection("list");
		// The pieces are concatenated into a single string holding one lead-in sentence and one
		// unordered list of five questions.
		tip.setText("Run this report daily against your service level agreements and review it to answer questions such as:" +
				"<ul>" +
				"<li>What SLA-related services had outages in the past 24 hours?</li>" +
				"<li>How long did it take to fix outages?</li>" +
				"<li>Are any outages still ongoing?</li>" +
				"<li>How are outages affecting your ability to deliver on service level agreements?</li>" +
				"<li>What kind of transaction volumes is your infrastructure handling?</li>" +
				"</ul>");
		saveTip(session, tip);

		tip = new Tip();
		tip.setSection("ReportSlaSummary");
		tip.setSubSection("list");
		tip.setText("<p>Run this report weekly or monthly to review how your Service Level Agreements are performing, and whether they are getting better or worse.</p>");
		saveTip(session, tip);

		// Inside a Java literal, "\\%s" becomes the text \%s in the saved tip. The LDAP query
		// example uses "%s" as the note describes.
		final String userAuthText = "<p>The AD/LDAP authentication method uses an AD or LDAP directory to authenticate " +
				"up.time users that you create. up.time User names are matched against central directory names, and the " +
				"corresponding password is used for authentication. (Note that the up.time \"admin\" user is always authenticated " +
				"against the DataStore.)</p>" +
				"<p>Enter the AD/LDAP server address and a query that up.time will use to look up a user's " +
				"name. For example:</p>" +
				"<p>LDAP server address: ldap://localhost:389/o=example.com<br/>" +
				"LDAP secure server access: ldaps://localhost:636/o=example.com</p>" +
				"<p>LDAP query: CN=%s,OU=Employees,DC=example,DC=com<br/>" +
				"AD query: DOMAINNAME\\%s</p>" +
				"<p>(Note: the \"%s\" variable will be replaced with the up.time User name.)</p>";
		// The authentication text is saved only under TestUserAuthentication edit; no other pair
		// uses it.
		tip = new Tip();
		tip.setSection("TestUserAuthentication");
		tip.setSubSection("edit");
		tip.setText(userAuthText);
		saveTip(session, tip);
	}

	/**
	 * Creates a new InstanceSaver bound to a fresh TipTable for every tip, takes its connector
	 * from the session, sets the tip and executes immediately. Nothing is batched, so each call is
	 * one separate write, and an exception from execute propagates out of install and stops the
	 * remaining tips.
	 */
	private void saveTip(Session session, Tip tip) {
		InstanceSaver<Tip> tipSaver = new InstanceSaver<Tip>(new TipTable());
		tipSaver.setConnectorFromSession(session);
		tipSaver.setObjectToSave(tip);
		tipSaver.execute();
	}

}
