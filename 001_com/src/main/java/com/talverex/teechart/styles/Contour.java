package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.editors.gallery.Gallery;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;

import java.awt.Point;
import java.util.Arrays;

/** 
 * <p>A 3D Grid Series displaying contour lines.
 * </p>
 *
 * <p style='color:#ff0000'><b>Series Gallery:</b><br/>
 * Colors, Positions
 * </p>
 *
 */
public class Contour extends Custom3DGrid {

	/**
	 * Callback that lets callers replace the value and color of each automatically generated
	 * level. getLevel must not return null, because createAutoLevels reads its fields directly.
	 */
	public static interface LevelResolver
	{
		LevelProps getLevel(int index, double upTo, Color color);
	}
	
	/**
	 * Set only while createAutoLevels rebuilds the list. ContourLevel setters check it so the
	 * rebuild does not switch AutomaticLevels off.
	 */
	protected transient boolean iModifyingLevels;
	
	public final class LevelProps {
		
		double lValue;
		Color color;
		
		/**
		 * Copies the value and color of another LevelProps.
		 */
		public LevelProps(LevelProps props) {
			this(props.lValue, props.color);
		}
		
		public LevelProps(double levelValue, Color color) {
			this.lValue=levelValue;
			this.color=color;
		}
		
		public void setColor(Color c) {
			color=c;
		}
		
		public void setLevelValue(double l) {
			lValue=l;
		}
		
		public Color getColor() {
			return color;
		}
		
		public double getLevelValue() {
			return lValue;
		}
	}

	private boolean automaticLevels = true;
	private ContourLevels levels = new ContourLevels();
	private int numLevels = 10;
	private double yPosition;
	private boolean yPositionLevel;
	/**
	 * Transient, so readResolve recreates it after deserialization; the constructor calls
	 * readResolve for the same purpose.
	 */
	private transient ContourDraw cDraw;
	
	/** @exclude
	 * @param addSubChart
	 */
	public void createSubGallery(Gallery addSubChart) {
	  	super.createSubGallery(addSubChart);
	  	addSubChart.createSubChart(Language.getString("Colors"));
	  	addSubChart.createSubChart(Language.getString("Positions"));
	}
	
	/** @exclude
	 * @param resolver
	 */
	public void setContourLevelResolver(LevelResolver resolver) {
		levelResolver=resolver;
	}
	
	public void removeContourLevelResolver() {
		levelResolver=null;
	}
	
	/** @exclude
	 * @return
	 */
	public String getDescription() {
	  	return Language.getString("GalleryContour"); //$NON-NLS-1$
	}
	
	/**
	 * <p>Creates a new Contour series.</p>
	 * @exclude
	 * @param c : IBaseChart
	 */
	public Contour(IBaseChart c) {
		super(c);
        setColorEach(true);
        readResolve();
	}

	/** @exclude 
	 */
	public Contour() {
		this(null);
	}
	
	/** @exclude 
	 * @return
	 */
	protected Object readResolve() {
	  	cDraw = new ContourDraw(this);
		return super.readResolve();
	}

	/**
	 * <p>Controls the automatic calculation of Contour levels.</p>
	 * <p>When Auto is True, the series calculates the Contour level values automatically,
	 * dividing the range of the Y values in this 3D grid 
	 * in NumLevels equal distance levels</p>
	 * <p>If Auto is False, the Contour level values are not automatically calculated.
	 * Users should provide the values, using the Levels property</p>
	 * <p>Default value:  true</p>
	 * @return true if the levels are calculated automatically.
	 */
	public boolean getAutomaticLevels() {
		return automaticLevels;
	}
	public void setAutomaticLevels(boolean value) {
	  	automaticLevels = setBooleanProperty(automaticLevels, value);
	}
	
	/**
	 * Indexed by sign+1 of the first corner, the cell centre and the second corner of a triangle,
	 * where each sign is -1, 0 or 1. 0 means the level does not cross that triangle; other values
	 * select a case in calcLinePoints.
	 */
	static final byte[][][] SIDES = {
	  	{ {0, 0, 8}, {0, 2, 5}, {7, 6, 9} },
	  	{ {0, 3, 4}, {1, 3, 1}, {4, 3, 0} } ,
	  	{ {9, 6, 7}, {5, 2, 0}, {8, 0, 0} }
	};

