/*
 * Pairs a communicator with the managed object reference it targets, plus a flag telling holders
 * whether they may close the session. The constructor is private and defaults closable to true, so
 * only createAlwaysOpenConnection produces a non-closable instance.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.vmware.vim25.ManagedObjectReference;

public class EsxConnectionInfo {
	public final EsxCommunicator communicator;
	public final ManagedObjectReference mor;
	private boolean closable;

	public static EsxConnectionInfo createAlwaysOpenConnection(
			EsxCommunicator communicator, ManagedObjectReference mor) {
		EsxConnectionInfo info = new EsxConnectionInfo(communicator, mor);
		info.closable = false;
		return info;
	}

	public static EsxConnectionInfo createClosableConnection(
			EsxCommunicator communicator, ManagedObjectReference mor) {
		return new EsxConnectionInfo(communicator, mor);
	}

	private EsxConnectionInfo(EsxCommunicator communicator,
			ManagedObjectReference mor) {
		this.closable = true;
		this.communicator = communicator;
		this.mor = mor;
	}

	public boolean isConnectionClosable() {
		return closable;
	}
}
