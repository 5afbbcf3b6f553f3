/*
 * Stand-in for the jacob Java-COM bridge (com.jacob.*) as the WMI code uses it: the served jar only
 * hands on to Windows COM through a native library that cannot load here. Plain stand-in: only the
 * members this project calls; WMI queries are answered from this machine's own data (LocalWmi).
 */
package com.jacob.com;

import java.util.Collections;
import java.util.List;

/**
 * A dispatchable COM object; the static calls run a method or read a property of one by name.
 */
public class Dispatch {

	/** The dispatch flag for a method call. */
	public static final int Method = 1;

	/** Unknown member name (DISP_E_UNKNOWNNAME). */
	static final int Unknown_Name = 0x80020006;

	final ComObject object;

	Dispatch(ComObject object) {
		this.object = object;
	}

	/**
	 * Creates the object a program id or moniker names: the WMI locator, or a WMI service by its
	 * "winmgmts:" moniker.
	 */
	public Dispatch(String programId) {
		this(LocalWmi.create(programId));
	}

	protected Dispatch(Dispatch other) {
		this(other.object);
	}

	public static Variant call(Dispatch dispatch, String name, Object... arguments) {
		return callN(dispatch, name, arguments);
	}

	public static Variant callN(Dispatch dispatch, String name, Object[] arguments) {
		Object[] values = new Object[arguments.length];
		for (int i = 0; i < arguments.length; i++) {
			Object argument = arguments[i];
			values[i] = argument instanceof Variant ? ((Variant) argument).getValue() : argument;
		}
		return new Variant(dispatch.object.call(name, values));
	}

	public static Variant invoke(Dispatch dispatch, String name, int flags, Object[] arguments, int[] errors) {
		// Flags and errors are ignored here, so every invoke runs as a call by name; jacob passes
		// the flags on to IDispatch::Invoke.
		return callN(dispatch, name, arguments);
	}

	/**
	 * What a COM object does when called by name; the result is a String, a Number or a Dispatch.
	 */
	abstract static class ComObject {

		abstract Object call(String name, Object[] arguments);

		List<Variant> members() {
			return Collections.emptyList();
		}

		ComFailException unknown(String name) {
			return new ComFailException(Unknown_Name, "Unknown name: " + name);
		}
	}
}
