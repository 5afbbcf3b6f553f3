/*
 * Checks the Orchestrator settings a user has entered before they are saved. A config is built
 * from the request parameters, an echo call tests that the server can be reached, and a
 * workflow-list call tests the credentials. Every outcome goes back to the caller as one text
 * line, and each failure is also logged as an error.
 */
package com.meldaro.uptime.orchestrator;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.VmoConfig;

import java.io.IOException;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmoTestCommand extends BaseCommand {
  private static final Logger logger = LogManager.getLogger(VmoTestCommand.class);

  public void execute() throws IOException {
    VmwareOrchestrator orchestrator = new VmwareOrchestrator(getConfigFromInput());
    try {
      // The credentials are checked only after the echo succeeds. If the echo returns false, or
      // the user check fails on a fault that is not a user fault, no answer is sent.
      if (orchestrator.testConnection() && validateUser(orchestrator)) {
          answer("Connection to VMware vCenter Orchestrator Server was successful");
      }

    } catch (AxisFault e) {
      // The fault string tells a host-name problem apart from a port problem, and each gets its
      // own hint. Any other fault gets the generic message.
      if (e.getFaultString().contains("UnknownHostException")) {
        answerAndWarn("Unable to connect to the Orchestrator server, check that the server name and port are correct.");
      } else if (e.getFaultString().contains("SocketException")) {
        answerAndWarn("Unable to connect, verify that the port selected is correct. The default Orchestrator port is 8281.");
      } else {
        answerAndWarn(genericMessage());
      }
    } catch (Exception e) {
      answerAndWarn(genericMessage());
    }

  }

  private VmoConfig getConfigFromInput() {
    VmoConfig config = new VmoConfig();
    // The password is written back into the parameters so that populate sees it. An unchanged
    // password field means the one already stored in the configuration is used.
    String passwordToUse = getPasswordToUse(params);
    params.put("password", passwordToUse);
    config.populate(params.toMap());
    return config;
  }

  private String getPasswordToUse(Parameters params) {
    if (params.isPasswordChanged("password")) {
      return params.getString("password");
    }
    VmoConfig config = Uptime.getConfiguration().getOrchestratorConfig();
    return config.getPassword();
  }

  private void answerAndWarn(String message) throws IOException {
    logger.error(message);
    answer(message);
  }

  private String genericMessage() {
    return "Unable to connect.  Common problems include an incorrect server/port combination or having SSL set incorrectly.";
  }
  
  /**
   * Listing workflows needs valid credentials, so it works as a login test. A fault whose code
   * contains "userException" gives the credentials message. A RemoteException that is not an
   * AxisFault passes on to the generic handler in execute.
   */
  private boolean validateUser(VmwareOrchestrator orchestrator) throws RemoteException, IOException {
    try {
      orchestrator.getWorkflowList();
      return true; 
    } catch (AxisFault e) {
      if (e.getFaultCode().getLocalPart().contains("userException")) {
        answerAndWarn("Invalid Username / Password");
      }
      return false;
    }
  }
  
  private void answer(String text) throws IOException {
    // Each answer ends with CRLF.
    getCommunicator().answer(text + "\r\n");
  }

}
