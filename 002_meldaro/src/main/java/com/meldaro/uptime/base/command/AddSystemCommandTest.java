/*
 * Tests for AddSystemCommand that run without a database by replacing each of its collaborator
 * hooks with a fake. Each test edits the default form values placed in params during setUp, runs
 * execute, and then checks one of two things: the text the fake communicator last received, or the
 * host that the fake SystemAdder built and stored in resultHost. Validation failures are checked
 * through messages, and successful adds are checked through the fields of the built host.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.DiscoveredSystem;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.command.helper.SystemDiscoverer;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.base.entity.creator.NewEntityCreator;
import com.meldaro.uptime.base.entity.creator.VirtualCenterNameValidator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;
import com.meldaro.uptime.test.NoDatabaseTest;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;
import java.util.Set;

public class AddSystemCommandTest extends NoDatabaseTest {
	/**
	 * Skips real discovery by wrapping the parameters it is given in a DiscoveredSystem, with no
	 * discovered data as the first argument.
	 */
	private static class FakeSystemDiscoverer extends SystemDiscoverer {
		@Override
		public DiscoveredSystem discover(Parameters parameters) throws AddSystemException {
			return new DiscoveredSystem(null, parameters);
		}
	}

	private final String duplicateHost = "duplicateHost";
	private final String duplicateDisplayName = "duplicateDisplayName";
	private AddSystemCommand command;
	private FakeERDCCommunicator communicator;
	private Parameters params;
	private UptimeHost resultHost;
	/**
	 * Read by the command at call time through getNameValidator, so a test can replace it after
	 * setUp, as setVirtualCenterNameValidator does.
	 */
	private NameValidator nameValidator;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		// Anonymous subclass that swaps in fakes for adding, name checks and discovery, and
		// reports the license as never exceeded, so execute needs no database or license state.
		command = new AddSystemCommand() {
			@Override
			protected SystemAdder getSystemAdder() {
				return getFakeSystemAdder();
			}

			@Override
			protected NameValidator getNameValidator() {
				return nameValidator;
			}

			@Override
			protected SystemDiscoverer getSystemDiscoverer() {
				return new FakeSystemDiscoverer();
			}

			@Override
			protected boolean licenseExceeded(DiscoveredSystem discoveredSystem, Session session) {
				return false;
			}
		};

		// Changes the shared global configuration so the instance is not marked UI-only; tearDown
		// reloads the startup config to undo this for later tests.
		StartupConfig startupConfig = new StartupConfig();
		startupConfig.setUiOnlyInstance(false);

		UptimeConfig configuration = Uptime.getConfiguration();
		configuration.setStartupConfig(startupConfig);

		configuration.setDefaultGlobalScanPreferences(new GlobalScanPreferences());

		// Reports a display name as taken only when it equals duplicateDisplayName, and a hostname
		// as not unique only when it equals duplicateHost; every other name passes.
		nameValidator = new NameValidator() {
			@Override
			protected boolean isDisplayNameTaken(String displayName, Set<Long> excludedElementId) {
				return duplicateDisplayName.equals(displayName);
			}

			@Override
			protected boolean isHostnameUnique(String hostname, Set<Long> excludedElementId) {
				return !duplicateHost.equals(hostname);
			}
		};

		// Defaults form a valid Agent system, so each test changes only the field it exercises.
		params = new Parameters();
		command.setParameters(params);

		params.put("hostname", "newhost");
		params.put("displayName", "displayName");
		params.put("description", "description");
		params.put("port", "9998");
		params.put("systemType", String.valueOf(EntityTypes.SystemType.System.id));
		params.put("systemSubtype", String.valueOf(EntitySubTypes.SubType.Agent.id));
		params.put("serviceGroup", "");

		communicator = new FakeERDCCommunicator();
		command.setCommunicator(communicator);
	}

	@Override
	protected void tearDown() throws Exception {
		// Restores the startup config that setUp replaced on the shared configuration before the
		// base teardown runs.
		Uptime.reloadStartupConfig();
		super.tearDown();
	}

	/**
	 * Fake adder that builds the host from the parameters without saving it, and records it in
	 * resultHost for the assertions.
	 */
	private SystemAdder getFakeSystemAdder() {
		SystemAdder systemAdder = new SystemAdder() {
			@Override
			public UptimeHost addSystem(DiscoveredSystem discoveredSystem, Session session) {
				UptimeHost host = createNewHost(discoveredSystem.getParameters(), session);
				resultHost = host;
				return host;
			}

			@Override
			public UptimeHost addSystem(DiscoveredSystem discoveredSystem) {
				// The variant without a session passes null to createNewHost, which the fake
				// creator ignores.
				UptimeHost host = createNewHost(discoveredSystem.getParameters(), null);
				resultHost = host;
				return host;
			}

			@Override
			protected UptimeHost createNewHost(Parameters parameters, Session session) {
				// Uses a fresh GlobalScanPreferences instead of the configured global one, so the
				// host defaults do not depend on shared state.
				NewEntityCreator entityCreator = new NewEntityCreator() {
					@Override
					protected GlobalScanPreferences getGlobalScanPreferences() {
						return new GlobalScanPreferences();
					}
				};
				entityCreator.setParameters(parameters);
				return entityCreator.createNewHost();
			}
		};
		return systemAdder;
	}

	/**
	 * Passes only if execute throws NullPointerException; returning normally or throwing any other
	 * exception type makes the test fail.
	 */
	public void testExecuteWithNullParametersThrowsException() throws IOException {
		command.setParameters(null);
		try {
			command.execute();
		} catch (NullPointerException e) {
			return;
		}
		fail("Expected exception");
	}

	public void testExecuteWithoutHostnameParameter() throws IOException {
		params.put("hostname", "");
		command.execute();
		assertMessageContains("Host name missing or blank");
	}

	public void testExecuteWithoutDisplayNameParameter() throws IOException {
		params.put("displayName", "");
		command.execute();
		assertMessageContains("Display name missing or blank");
	}

	public void testExecuteWithDuplicateHostnameParameter() throws IOException {
		params.put("hostname", duplicateHost);
		command.execute();
		assertMessageContains("Another element (which you may not have permission to view) exists with this hostname");
	}

	public void testExecuteWithDuplicateDisplayNameParameter() throws IOException {
		params.put("displayName", duplicateDisplayName);
		command.execute();
		assertMessageContains("Another element (which you may not have permission to view) exists with this display name");
	}

	/**
	 * With the vCenter validator in place, the same duplicate inputs must produce the
	 * vCenter-specific wording instead of the generic duplicate message.
	 */
	public void testExecuteWithDuplicatedVirtualCenterHostname() throws IOException {
		setVirtualCenterNameValidator();
		params.put("hostname", duplicateHost);
		command.execute();
		assertMessageContains("Could not add vCenter Server: another vCenter element exists with the same hostname. This element may not be visible to you, to verify please contact your administrator.");
	}

	public void testExecuteWithDuplicatedVirtualCenterDisplayName() throws IOException {
		setVirtualCenterNameValidator();
		params.put("displayName", duplicateDisplayName);
		command.execute();
		assertMessageContains("Could not add vCenter Server: another vCenter element exists with the same display name. This element may not be visible to you, to verify please contact your administrator.");
	}

	private void setVirtualCenterNameValidator() {
		nameValidator = new VirtualCenterNameValidator() {
			@Override
			protected boolean isDisplayNameTaken(String displayName, Set<Long> excludedElementId) {
				return duplicateDisplayName.equals(displayName);
			}

			@Override
			protected boolean isHostnameUnique(String hostname, Set<Long> excludedElementId) {
				return !duplicateHost.equals(hostname);
			}
		};
	}

	/**
	 * The leading and trailing spaces must be removed before the host is built, while inner spaces
	 * stay unchanged.
	 */
	public void testExecuteTrimsHostnameAndDisplayNameParameters() throws IOException {
		params.put("hostname", " spaced.out.com ");
		params.put("displayName", "   really spaced out   ");
		command.execute();
		assertEquals("spaced.out.com", resultHost.getHostname());
		assertEquals("really spaced out", resultHost.getDisplayName());
	}

	/**
	 * With subtype id 10, the test expects the system type System, subtype id 10 and 20 processes
	 * to retrieve.
	 */
	public void testSubTypeIdDetermineSystemType() throws IOException {
		params.put("systemSubtype", "10");
		command.execute();
		assertEquals(EntityTypes.SystemType.System, resultHost.getSystemType());
		assertEquals(10, resultHost.getHostSubtypeId());
		assertEquals(20, resultHost.getNumProcsToGet());
	}

	public void testExecuteWithNode() throws IOException {
		long nodeId = EntitySubTypes.SubType.NetworkDevice.id;
		params.put("systemSubtype", String.valueOf(nodeId));
		command.execute();
		assertEquals(EntityTypes.SystemType.Node, resultHost.getSystemType());
		assertEquals(nodeId, resultHost.getHostSubtypeId());
	}

	/**
	 * The NetworkDevice subtype yields the Node system type, and marking the device as not
	 * pingable must not change that type or the subtype id.
	 */
	public void testExecuteWithNonPingableNetworkDevice() throws IOException {
		long networkDeviceId = EntitySubTypes.SubType.NetworkDevice.id;
		params.put("systemSubtype", String.valueOf(networkDeviceId));
		params.put("device_pingable", "false");
		command.execute();
		assertEquals(EntityTypes.SystemType.Node, resultHost.getSystemType());
		assertEquals(networkDeviceId, resultHost.getHostSubtypeId());
	}

	/**
	 * Same check for the VirtualNode subtype, using the pingable key set to false.
	 */
	public void testExecuteWithNonPingableVnode() throws IOException {
		long vnodeId = EntitySubTypes.SubType.VirtualNode.id;
		params.put("systemSubtype", String.valueOf(vnodeId));
		params.put("pingable", "false");
		command.execute();
		assertEquals(EntityTypes.SystemType.Node, resultHost.getSystemType());
		assertEquals(vnodeId, resultHost.getHostSubtypeId());
	}

	public void testDescriptionComesThrough() throws IOException {
		command.execute();
		assertEquals("description", resultHost.getDescription());
	}

	/**
	 * Substring match against the fake communicator's last message, so only the expected fragment
	 * needs to appear.
	 */
	private void assertMessageContains(String message) {
		assertTrue(communicator.getLastMessage().contains(message));
	}
}
