package com.talverex.teechart.styles;

import java.util.ArrayList;

public class ContourLevels extends ArrayList {

	/** @exclude
	 * @param index
	 * @return
	 */
  	public ContourLevel getLevel(int index) {
		// Items in the raw list must be ContourLevel, otherwise the cast throws.
		return (ContourLevel) get(index);
	}
	/** @exclude
	 * @param index
	 * @param value
	 */
	public void setLevel(int index,ContourLevel value) {
	  	set(index,value);
	}

	/** @exclude
	 * @param value
	 * @return
	 */
	public ContourLevel add(ContourLevel value) {
		// Returns its argument so the caller can keep configuring the new level.
		super.add(value);
		return value;
	}
}
