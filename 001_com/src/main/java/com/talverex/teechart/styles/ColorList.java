/*
 * Keeps a growable list of colours used like an array: reads past the end return Color.EMPTY, and
 * writes past the end first pad the gap with Color.EMPTY.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.drawing.Color;

import java.util.ArrayList;

public final class ColorList extends ArrayList
{
	public ColorList(int capacity)
	{
		super(capacity);
	}

	public int getCount()
	{
		return size();
	}

	public Color getColor(int index)
	{
		return (index < getCount()) ? (Color) get(index)
				: Color.EMPTY;
	}

	public void setColor(int index, Color value)
	{
		while (getCount() <= index)
		{
			add(Color.EMPTY);
		}

		set(index, value);
	}

	@Override
	public void removeRange(int startIndex, int count) 
	{
		// The second argument is the exclusive end index, as ArrayList.removeRange expects
		super.removeRange(startIndex, count) ;
	}

	/**
	 * Swaps two entries through getColor and setColor, so an index past the end reads as
	 * Color.EMPTY and grows the list.
	 */
	void exchange(int firstIndex, int secondIndex)
	{
		Color temp = this.getColor(firstIndex);
		this.setColor(firstIndex, this.getColor(secondIndex));
		this.setColor(secondIndex, temp);
	}
}
