/*
 * Fixed-name command that NamedCommandLookupTest registers and looks up as "TEST_COMMAND".
 */
package com.meldaro.uptime.dataservice;

class CommandForTesting implements NameableCommand {

	@Override
	public String getName() {
		return "TEST_COMMAND";
	}
	
}
