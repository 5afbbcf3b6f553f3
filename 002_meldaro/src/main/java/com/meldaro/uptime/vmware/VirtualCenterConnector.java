/*
 * Opens a session through an EsxCommunicator and turns each kind of failure into a
 * VirtualCenterConnectionException with a user-facing message. The messages are built from the
 * communicator's parameters. connect stores those parameters in a field first, so the message
 * helpers only work after that assignment. checkConnection tests a set of parameters by opening
 * and then closing a fresh communicator.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.vmware.vim25.InvalidLogin;
import com.vmware.vim25.NoPermission;

import java.net.UnknownHostException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

public class VirtualCenterConnector {
  /**
   * Reassigned on each connect call; the message helpers read the username, hostname, protocol and
   * port from it.
   */
  private EsxErdcParameters esxErdcParameters;

  public void connect(EsxCommunicator communicator) throws VirtualCenterConnectionException {
    esxErdcParameters = communicator.getParameters();
    try {
      communicator.openSession();
    } catch (InvalidLogin e) {
      String message = getInvalidLoginMessage();
      throw new VirtualCenterConnectionException(message, e);
    } catch (NoPermission e) {
      String message = getNoPermissionMessage();
      throw new VirtualCenterConnectionException(message, e);
    } catch (AxisFault f) {
      String message = getAxisFaultMessage(f);
      throw new VirtualCenterConnectionException(message, f);
    } catch (ServiceException e) {
      String message = getServiceExceptionMessage();
      throw new VirtualCenterConnectionException(message, e);
    } catch (Exception e) {
      throw new VirtualCenterConnectionException("vSync Connection Error: Unknown error, please review uptime.log", e);
    }
    // A session that opens successfully is still rejected when the communicator reports the host
    // is not a vCenter server.
    if (!communicator.isVirtualCenter()) {
      String message = getNotAVirtualCenterMessage();
      throw new VirtualCenterConnectionException(message);
    }
  }

  public void checkConnection(EsxCommunicator communicator) throws VirtualCenterConnectionException {
    checkConnection(communicator.getParameters());
  }

  public void checkConnection(EsxErdcParameters esxErdcParameters) throws VirtualCenterConnectionException{
    EsxCommunicator freshCommunicator = new EsxCommunicator();
    freshCommunicator.setParameters(esxErdcParameters);

    try {
      connect(freshCommunicator);
    } finally {
      // closeSession runs in finally, so the test session is closed whether connect succeeds or
      // throws.
      freshCommunicator.closeSession();
    }
  }

  private String getNoPermissionMessage() {
    return String.format("vSync Connection Error: Not all permissions are available for user %s",
        esxErdcParameters.getUsername());
  }

  private String getAxisFaultMessage(AxisFault f) {
    Throwable cause = f.getCause();
    // Only an UnknownHostException cause gets the host message; any other AxisFault reports the
    // URL instead.
    if (cause != null && cause instanceof UnknownHostException) {
      return getUnknownHostMessage();
    }

    return getServiceExceptionMessage();
  }

  private String getServiceExceptionMessage() {
    return String.format("vSync Connection Error: Could not open a connection to %s", getURL());
  }


  private String getInvalidLoginMessage() {
    return String.format("vSync Connection Error: Authentication failed for user %s",
        esxErdcParameters.getUsername());
  }


  private String getUnknownHostMessage() {
    return String.format("vSync Connection Error: Could not contact the host at address %s",
        esxErdcParameters.getHostname());
  }

  private String getNotAVirtualCenterMessage() {
    return String.format("vSync Connection Error: The host at address %s is not a vCenter Server.", esxErdcParameters.getHostname());
  }

  private String getURL() {
    return esxErdcParameters.getProtocol() + "://" + esxErdcParameters.getHostname() + ":" + esxErdcParameters.getWebServicesPort();
  }
}