	/**
	 * With automatic levels, draw relies on createAutoLevels having already filled the list with
	 * numLevels entries.
	 */
	private int calcNumLevels() {
	  	if (getAutomaticLevels())
	  		return numLevels;
	  	else
	  		return getLevels().size();
	}

	/**
	 * Index 2 turns on ColorEach, index 3 turns on YPositionLevel, and any other index goes to the
	 * superclass.
	 */
	public void setSubGallery(int index) {
		if (index==2)
			setColorEach(true);
		else
			if (index==3)
				setYPositionLevel(true);
			else
				super.setSubGallery(index);
	}

	private void doSetNumLevels(int value) {
		numLevels = setIntegerProperty(numLevels, value);
		// The list is cleared so doBeforeDrawChart regenerates it with the new count.
		if (getAutomaticLevels()) {
			levels.clear();
			setAutomaticLevels(true);
		}
	}
		
	/**
	 * <p>The color and upper value for each Contour level. </p>
	 * <p>When AutomaticLevels is true, the Levels list is cleared and
	 * recreated from the range of the Y values before the chart is drawn. </p>
	 *  
	 * @return The list of Contour levels.
	 *  
	 */
	public ContourLevels getLevels() {
	  	return levels;
	}
	public void setLevels(ContourLevels value) {
	  	levels = value;
	}
	
	/**
	 * <p>The number of auto-generated Contour levels.</p>
	 * <p>Default value:  10</p>
	 * @return Number of levels in Contour.
	 * 
	 */
	public int getNumLevels() {
	  	return numLevels;
	}
	public void setNumLevels(int value) {
	  	doSetNumLevels(value);
	}
	
	public double getYPosition() {
	  	return yPosition;
	}
	public void setYPosition(double value) {
	  	yPosition = setDoubleProperty(yPosition, value);
	}

	/**
	 * <p>When YPositionLevel is true, each Contour level is drawn at the Y position 
	 * of its own level value.</p>
	 * <p>When YPositionLevel is false, all levels are drawn at a common Y position,
	 * at the YPosition value.</p>
	 *
	 * @return True if each Contour level is drawn at the Y position of its level value.
	 * @see #getYPosition
	 */
	public boolean getYPositionLevel() {
	  	return yPositionLevel;
	}
	/**
	 * <p>When YPositionLevel is true, each Contour level is drawn at the Y position 
	 * of its own level value.</p>
	 * <p>When YPositionLevel is false, all levels are drawn at a common Y position,
	 * at the YPosition value.</p>
	 *
	 * @param value True if each level is to be drawn at the Y position of its level value.
	 * @see #getYPosition
	 */
	public void setYPositionLevel(boolean value) {
	  	yPositionLevel = setBooleanProperty(yPositionLevel, value);
	}

	/**
	 * @exclude
	 */
	protected void addSampleValues(int numValues) {
		super.addSampleValues(numValues);
		// Midpoint of the Y range; for example, min 0 and max 10 give 5.
		yPosition = 0.5*(vyValues.getMaximum() + vyValues.getMinimum());
	}

	/**
	 * @exclude
	 */
	public int getCountLegendItems() {
		// One legend item per contour level.
		return levels.size();
	}
	
	/**
	 * @exclude
	 */
	protected void draw() {
		if (getCount() > 0)		
			cDraw.draw();
	}
	
	/**
	 * @exclude
	 */
	public double getMaxYValue() {
		// In 2D the Z values are plotted on the vertical axis, so the vertical extent comes from
		// them.
		return (chart.getAspect().getView3D() ? super.getMaxYValue() :
				   vzValues.getMaximum());
	}
	
	/**
	 * @exclude
	 */
	public double getMinYValue() {
		return (chart.getAspect().getView3D() ? super.getMinYValue() :
				   vzValues.getMinimum());
	}
	
	/**
	 * @exclude
	 */
	public void doBeforeDrawChart() {
		super.doBeforeDrawChart();
		if (getCount() > 0) createAutoLevels();
	}
	
