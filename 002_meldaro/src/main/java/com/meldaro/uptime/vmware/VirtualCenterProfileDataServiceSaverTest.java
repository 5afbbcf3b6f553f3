/*
 * Checks when a profile save counts as a credential change. Each test edits one input field and
 * then runs save followed by credentialsHaveChanged against the untouched old VirtualCenter. An
 * anonymous helper returns fixed old and new centers and makes saving a no-op. The input starts as
 * a copy of the stored settings, so only the edited field can differ.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;

import junit.framework.TestCase;

public class VirtualCenterProfileDataServiceSaverTest extends TestCase {

	private VirtualCenterProfileDataServiceSaver saver;
	private HashMap<String, String> userInput;
	private VirtualCenter newVirtualCenter;
	private VirtualCenter oldVirtualCenter;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		userInput = new HashMap<String, String>();
		// Matches the stored port 443, so the port never counts as a change in these tests.
		userInput.put("web-services-port", "443");
		oldVirtualCenter = createVirtualCenter();
		// Each center is given its own settings instance, so save's updates to the new center
		// leave the old baseline as it was.
		newVirtualCenter = createVirtualCenter();
		createSaver();
		createUserInput();
	}

	private VirtualCenter createVirtualCenter() {
		VirtualCenter vc = new VirtualCenter() {
			
			// Rescanning and restarting are stubbed out, so save has no side effects when
			// credentials change.
			@Override
			public synchronized void rescanInventory() {
			}

			@Override
			public synchronized void restartCommunicator() {
			}
			
		};
		
		vc.setSettings(getSettings());
		
		return vc;
	}

	private VirtualCenterSettings getSettings() {
		VirtualCenterSettings settings = new VirtualCenterSettings();
		settings.setHostname("esx4");
		settings.setUsername("guest");
		settings.setPassword("secret");
		
		settings.setUseWmi(false);
		settings.setWmiUsername("username");
		settings.setWmiPassword("wmi-secret");
		settings.setWmiDomain("corp.example");
		settings.setWebServicesPort(443);
		
		settings.setUseAgent(false);
		settings.setAgentPort(9998);
		settings.setAgentUseSsl(false);
		return settings;
	}
	
	public void testNothingChanged() {
		assertDontUpdateListener();
	}

	public void testHostnameChanged() {
		setInput("hostname", "some-server");
		assertUpdateListener();
	}
	
	public void testUsernameChanged() {
		setInput("username", "other-user");
		assertUpdateListener();
	}
	
	public void testPasswordChanged() {
		setInput("password", "s3r3t");
		assertUpdateListener();
	}
	
	public void testPasswordUnchanged() {
		// The masked placeholder must count as unchanged even though it differs from the stored
		// password.
		setInput("password", "******");
		assertDontUpdateListener();
	}
	
	private void assertUpdateListener() {
		assertTrue(needToUpdateListener());
	}

	private boolean needToUpdateListener() {
		Parameters parameters = new Parameters(userInput);
		saver.populate(parameters);
		// A null session is passed because the stub helper never uses one.
		saver.save(null);
		return saver.credentialsHaveChanged(oldVirtualCenter.getSettings(), parameters, saver.getVirtualCenterInfoUpdateHelper());
	}
	
	private void assertDontUpdateListener() {
		assertFalse(needToUpdateListener());
	}

	private void createSaver() {
		
		VirtualCenterInfoUpdateHelper helper = new VirtualCenterInfoUpdateHelper() {
			
			@Override
			public VirtualCenter getVirtualCenterInDB(Long virtualCenterId, Session session) {
				return oldVirtualCenter;
			}
			
			@Override
			public VirtualCenter getVirtualCenter(Long virtualCenterId) {
				return newVirtualCenter;
			}
			
			@Override
			public void saveVirtualCenter(VirtualCenter vc, Session session) {
			}
		};
		// The subclass overrides only the helper factory, so save and the direct
		// credentialsHaveChanged call both use the stub helper.
		saver = new VirtualCenterProfileDataServiceSaver() {
			@Override
			protected VirtualCenterInfoUpdateHelper getVirtualCenterInfoUpdateHelper() {
				return helper;
			}
		};
	}

	private void createUserInput() {
		VirtualCenterSettings settings = newVirtualCenter.getSettings();
		setInput("hostname", settings.getHostname());
		setInput("username", settings.getUsername());
		setInput("password", settings.getPassword());
		setWmiInput();
		setAgentInput();
	}

	private void setWmiInput() {
		setInput("use-wmi", "false");
		setInput("wmi-username", "username");
		setInput("wmi-password", "wmi-secret");
		setInput("wmi-domain", "corp.example");
	}

	private void setAgentInput() {
		setInput("use-agent", "false");
		setInput("agent-port", "9998");
		setInput("agent-use-ssl", "false");
	}

	private void setInput(String key, String value) {
		userInput.put(key, value);
	}

}
