package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.UrlEncoder;

/**
 * A key and its value. Two pairs are equal when both their keys and their values are equal.
 */
public class KeyValuePair<K, V> {

	private K key;
	private V value;

	public KeyValuePair() {
	}

	public KeyValuePair(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public void setKey(K key) {
		this.key = key;
	}

	public V getValue() {
		return value;
	}

	public void setValue(V value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Type arguments are erased, so only key and value are compared. Pairs declared with
		// different type arguments can therefore be equal.
		if (!(o instanceof KeyValuePair)) return false;
		KeyValuePair<?, ?> other = (KeyValuePair<?, ?>) o;
		return (key == null ? other.key == null : key.equals(other.key))
				&& (value == null ? other.value == null : value.equals(other.value));
	}

	@Override
	public int hashCode() {
		// Agrees with equals: equal keys and values give equal hashes, with null counting as 0.
		return 31 * (key == null ? 0 : key.hashCode()) + (value == null ? 0 : value.hashCode());
	}

	/**
	 * Renders "key=value" with the value URL-encoded, as a query or post string carries it; with no
	 * key the result is "", and with no value it is "key=".
	 */
	@Override
	public String toString() {
		if (key == null) {
			return "";
		}
		// Only the value is encoded; the key is appended as it is.
		return key + "=" + (value == null ? "" : UrlEncoder.encode(value.toString()));
	}
}
