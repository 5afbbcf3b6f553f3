/*
 * Draws a grid series as an image: each X/Z cell becomes one pixel coloured from its value, and
 * the image is stretched over the axis rectangle spanned by the value range. draw first works out
 * constant X and Z steps for irregular grids, then fills the bitmap, draws it, and overlays
 * cell-boundary lines when the pen is visible. xStep, zStep and tmpDec are set in draw and read by
 * drawGrid, fillBitmap and drawMark, so those rely on draw having run first. The axis range
 * methods widen the value range by a whole or half cell so the outer cells are fully shown.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.editors.gallery.Gallery;
import com.talverex.teechart.languages.Language;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class ColorGrid extends Custom3DGrid
{
	private boolean centered;
	/**
	 * Reset to 0 in draw before use; the drawing loops subtract it from the X and Z counts.
	 */
	private transient int tmpDec;
	private transient BufferedImage bbitmap;
	/**
	 * Constant gaps between consecutive X and Z values of an irregular grid, computed in draw;
	 * both end up 0 when either axis has uneven gaps.
	 */
	private transient double xStep;
	private transient double zStep;

	@Override
	public void createSubGallery(Gallery addSubChart)
	{
		super.createSubGallery(addSubChart);
		addSubChart.createSubChart(Language.getString("NoGrid"));
	}
	
	@Override
	public void setSubGallery(int index)
	{
		// Index 2 hides the grid lines rather than delegating to the base class.
		if (index == 2)
			getPen().setVisible(false);
		else
			super.setSubGallery(index);
	}
	

	@Override
	public String getDescription()
	{
		return Language.getString("GalleryColorGrid");
	}

	public ColorGrid(IBaseChart c)
	{
		super(c);
		getMarks().getCallout().setLength(0);
	}
	
	public ColorGrid() {
		this(null);
	}

	public boolean getCenteredPoints()
	{
		return centered;
	}

	public void setCenteredPoints(boolean value)
	{
		centered = setBooleanProperty(centered,value);
	}

	public Image getImage()
	{
		return bbitmap;
	}

	private void drawGrid(Rectangle r)
	{
		IGraphics3D g = chart.getGraphics3D();
		g.setPen(getPen());
		
		double tmpDecZAmount = 0.0;
		double tmpDecXAmount = 0.0;

		// Centred points sit in the middle of their cell, so boundary lines are moved back by half
		// a step: 0.5 on a regular grid, half the computed step on an irregular one.
		if (getIrregularGrid())
		{
			tmpDecZAmount = centered ? zStep / 2.0 : 0.0;
			tmpDecXAmount = centered ? xStep / 2.0 : 0.0;
		}
		else
		{
			tmpDecZAmount = centered ? 0.5 : 0.0;
			tmpDecXAmount = centered ? 0.5 : 0.0;
		}

		// Starting at 2 draws one line per gap between adjacent Z values and none before the
		// first; e.g. regular centred Z values 1, 2, 3 give lines at 1.5 and 2.5.
		for (int z = 2; z <= iNumZValues - tmpDec; z++)  //lines Z
		{
			int tmp = getVertAxis().calcPosValue(vzValues.getValue(((Custom3DGrid.CellsRow) gridIndex.get(1)).getCells(z))	- tmpDecZAmount);

			if (chart.getAspect().getView3D())
				g.horizontalLine(r.x, r.getRight() ,tmp, middleZ);
			else
				g.horizontalLine(r.x, r.getRight() ,tmp);
		}

		// Same as the Z lines, with X values read from row x at Z index 1; in 3D these lines use
		// startZ while the horizontal ones use middleZ.
		for (int x = 2; x <= iNumXValues - tmpDec; x++) // lines X
		{
			int tmp = getHorizAxis().calcPosValue(vxValues.getValue(((Custom3DGrid.CellsRow) gridIndex.get(x)).getCells(1)) - tmpDecXAmount);
			
			if (chart.getAspect().getView3D())
				g.verticalLine(tmp,r.y , r.getBottom() , startZ);
			else
				g.verticalLine(tmp,r.y , r.getBottom());
		}
	}

	/**
	 * Returns the common gap between consecutive Z values of the first X row if all gaps agree
	 * within 0.00001, otherwise 0; e.g. 0, 2, 4 gives 2, while 0, 2, 5 gives 0, and a single Z
	 * value also gives 0.
	 */
	protected double getZStep()
	{
		boolean FReg;
		double FZlastdiff = 0.0;
		double FZVal;
		double FZValPlus;
		double FZdiff;

		FReg = true;

		for (int x = 1; x <= iNumZValues; x++)
		{
			 // iterate through Z values 
			FZVal = vzValues.getValue(((Custom3DGrid.CellsRow) gridIndex.get(1)).getCells(x));
			// The bound is the Z count, so every Z gap is compared and no cell past the last
			// Z value is read.
			if (x + 1 <= iNumZValues)
			{
				FZValPlus = vzValues.getValue(((Custom3DGrid.CellsRow) gridIndex.get(1)).getCells(x + 1));
				FZdiff = FZValPlus - FZVal;
				
				if (x == 1)
					FZlastdiff = FZdiff;

				if (!FReg)
					break;

				// Once a gap differs, FReg stays false: the next pass breaks out before it can be
				// reset.
				FReg = Math.abs(FZlastdiff - FZdiff) <= 0.00001;
				FZlastdiff = FZdiff;
			}
		}

		if (FReg)
			return FZlastdiff;
		else
			return 0.0;
	}

	/**
	 * Same rule as getZStep, applied to X values read along Z index 1.
	 */
	protected double getXStep()
	{
		double FXlastdiff = 0.0;
		boolean fReg = true;

		for (int x = 1; x <= iNumXValues; x++)
		{ 
			// iterate through X values 
			double FXval = vxValues.getValue(((Custom3DGrid.CellsRow) gridIndex.get(x)).getCells(1));
			if (x + 1 <= iNumXValues)
			{
				double FXValPlus = vxValues.getValue(((Custom3DGrid.CellsRow) gridIndex.get(x + 1)).getCells(1));
				double FXdiff = FXValPlus - FXval;

				if (x == 1)
					FXlastdiff = FXdiff;

				if (!fReg)
					break;

				fReg = Math.abs(FXlastdiff - FXdiff) <= 0.00001;
				FXlastdiff = FXdiff;
			}
		}

		if (fReg)
			return FXlastdiff;
		else
			return 0.0;
	}

	protected void draw()
	{
		if (getCount() > 0)
		{
			if (getIrregularGrid())
			{
				zStep = getZStep();
				xStep = getXStep();
				// If either axis is uneven, both steps become 0, so centring offsets and mark
				// offsets drop to 0 for irregular grids.
				zStep = xStep == 0 ? 0 : zStep;
				xStep = zStep == 0 ? 0 : xStep;
			}

			tmpDec = 0;

			// One pixel per cell; grid indices are 1-based, so cell (x, z) maps to pixel (x-1,
			// z-1).
			BufferedImage bitmap = new BufferedImage(iNumXValues - tmpDec, iNumZValues - tmpDec, BufferedImage.TYPE_3BYTE_BGR);
			
			fillBitmap(bitmap);

			Rectangle r = new Rectangle();
			r = drawBitmap(bitmap, r);

			if (getPen().getVisible())
				drawGrid(r);
		}
	}

	private Rectangle drawBitmap(Image bitmap, Rectangle r)
	{
		Axis axis = getHorizAxis();

		// The image is stretched between the axis positions of the widened min and max values, so
		// pixel size follows the axis scale.
		r.x = axis.calcPosValue(getMinXValue());
		r.width = axis.calcPosValue(getMaxXValue()) - r.x;

		axis = getVertAxis();

		r.y = axis.calcPosValue(minZValue());
		r.height = axis.calcPosValue(maxZValue()) - r.y;

		IGraphics3D g = chart.getGraphics3D();		
		g.prepareDrawImage();
		
		if (chart.getAspect().getView3D())
			g.draw(g.calcRect3D(r,getMiddleZ()),bitmap,false);
		else
			g.draw(r,bitmap,false);
		
		return r;
	}

	private void fillBitmap(BufferedImage bitmap) 
	{      
	    for (int z=1; z<=iNumZValues-tmpDec; z++)
	    {
	    	for (int x=1; x<=iNumXValues-tmpDec; x++)
	        {        	
	        	int tmpIndex = gridIndex.getPCells(x).getCells(z);
	        	
	        	// Cells with no point (index -1) keep the image's initial pixel value.
	        	if (tmpIndex!=-1)
	        		bitmap.setRGB(x-1,z-1,getValueColor(tmpIndex).getRGB());
	        }
	    }
	}

	protected void drawMark(int valueIndex, String st, SeriesMarksPosition aPosition)
	{
		double tmpX = 0.0;
		double tmpZ = 0.0;
		
		if (getIrregularGrid())
		{
			// Without centring, a point's value is its cell's lower edge, so the mark is moved
			// half a step into the cell; centred points already sit mid-cell.
			tmpZ = centered ? 0 : zStep / 2.0;
			tmpX = centered ? 0 : xStep / 2.0;
		}
		else
		{
			tmpZ = centered ? 0 : 0.5;
			tmpX = centered ? 0 : 0.5;
		}
		// Subtracting half the mark size centres the mark on the computed position.
		aPosition.leftTop.y = getVertAxis().calcPosValue(vzValues.value[valueIndex] + tmpZ) - aPosition.height / 2;
		aPosition.leftTop.x = getHorizAxis().calcPosValue(vxValues.value[valueIndex] + tmpX) - aPosition.width / 2;
		marks.internalDraw(valueIndex, getValueColor(valueIndex), st, aPosition);
	}

	public void galleryChanged3D(boolean is3D)
	{
		super.galleryChanged3D(is3D);
		// This series is drawn flat, so a gallery view change always turns 3D off and point
		// clipping on.
		chart.getAspect().setView3D(false);
		chart.getAspect().setClipPoints(true);
	}

	@Override
	public double getMinXValue()
	{
		double result = vxValues.getMinimum();

		// Centred cells reach half a step below the lowest X value; uncentred cells start at it,
		// so the minimum is left unchanged.
		if (centered)
			if (getIrregularGrid())
			{
				// For irregular grids the widening applies only when the Z step is non-zero, so an
				// uneven grid keeps the raw range.
				if (getZStep() != 0)
					result -= getXStep() / 2.0;
			}
			else
				result -= 0.5;

		return result;
	}

	@Override
	public double getMaxXValue()
	{
		// The top edge adds half a step when centred and a full step when not, since an uncentred
		// cell spans value to value plus step; e.g. regular X values 1 to 10 give 11.
		double result = vxValues.getMaximum();

		if (centered)
			if (getIrregularGrid())
			{
				if (getZStep() != 0)
					result += getXStep() / 2.0;
			}
			else
				result += 0.5;
		else
			if (getIrregularGrid())
			{
				if (getZStep() != 0)
					result += getXStep();
			}
			else
				result += 1.0;

		return result;
	}

	@Override
	public double getMaxYValue()
	{
		return maxZValue();
	}

	@Override
	public double getMinYValue()
	{
		return minZValue();
	}	
	
	/**
	 * Vertical counterpart of getMaxXValue using Z values; getMaxYValue returns it so the vertical
	 * axis covers whole cells.
	 */
	public double maxZValue()
	{
		double result = vzValues.getMaximum();

		if (centered)
			if (getIrregularGrid())
			{
				if (getXStep() != 0)
					result += getZStep() / 2.0;
			}
			else
				result += 0.5;
		else
			if (getIrregularGrid())
			{
				if (getXStep() != 0)
					result += getZStep();
			}
			else
				result += 1.0;

		return result;
	}

	/**
	 * Counterpart of getMinXValue for Z, widened only when centred.
	 */
	public double minZValue()
	{
		double result = vzValues.getMinimum();

		if (centered)
			if (getIrregularGrid())
			{
				if (getXStep() != 0)
					result -= getZStep() / 2.0;
			}
			else
				result -= 0.5;

		return result;
	}
}