	/**
	 * @exclude
	 */
	public void createAutoLevels() {
	  	int t;
		double tmp;
		ContourLevel cL;

	  	if (automaticLevels) {
			if (numLevels > 0) {
				// Keeps the ContourLevel setters below from switching AutomaticLevels off.
				iModifyingLevels = true;
				chart.setAutoRepaint(false);
				// Step between levels. For example, a range of 100 with 10 levels gives step 10
				// and levels 0, 10, ..., 90 above the minimum, so the top level stays one step
				// below the maximum.
				tmp = this.getYValues().getRange() / numLevels;
				levels.clear();
				for (t=0; t<numLevels; t++) {
					cL = new ContourLevel(this);
					levels.add(cL);
					cL.setUpToValue(vyValues.getMinimum() + tmp * t);
					cL.setColor((getColorEach() ? getValueColor(t) :
						getValueColorValue(cL.getUpToValue())));
					// The resolver result overrides both the value and the color computed above.
					if (this.levelResolver!=null) {
						LevelProps lp=levelResolver.getLevel(t, cL.getUpToValue(), cL.getColor());
						cL.setUpToValue(lp.lValue);
						cL.setColor(lp.color);
					}
				}
				iModifyingLevels = false;
				chart.setAutoRepaint(true);
			}
	  	}
	}

	/**
	 * Per-draw snapshot of one level. Line grows in steps of 100, and Count is the number of
	 * filled entries.
	 */
	final class TempLevel {
		public double UpToValue;
		public Color Color;
		public int Count = 0;
		public int Allocated = 10;
		public LevelLine[] Line = new LevelLine[10];
		
		public TempLevel(double upTo, Color color) {
			this.UpToValue = upTo;
			this.Color = color;
		}
	}
	/**
	 * Transient, so it is null after deserialization.
	 */
	protected transient LevelResolver levelResolver;

	public final class ContourDraw extends TeeBase {
		private Contour cs;
		private int tmpNumLevels;
		private TempLevel tLevel;
		/**
		 * Index 0 is the cell centre, and indexes 1..4 are the corners in order around the cell.
		 */
		private double[] difY = new double[5];
		private int[] cellX = new int[5];
		private int[] cellZ = new int[5];
		
    	private TempLevel[] iLevels;
		
	  	public ContourDraw(Contour cSeries) {
			super(cSeries.chart);
			this.cs = cSeries;
	  	}

