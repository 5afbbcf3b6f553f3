/*
 * Draws an image over the pixel area covered either by a series' value range or, with no series,
 * by the axes' full range. Drawing happens before series are drawn, so the series paint over it.
 * The image is clipped to the chart rectangle when the chart allows clipping.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.ImageMode;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.languages.Language;

import java.awt.Image;

public class ChartImage extends ToolSeries
{
	private Image image;
	private ImageMode imageMode = ImageMode.STRETCH;
	
	public ChartImage()
	{
		this(null);
	}
	
	public ChartImage(IBaseChart c)
	{
		super(c);
	}
	
	@Override
	public String getDescription()
	{
		return Language.getString("ImageTool");
	}

	@Override
	public String getSummary()
	{
		return Language.getString("ImageToolSummary");
	}
	
	public Image getImage()
	{
		return image;
	}
	
	/**
	 * Unlike setImageMode, this always invalidates, even when the same image is set again.
	 */
	public void setImage(Image value)
	{
		image = value;
		invalidate();
	}
	
	public ImageMode getImageMode()
	{
		return imageMode;
	}
	
	public void setImageMode(ImageMode value)
	{
		if (imageMode != value)
		{
			imageMode = value;
			invalidate();
		}
	}
	
	@Override
	public void chartEvent(ChartDrawEvent ce)
	{
		super.chartEvent(ce);
		
		// before-draw-series event, draw part 3
		if ((ce.getID() == 2004) && (ce.getDrawPart() == 3))
			if (image != null)
			{
				Rectangle r = new Rectangle();
			
		        // The rectangle's top comes from the maximum Y and its height from the minimum Y.
		        // For example, a maximum at pixel 40 and a minimum at 240 give y 40 and height
		        // 200.
		        if (getSeries() != null)
		        {
		    		r.x = getSeries().calcXPosValue(getSeries().getMinXValue());
		    		r.width = getSeries().calcXPosValue(getSeries().getMaxXValue()) - r.x;
		            
		    		r.y = getSeries().calcYPosValue(getSeries().getMaxYValue());
		    		r.height = getSeries().calcYPosValue(getSeries().getMinYValue()) - r.y;
		        }
		        else
		        {
		    		r.x = getHorizAxis().calcPosValue(getHorizAxis().getMinimum());
		    		r.width = getHorizAxis().calcPosValue(getHorizAxis().getMaximum()) - r.x;
		            
		    		r.y = getVertAxis().calcYPosValue(getVertAxis().getMaximum());
		    		r.height = getVertAxis().calcYPosValue(getVertAxis().getMinimum()) - r.y;
		        }
		        
				IGraphics3D g = chart.getGraphics3D();
				
				// Clipping is applied only when the chart allows it, but unClip is called in both
				// cases.
				if (chart.canClip())
					g.clipCube(chart.getChartRect(), 0, chart.getAspect().getWidth3D());
				
				g.draw(g.calcRect3D(r, 0), image, imageMode, false);				
				g.unClip();
			}
	}
}
