/*
 * Stand-in for the chart library (no registry serves it): LevelLine with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class LevelLine {
	public int x1;
	public int x2;
	public int z1;
	public int z2;
	public LevelLine() {
	}
}