   		private void draw() {
   			Axis tmpZAxis = null;
   			
	  		if (cs.getCount() > 0) {
				cs.iNextXCell = 1;
	  			cs.iNextZCell = 1;
	  			if (cs.chart.getAspect().getView3D()) 
	  				tmpZAxis = cs.chart.getAxes().getDepth();
	  			else
	  				tmpZAxis = cs.getVertAxis();
	  			// iLevels is rebuilt on every draw, so line segments from earlier draws are not
	  			// kept.
	  			tmpNumLevels = cs.calcNumLevels();
	  			iLevels = new TempLevel[tmpNumLevels];
	  			ContourLevel cLevel = null;
	  			
	  			for(int theLevel = 0; theLevel < tmpNumLevels; theLevel++) {
	  				cLevel = cs.getLevels().getLevel(theLevel);
	  				iLevels[theLevel] = new TempLevel(cLevel.getUpToValue(), cLevel.getColor());
	  			}
	  			
	  			// Calculate the level lines of each grid cell
				for (int z=0; z<cs.iNumZValues; z++)
		  			for (int x=0; x<cs.iNumXValues; x++) { 
		  				// valueIndex0..3 are read only after existFourGridIndex returns true for
		  				// this cell.
		  				if (cs.existFourGridIndex(x, z)) {
		  					// read the positions of the 4 corners, turn into pixels
		  					cellZ[1] = tmpZAxis.calcYPosValue(cs.vzValues.getValue(cs.valueIndex0));
		  					cellZ[3] = tmpZAxis.calcYPosValue(cs.vzValues.getValue(cs.valueIndex3));
		  					cellZ[2] = cellZ[1];
		  					cellZ[4] = cellZ[3];
		  					// Integer midpoint of the two corner rows, used for the centre point.
		  					cellZ[0] = (cellZ[1]+cellZ[3]) / 2;
		  					Axis hAxis=cs.getHorizAxis();
		  					cellX[1] = hAxis.calcXPosValue(cs.getXValues().getValue(cs.valueIndex0));
		  					cellX[2] = hAxis.calcXPosValue(cs.getXValues().getValue(cs.valueIndex1));
		  					cellX[3] = cellX[2];
		  					cellX[4] = cellX[1];
		  					cellX[0] = (cellX[1]+cellX[2]) / 2;
		  					// calculate minimum, maximum and average
		  					ValueList vList = cs.getYValues();
		  					double tmp1 = vList.getValue(cs.valueIndex0);
		  					double tmp2 = vList.getValue(cs.valueIndex3);
		  					double tmp3 = vList.getValue(cs.valueIndex1);
		  					double tmp4 = vList.getValue(cs.valueIndex2);
		  					// get minimum and maximum of the 4 points
		  					double diffMin = tmp1;
		  					if (tmp2<diffMin) diffMin=tmp2;
		  					if (tmp3<diffMin) diffMin=tmp3;
		  					if (tmp4<diffMin) diffMin=tmp4;
		  					// iLevels[0] is treated as the lowest level and the last entry as the
		  					// highest. A cell whose minimum lies above the top level, or whose
		  					// maximum lies below the lowest level, cannot be crossed.
		  					if (tmpNumLevels > 0 && diffMin <= iLevels[tmpNumLevels - 1].UpToValue) {
		  						double diffMax = tmp1;
		  						if (tmp2>diffMax) diffMax=tmp2;
		  						if (tmp3>diffMax) diffMax=tmp3;
		  						if (tmp4>diffMax) diffMax=tmp4;
		  						// Value of the centre point, for example corners 1, 2, 3 and 6
		  						// give 3.
		  						double tmpAvg = 0.25*(tmp1+tmp2+tmp3+tmp4);
		  						// check values outside the level range
		  						if (diffMax >= iLevels[0].UpToValue) {  // draw this square?
		  							for(int theLevel=0; theLevel<tmpNumLevels;theLevel++) {
		  								tLevel = iLevels[theLevel];
		  								if ((tLevel.UpToValue >= diffMin) && (tLevel.UpToValue <= diffMax)) {  // draw this level?
		  									// calculate the differences of the corners to Level.UpToValue
		  									difY[1] = tmp1 - tLevel.UpToValue;
		  									difY[2] = tmp3 - tLevel.UpToValue;
		  									difY[3] = tmp4 - tLevel.UpToValue;
		  									difY[4] = tmp2 - tLevel.UpToValue;
		  									// calculate the differences for a fictitious point in the middle
		  									difY[0] = tmpAvg - tLevel.UpToValue;
		  									// calculate the positions of the lines in the coordinate system
		  									calcLevel(theLevel);
		  								}
		  							}
		  						}
		  					}
		  				}
		  			}
	  			
	  			drawLevelLines();
	  		}
  		}
   		
   		private void calcLevel(int theLevel) {
   			int[] signHeights = new int[5]; // signHeights[0] .. signHeights[4]
   			int m1, m3, side; 
   			int corner;
   			
	  		// calculate "signs" for all five locations
	  		for (corner=0; corner<=4; corner++) {
	  			if (difY[corner] > 0)
	  				signHeights[corner] = 1;
	  			else
	  				if (difY[corner] < 0)
	  					signHeights[corner] = -1;
	  				else
	  					signHeights[corner] = 0;
   			}
	  		int signZero = signHeights[0];
	  		
	  		// calculate all four triangles
	  		for (corner=1; corner<=4; corner++) {
	  			m1 = corner;
	  			// Corner 4 pairs with corner 1 to close the fourth triangle.
	  			m3 = corner==4 ? 1 : corner + 1;
	  			side = Contour.SIDES[1+signHeights[m1]][1+signZero][1+signHeights[m3]];
	  			if (side!=0) calcLinePoints(m1, m3, side, theLevel);
   			}
   		}
   		
	  	private Point pointSect(int p1, int p2) {
		  	double tmp; 
		  	Point p;

		  	// Linear interpolation of where difY is zero between p1 and p2. For example, difY -1
		  	// at x=10 and 3 at x=30 give (3*10+1*30)/4 = 15.
		  	tmp = difY[p2]-difY[p1];
		  	p = new Point();
		  	if (tmp != 0) {
		  		tmp = 1.0/tmp;
		  		p.x = MathUtils.round((difY[p2]*cellX[p1] - difY[p1]*cellX[p2]) * tmp);
		  		p.y = MathUtils.round((difY[p2]*cellZ[p1] - difY[p1]*cellZ[p2]) * tmp);
		  	} else {
		  		p.x = MathUtils.round(cellX[p2]-cellX[p1]);
		  		p.y = MathUtils.round(cellZ[p2]-cellZ[p1]);
		  	}
		  	return p;
	  	}
   		
