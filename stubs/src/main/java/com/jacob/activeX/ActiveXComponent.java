/*
 * Stand-in for the jacob Java-COM bridge (com.jacob.*) as the WMI code uses it: the served jar only
 * hands on to Windows COM through a native library that cannot load here. Plain stand-in: only the
 * members this project calls; WMI queries are answered from this machine's own data (LocalWmi).
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/**
 * A COM object made from a program id or moniker, or taken over from a dispatch.
 */
public class ActiveXComponent extends Dispatch {

	public ActiveXComponent(String programId) {
		super(programId);
	}

	public ActiveXComponent(Dispatch dispatch) {
		super(dispatch);
	}

	public Variant invoke(String name, String argument) {
		return Dispatch.call(this, name, argument);
	}

	public Variant invoke(String name, Variant... arguments) {
		return Dispatch.callN(this, name, arguments);
	}
}
