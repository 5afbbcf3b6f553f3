/*
 * Supplies the key under which LookupMap files each element.
 */
package com.meldaro.uptime.base.util.collections;

public interface LookupMapKeyChooser<T>
{
	String getKey(T entry);
}
