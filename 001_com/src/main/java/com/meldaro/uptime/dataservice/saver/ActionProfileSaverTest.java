/*
 * Exercises ActionProfileSaver.populate on parameters with no id, checking how "vmo:"-prefixed
 * keys become the profile's VmoAction and its inputs. A "vmo:workflowId" value splits at its colon
 * into workflow id and name. Other keys of the form vmo:name:type become inputs whose value is the
 * parameter value. The tests only read the profile back and never call save.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.orchestrator.VmoActionInput;

import junit.framework.TestCase;

public class ActionProfileSaverTest extends TestCase {

	private ActionProfileSaver profileSaver;
	private Parameters commandParms;

	@Override
	protected void setUp() throws Exception {
		profileSaver = new ActionProfileSaver();
		commandParms = new Parameters();
	}
	
	public void testPopulateVmoActionWorkflowId() {
		String workflowId = "dunesid";
		String workflowName = "workflowname";
		// "dunesid:workflowname" yields workflow id "dunesid" and name "workflowname".
		commandParms.put("vmo:workflowId", workflowId + ":" + workflowName);
		profileSaver.populate(commandParms);
		ActionProfile profile = profileSaver.getProfile();
		assertEquals(workflowId, profile.getVmoAction().getWorkflowId());
		assertEquals(workflowName, profile.getVmoAction().getWorkflowName());
	}
	
	public void testPopulateVmoActionParams() {
		commandParms.put("vmo:workflowId", "dunesid:workflowName");
		commandParms.put("vmo:name:string", "value");
		// Everything after the input name becomes the type, so "vm:VC:VirtualMachine" yields name
		// "vm" and type "VC:VirtualMachine".
		commandParms.put("vmo:vm:VC:VirtualMachine", "vm_name");
		profileSaver.populate(commandParms);
		ActionProfile profile = profileSaver.getProfile();
		
		assertNotNull(profile.getVmoAction().getActionInputs());
		assertEquals(2, profile.getVmoAction().getActionInputs().size());
		assertEquals("value", lookupArgumentValue(profile, "name"));
		assertEquals("string", lookupArgumentType(profile, "name"));
		assertEquals("vm_name", lookupArgumentValue(profile, "vm"));
		assertEquals("VC:VirtualMachine", lookupArgumentType(profile, "vm"));
	}
	
	public void testPopulateIgnoresNone() {
		commandParms.put("vmo:workflowId", "dunesid:workflowName");
		// A value of "none" produces no input, so the input list exists but is empty.
		commandParms.put("vmo:someting:string", "none");
		profileSaver.populate(commandParms);
		ActionProfile profile = profileSaver.getProfile();
		
		assertNotNull(profile.getVmoAction().getActionInputs());
		assertEquals(0, profile.getVmoAction().getActionInputs().size());
	}

	/**
	 * Returns the type of the first input with the given name, or null when none matches.
	 */
	private String lookupArgumentType(ActionProfile profile, String name) {
		for (VmoActionInput vmoActionArgument : profile.getVmoAction().getActionInputs()) {
	        if (vmoActionArgument.getName().equals(name)) {
	            return vmoActionArgument.getType();
	        }
	    }
	    return null;
	}

	/**
	 * Same search as lookupArgumentType, returning the value instead.
	 */
	private String lookupArgumentValue(ActionProfile profile, String name) {
		for (VmoActionInput vmoActionArgument : profile.getVmoAction().getActionInputs()) {
	        if (vmoActionArgument.getName().equals(name)) {
	            return vmoActionArgument.getValue();
	        }
	    }
	    return null;
	}
	
	public void testPopulateWithNoVmoAction() {
		profileSaver.populate(commandParms);
		ActionProfile profile = profileSaver.getProfile();
		// Without a vmo:workflowId parameter, no VmoAction is attached to the profile.
		assertNull(profile.getVmoAction());
	}

}
