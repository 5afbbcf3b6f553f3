/*
 * Tests the processor against a real UpdateCommandQueue and a fake session. One test checks that
 * processing an empty queue leaves it empty. The other runs a single folder add command and
 * expects it to leave exactly one VmwareObjectUpdateCommand behind.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.test.fakes.FakeSession;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

import junit.framework.TestCase;

public class InventoryUpdateProcessorTest extends TestCase {

	private UpdateCommandQueue queue;
	private InventoryUpdateProcessor processor;
	private VirtualCenter virtualCenter;
	private Session session = new FakeSession();

	protected void setUp() throws Exception {
		virtualCenter = new VirtualCenter();
		queue = new UpdateCommandQueue();
		// The anonymous subclass has an empty body, so the processor's own behaviour is tested.
		processor = new InventoryUpdateProcessor(queue) {};
	}
	
	public void testNoCommands() {
		assertSize(0);
		processAll();
		assertSize(0);
	}
	
	public void testCommandPopulatesQueue() {
		ManagedObjectReference mor = getMor(ManagedObjectType.Folder, "1");
		queue.add(getAddCommand(mor));
		assertSize(1);
		processNextCommand();
		assertUpdateCommandAddedToQueue();
	}

	private ManagedObjectReference getMor(ManagedObjectType type, String id) {
		ManagedObjectReference mor = new ManagedObjectReference();
		mor.setType(type.toString());
		// The value joins the type's string form and the id with a dash.
		mor.set_value(type + "-" + id);
		return mor;
	}
	
	private VmwareObjectAddedCommand getAddCommand(ManagedObjectReference mor) {
		// getErdcBaseId is overridden to return a fixed 1L, so the command runs without computing
		// that id.
		VmwareObjectAddedCommand command = new VmwareObjectAddedCommand() {
			@Override
			protected Long getErdcBaseId(VmwareObject vmwareObject) {
				return 1L;
			}
		};
		// The virtual center is set before the reference, as the base command requires.
		command.setVirtualCenter(virtualCenter);
		command.setCommandQueue(queue);
		command.setManagedObjectReference(mor);
		return command;
	}

	private void assertUpdateCommandAddedToQueue() {
		assertSize(1);
		// Polling removes the new command, so the final size check expects zero.
		UpdateCommand updateCommand = queue.poll();
		assertTrue(updateCommand instanceof VmwareObjectUpdateCommand );
		assertSize(0);
	}

	private void processAll() {
		try {
			processor.process(session);
		} catch (InventoryUpdateException e) {
			// Any processing failure fails the test after printing its stack trace.
			e.printStackTrace();
			fail("Failed processing.");
		}
	}

	private void processNextCommand() {
		processor.processNextCommand(session);
	}

	private void assertSize(int expected) {
		assertEquals(expected, queue.size());
	}

}