   		private void calcLinePoints(int m1, int m3, int side, int theLevel) {
   			Point p;
			TempLevel tL = iLevels[theLevel];

    		// Grows by 100 entries, keeping the existing lines.
    		if (tL.Count >= tL.Allocated) {
    			tL.Allocated = tL.Allocated + 100;
    			tL.Line = Arrays.copyOf(tL.Line, tL.Allocated);
    		}

			if (tL.Line[tL.Count]==null) tL.Line[tL.Count]=new LevelLine(); 
			LevelLine lLine = tL.Line[tL.Count];

    		// Cases 1-3 join two points that lie exactly on the level, cases 4-6 join a point to
    		// an edge crossing, and cases 7-9 join two edge crossings.
    		switch (side) {
    			case 1:
    				lLine.x1 = cellX[m1]; lLine.z1 = cellZ[m1];
    				lLine.x2 = cellX[0]; lLine.z2 = cellZ[0]; break;
    			case 2:
    				lLine.x1 = cellX[0]; lLine.z1 = cellZ[0];
    				lLine.x2 = cellX[m3]; lLine.z2 = cellZ[m3]; break;
    			case 3:
    				lLine.x1 = cellX[m3]; lLine.z1 = cellZ[m3];
    				lLine.x2 = cellX[m1]; lLine.z2 = cellZ[m1]; break;
    			case 4:
    				lLine.x1 = cellX[m1]; lLine.z1 = cellZ[m1];
    				p = pointSect(0, m3);
    				lLine.x2 = p.x;
    				lLine.z2 = p.y; break;
    			case 5:
    				lLine.x1 = cellX[0]; lLine.z1 = cellZ[0];
    				p = pointSect(m3, m1);
    				lLine.x2 = p.x;
    				lLine.z2 = p.y; break;
    			case 6:
    				lLine.x1 = cellX[m3]; lLine.z1 = cellZ[m3];
    				p = pointSect(m1, 0);
    				lLine.x2 = p.x;
    				lLine.z2 = p.y; break;
    			case 7:
    				p = pointSect(m1, 0);
    				lLine.x1 = p.x;
    				lLine.z1 = p.y;
    				p = pointSect(0, m3);
    				lLine.x2 = p.x;
    				lLine.z2 = p.y; break;
    			case 8:
    				p = pointSect(0, m3);
    				lLine.x1 = p.x;
    				lLine.z1 = p.y;
    				p = pointSect(m3, m1);
    				lLine.x2 = p.x;
    				lLine.z2 = p.y; break;
    			case 9:
    				p = pointSect(m3, m1);
    				lLine.x1 = p.x;
    				lLine.z1 = p.y;
    				p = pointSect(m1, 0);
    				lLine.x2 = p.x;
    				lLine.z2 = p.y; break;
    			default: break;
    		}

			tL.Line[tL.Count] = lLine;
			tL.Count++;
			iLevels[theLevel] = tL;
	  	}
	  	
   		private void drawLevelLines() {
   			int t; int tmpY;
   			LevelLine lLine = null;
   			
   			IGraphics3D g=cs.chart.getGraphics3D();
   			
   			// Common Y used when YPositionLevel is false. In 2D it is unused, because z becomes
   			// the screen Y.
   			tmpY = cs.getVertAxis().calcYPosValue(cs.yPosition);
	  		for (int theLevel=0; theLevel<tmpNumLevels; theLevel++) {
				TempLevel tL = iLevels[theLevel];
	  			// The pen is reset for each level before that level's color is applied.
	  			g.setPen(cs.getPen());
	  			g.getPen().setColor(tL.Color);
	  			// draw the lines
				if (cs.yPositionLevel) tmpY = cs.getVertAxis().calcYPosValue(tL.UpToValue);
				boolean is3D = cs.chart.getAspect().getView3D();
				for (t=0; t<tL.Count; t++) {  // Dessin
			  		lLine = tL.Line[t];
			  		if (lLine!=null)
			  			if (is3D) {
					  		g.moveTo(lLine.x1, tmpY, lLine.z1);
					  		g.lineTo(lLine.x2, tmpY, lLine.z2);
					  	} else
					  		g.line(lLine.x1, lLine.z1, lLine.x2, lLine.z2);
				}
   			}
   		}
	}	
}
