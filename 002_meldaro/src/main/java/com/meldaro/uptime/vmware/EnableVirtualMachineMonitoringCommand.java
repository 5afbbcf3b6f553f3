/*
 * Handles a request to start monitoring one virtual machine, and answers with a JSON status and
 * message. execute reads the "id" parameter, asks the license checker whether one more element
 * would still be within the license, and only then changes state. In that case it marks the VMware
 * object ManuallyMonitored, sets its UptimeHost to monitored, updates user group visibility,
 * answers Success, and commits the session. Otherwise it answers Error with the license count
 * message and saves nothing.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.license.LicenseCount;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseValidityChecker;

import java.io.IOException;
import java.sql.SQLException;

import org.json.JSONObject;

public class EnableVirtualMachineMonitoringCommand extends BaseCommand {

  private Session session;

  @Override
  public void execute() throws IOException {
    Parameters userInput = getParameters();
    // The session is kept in a field so that the save helpers use the same session that execute
    // later commits.
    this.session = getSession();
    try {
      final Long virtualMachineToMonitor = userInput.getLong("id");
      if (isLicenseValidIfMonitor()) {
        setVirtualMachineAsMonitored(virtualMachineToMonitor);
        sendResponse("Success", "Monitor Complete");
        session.commit();
      } else {
        sendResponse("Error", getLicenseInvalidMessage());
      }
    } catch (SQLException e) {
      sendResponse("Error", "Database Error " + e.getMessage());
    } finally {
      closeSession();
    }
  }

  private String getLicenseInvalidMessage() {
    LicenseCount allowedCount = LicenseManager.getAllowedCount();
    // Builds the text around the allowed license count. For example, an allowed count of 50
    // elements gives "You are using all 50 licenses, ...".
    return "You are using all " + allowedCount.countElements() + " licenses, Please remove clusters or ESX "
        + "servers from your selection, or increase your license entitlement.";
  }

  private void sendResponse(String status, String message) throws IOException {
    // The answer is a JSON object with exactly two keys, status and message, sent as its string
    // form.
    JSONObject response = new JSONObject();
    response.put("status", status);
    response.put("message", message);
    answer(response);
  }

  private void answer(JSONObject response) throws IOException {
    Answerer answerer = getCommunicator();
    answerer.answer(response.toString());
  }

  private void setVirtualMachineAsMonitored(Long virtualMachineId) {
    // The id is looked up as a VMware object id in the shared VirtualCenterCollection, not as an
    // entity id.
    VmwareObject vmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(virtualMachineId);
    updateVmwareObjectStatus(vmwareObject);
    updateEntityToMonitored(vmwareObject);
    // Runs after both saves, so the visibility update works on the saved monitored state within
    // the same uncommitted session.
    UserGroupVisibilityUpdater.update(session);
  }

  private void updateVmwareObjectStatus(VmwareObject vmwareObject) {
    vmwareObject.setStatus(VmwareObjectStatus.ManuallyMonitored);
    VmwareObjectSaver saver = new VmwareObjectSaver();
    saver.save(vmwareObject, session);
  }

  private void updateEntityToMonitored(VmwareObject vmwareObject) {
    UptimeHost entityToMonitor = vmwareObject.getUptimeHost();
    entityToMonitor.setMonitored(true);
    InstanceSaverCollection.save(entityToMonitor, session);
  }

  private boolean isLicenseValidIfMonitor() {
    LicenseValidityChecker checker = LicenseManager.checker();
    // Asks about adding exactly one element, which is the single virtual machine this command
    // enables.
    return checker.licenseValidIfAddingElements(1);
  }
}
