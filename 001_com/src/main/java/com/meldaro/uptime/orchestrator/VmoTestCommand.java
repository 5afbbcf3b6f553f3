/*
 * Checks that the configured Orchestrator server answers and that the configured credentials are
 * accepted, then replies with a single line. It first echoes a dummy workflow, then lists
 * workflows only to test the login, and reports success only when both pass. Axis faults become
 * hints by matching text in their fault string, and each warning sent is also logged at error
 * level.
 */
package com.meldaro.uptime.orchestrator;

import com.meldaro.uptime.base.command.BaseCommand;

import java.io.IOException;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmoTestCommand extends BaseCommand {

    private Logger logger = LogManager.getLogger(getClass());

    @Override
    public void execute() throws IOException {

        VmwareOrchestrator vmo = new VmwareOrchestrator();

        try {
	    // Because of &&, the login check runs only after the echo succeeds; if testConnection
	    // returns false, nothing is answered.
	    if (vmo.testConnection() && validateUser(vmo))
		answer("Connection to VMware vCenter Orchestrator Server was successful");
        } catch (AxisFault e){
            // Only the text of the fault string is matched: UnknownHostException points at host or
            // port, SocketException at the port, anything else gets the generic message.
            if (e.getFaultString().contains("UnknownHostException"))
        	answerAndWarn ("Unable to connect to the Orchestrator server, check that the server name and port are correct.");
            else if (e.getFaultString().contains("SocketException"))
        	answerAndWarn("Unable to connect, verify that the port selected is correct. The default Orchestrator port is 8281.");
	    else
		answerAndWarn (genericMessage());
        } catch (Exception e) {
	    answerAndWarn (genericMessage());
        }
    }

    private void answerAndWarn(String message) throws IOException {
        logger.error(message);
	answer(message);
    }
    
    private String genericMessage() {
	return "Unable to connect.  Common problems include an incorrect server/port combination or having SSL set incorrectly.";
    }

    private boolean validateUser(VmwareOrchestrator vmo) throws RemoteException, IOException {
	try {
	    vmo.getWorkflowList();//only done to verify the username/password combination
	    return true;
	} catch (AxisFault e) {
	    // Only a fault code whose local part contains userException gets a credentials message;
	    // other Axis faults return false silently, while other remote exceptions reach the generic
	    // handler in execute.
	    if(e.getFaultCode().getLocalPart().contains("userException")) {
		answerAndWarn("Invalid Username / Password");
	    }
	    return false;
	}
    }

    /**
     * Each reply line ends with CRLF.
     */
    private void answer(String text) throws IOException {
	getCommunicator().answer(text + "\r\n");
    }
}
