package com.meldaro.uptime.dataservice.simple;

/**
 * Builds the VM swap chart, keeping the rate series in their loaded units and labelling them
 * "KBps".
 */
public class LastDayVirtualMachineSwap extends LastDaySwap {

	@Override
	public String getName() {
		return "LAST_DAY_VIRTUAL_MACHINE_SWAP";
	}

	@Override
	protected String getRightYaxisTitle() {
		return "KBps";
	}

}
