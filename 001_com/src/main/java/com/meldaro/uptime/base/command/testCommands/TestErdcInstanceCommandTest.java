/*
 * Checks that execute answers with the "couldn't load" message when the loader gives no instance
 * for a numeric id. The test passes only if FakeErdcInstanceLoader returns null for id 1.
 */
package com.meldaro.uptime.base.command.testCommands;

import com.meldaro.uptime.base.event.erdc.FakeErdcInstanceLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.test.fakes.FakeERDCCommunicator;

import java.io.IOException;

import junit.framework.TestCase;

public class TestErdcInstanceCommandTest extends TestCase
{
	public void testRunNonexistantInstance() throws IOException
	{
		FakeERDCCommunicator comm = new FakeERDCCommunicator();
		TestErdcInstanceCommand command = new TestErdcInstanceCommand();
		command.setCommunicator(comm);
		
		command.setErdcInstanceLoader(new FakeErdcInstanceLoader());
		Parameters params = new Parameters();
		params.put("erdc_instance_id", "1");
		command.setParameters(params);
		command.execute();
		
		assertEquals("Couldn't load service (it may have been deleted).", comm.getLastMessage());
	}
}
