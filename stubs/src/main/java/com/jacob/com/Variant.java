/*
 * Stand-in for the jacob Java-COM bridge (com.jacob.*) as the WMI code uses it: the served jar only
 * hands on to Windows COM through a native library that cannot load here. Plain stand-in: only the
 * members this project calls; WMI queries are answered from this machine's own data (LocalWmi).
 */
package com.jacob.com;

/**
 * A COM value: a string, a number or a dispatchable object.
 */
public class Variant {

	private final Object value;

	public Variant(String value) {
		this.value = value;
	}

	public Variant(int value) {
		this.value = value;
	}

	Variant(Object value) {
		this.value = value;
	}

	Object getValue() {
		return value;
	}

	public Dispatch toDispatch() {
		if (value instanceof Dispatch) {
			return (Dispatch) value;
		}
		throw new IllegalStateException("Variant does not hold a dispatchable object: " + value);
	}

	public int getInt() {
		return ((Number) value).intValue();
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
