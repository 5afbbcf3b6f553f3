package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Pie;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

public class PieTool extends ToolSeries {

	private PieToolStyle style=PieToolStyle.FOCUS;
	
	private int iSlice=-1; // <-- current selected slice
	
	/**
	 * Creates a new empty tool for pies.
	 */
	public PieTool()
	{
		this((IBaseChart)null);
	}
	
	/**
	 * Creates a new tool for pies.
	 * 
	 * @param owner the chart that owns this tool.
	 */
	public PieTool(IBaseChart owner) {
		super(owner);
		// Default outline is 3 pixels wide.
		getPen().setWidth(3);
	}
	
	/**
	 * EXPLODE sets the slice offset 20 times, to 2, 4 … 40 when focusing or 38, 36 … 0 when
	 * unfocusing. FOCUS outlines the slice with the pen.
	 */
	private void focusSlice(int valueIndex, boolean focused)
	{
		// The series must be a Pie, or the cast throws.
		Pie pie=(Pie)getSeries();
		
		if (style==PieToolStyle.EXPLODE)
		{
			int delta=(focused) ? 1 : -1;
			
    		for( int t=1;t<=20;t++)
    		{
    			pie.getExplodedSlice().setSlice(valueIndex, (delta>0) ? 2*t : 40-2*t );
    			chart.invalidate();
    		}
		}
	    else
	    {
	    	// Unfocusing in FOCUS style draws nothing; it repaints the control.
	    	if (!focused)
	    		chart.getParent().refreshControl(); // <-- just "screen removes" the pen
	    	else
	    	{
	    		Color tmpColor=getPen().getColor();
	    		
		    	// When the slice colour equals the pen colour, the outline uses black or white
		    	// instead so it stays visible.
		    	if (getSeries().getValueColor(valueIndex)==getPen().getColor())
		    	{
		    		if (getPen().getColor() == Color.BLACK)
		    			tmpColor=Color.WHITE;
		    		else
		    			tmpColor=Color.BLACK;
		    	}

	    		Graphics3D g3D=chart.getParent().checkGraphics();
	    		g3D.setPen(getPen());
	    		g3D.getPen().setColor(tmpColor);

	    		pie.drawPie(valueIndex);
	    	}
	    }
	}
	
	@Override
	public String getDescription()
	{
	    return Language.getString("PieTool");
	}

	@Override
	public String getSummary()
	{
	    return Language.getString("PieToolSummary");
	}

	@Override
	public Cursor mouseEvent(MouseEvent e, Cursor cursor)
	{
		if (e.getID()==MouseEvent.MOUSE_MOVED && getSeries()!=null)
		{
			// An index of -1 means no slice. Work happens only when the slice under the mouse
			// changes, and the old slice is unfocused before the new one is focused.
			int tmp2=getSeries().clicked(e.getPoint());

	        if (iSlice!=tmp2 )
	        {
	        	if (iSlice!=-1)
	        		focusSlice(iSlice, false);

	        	iSlice=tmp2;

	        	if (iSlice!=-1)
	        		focusSlice(iSlice, true);
	        }
		}		
		
		return cursor;
	}

	/**
	 * @return the index of current selected slice.
	 */
	public int getSlice()
	{
		return iSlice;
	}
	
	/**
	 * @return the method for highlighting the current pie slice.
	 */
	public PieToolStyle getStyle()
	{
		return style;
	}
	
	/**
	 * @param value the method for highlighting the current pie slice.
	 */
	public void setStyle(PieToolStyle value)
	{
		style=value;
	}
	
	/**
	 * @return the pen object used to highlight (outline) the current pie slice.
	 */
	public ChartPen getPen()
	{
		if (pPen==null)
			pPen=new ChartPen(chart, Color.BLACK);
		
		return pPen;
	}	
}
