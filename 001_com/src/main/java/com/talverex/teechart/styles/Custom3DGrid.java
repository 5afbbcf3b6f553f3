/*
 * Lays points out on an X by Z grid and keeps a table that maps each grid cell to a point index,
 * so that drawing code can look up the four corners of a cell. createValues builds the points one
 * Z row at a time and takes Y from an optional calculator or from a sample formula. When the
 * series has points, fillGridIndex rebuilds the table before each chart draw from the current X
 * and Z values. It does this either by rounding each value's distance from the minimum (regular
 * grid) or by ranking the distinct values (irregular grid). Grid positions start at 1.
 * existFourGridIndex reads the table and leaves the corner indices in valueIndex0 to valueIndex3.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.misc.MathUtils;

import java.util.ArrayList;

public class Custom3DGrid extends Custom3DPalette {
	/**
	 * Holds one CellsRow per X position, or null for a column that has no cell yet; the
	 * constructor fills it with MAXALLOWEDCELLS nulls so that it can be written by index.
	 */
	protected PCellsRow gridIndex = new PCellsRow();
	protected int iNumXValues = 10;
	protected int iNumZValues = 10;

	private boolean irregularGrid;

	private static final int MAXALLOWEDCELLS = 2000;

	protected boolean iInGallery;

	/**
	 * Point indices of the corners (x,z), (x+iNextXCell,z), (x+iNextXCell,z+iNextZCell) and
	 * (x,z+iNextZCell), in that order, as written by existFourGridIndex.
	 */
	protected int valueIndex0;
	protected int valueIndex1;
	protected int valueIndex2;
	protected int valueIndex3;

	protected int iNextXCell;
	protected int iNextZCell;

	private YCalculator yCalculator;

	// ---------------------//
	// Y Calculator interface
	//----------------------//

	public interface YCalculator {
		public double calculate(ISeries series, int x, int z);
	}

	// ----------//
	//	Classes  //
	//----------//
	protected final class CellsRow extends ArrayList {
		public CellsRow() {
			// Only capacity is reserved here; the row stays empty until internalSetGridIndex
			// appends MAXALLOWEDCELLS entries of -1.
			super(MAXALLOWEDCELLS);
		}

		public int getCells(int index) {
			return (Integer) super.get(index);
		}

		public void setCells(int index, int value) {
			set(index, new Integer(value));
		}
	}

	protected final class PCellsRow extends ArrayList {
		public PCellsRow() {
			super();
		}

		public CellsRow getPCells(int index) {
			return (CellsRow) super.get(index);
		}

		public void setPCells(int index, CellsRow value) {
			set(index, value);
		}

		public void setCapacity(int max) {
			this.ensureCapacity(max);
		}
	}

	final class XZCount {
		int xCount;
		int zCount;

		public XZCount(int x, int z) {
			xCount = x;
			zCount = z;
		}
	}

	// ---------------//
	// End of Classes //
	// ---------------//

	// -------------//
	// Constructors //
	// -------------//

	public Custom3DGrid() {
		this((IBaseChart)null);
	}

	public Custom3DGrid(IBaseChart c) {
		super(c);

		gridIndex.setCapacity(MAXALLOWEDCELLS);

		// ArrayList.set needs the slot to exist already, so every column is seeded with null.
		for (int t = 0; t < MAXALLOWEDCELLS; t++)
			gridIndex.add(null);
	}

	public void setYCalculator(YCalculator calculator) {
		yCalculator = calculator;
	}

	public void removeYCalculator() {
		yCalculator = null;
	}

	/**
	 * Gives 0 when no calculator is set.
	 */
	protected double doGetYValue(int x, int z) {
		double value = 0;

		if (yCalculator != null) {
			value = yCalculator.calculate(this, x, z);
		}

		return value;
	}

	@Override
	public void clear() {
		super.clear();

		// X order goes back to none after the inherited clear, and every column is nulled so that
		// indices from earlier points do not remain.
		vxValues.setOrder(ValueListOrder.NONE);
		clearGridIndex();
	}

	private void clearGridIndex() {
		for (int t = 0; t < MAXALLOWEDCELLS; t++)
			gridIndex.set(t, null);
	}

	public boolean getIrregularGrid() {
		return irregularGrid;
	}

	public void setIrregularGrid(boolean value) {
		irregularGrid = setBooleanProperty(irregularGrid, value);
	}

	protected boolean existFourGridIndex(int x, int z) {
		// Stops with false at the first missing column or the first corner that holds -1, so the
		// valueIndex fields may be left only partly updated.
		if (gridIndex.get(x) != null)
			if (gridIndex.get(x + iNextXCell) != null) {
				valueIndex0 = gridIndex.getPCells(x).getCells(z);

				if (valueIndex0 > -1) {
					valueIndex1 = gridIndex.getPCells(x + iNextXCell).getCells(z);

					if (valueIndex1 > -1) {
						valueIndex2 = gridIndex.getPCells(x + iNextXCell).getCells(z + iNextZCell);

						if (valueIndex2 > -1) {
							valueIndex3 = gridIndex.getPCells(x).getCells(z + iNextZCell);
							
							return valueIndex3 > -1;
						}
					}
				}
			}

		return false;
	}

	protected boolean isValidSeriesSource(ISeries value) {
		return (value instanceof Custom3DGrid);
	}

	@Override
	protected void addSampleValues(int numValues) {
		if (numValues > 0) {
			boolean oldGallery = iInGallery;
			iInGallery = true;

			try {
				// Both dimensions are capped below MAXALLOWEDCELLS because gridIndex holds no more
				// rows or cells than that and grid positions are 1-based.
				int tmp = Math.min(MAXALLOWEDCELLS - 1, numValues);
				createValues(tmp, tmp);
			} finally {
				iInGallery = oldGallery;
			}
		}
	}

	public void createValues(int numX, int numZ) {
		if (canCreateValues()) {
			iNumXValues = numX;
			iNumZValues = numZ;

			// Points are added between beginUpdate and endUpdate, and the palette is rebuilt only
			// once the new points exist.
			beginUpdate();

			clear();

			// for every depth line:

			for (int z = 1; z <= numZ; z++)
				for (int x = 1; x <= numX; x++)
					add(x, getXZValue(x, z), z);

			endUpdate();

			createDefaultPalette(iPaletteSteps);
		}
	}

	protected boolean canCreateValues() {
		return (canAddRandomPoints() || iInGallery || (yCalculator != null));
	}

	private double getXZValue(int x, int z) {

		if (yCalculator != null) {
			return yCalculator.calculate(this, x, z);
		} else if (canAddRandomPoints() || iInGallery) {
			// The sample surface is 0.5·cos²(x/(0.2·nx)) + cos²(z/(0.2·nz)) − cos(z/(0.5·nz)); for
			// example, at x=z=0 it would give 0.5+1−1=0.5.
			return 0.5 * MathUtils.pow(Math.cos((double) x / (iNumXValues * 0.2)), 2) +
					MathUtils.pow(Math.cos((double) z / (iNumZValues * 0.2)), 2) -
					Math.cos((double) z / (iNumZValues * 0.5));
		} else {
			return 0;
		}

	}

	public int getIndex(int x, int z) {
		// A column that has never been written gives -1; z must fall inside the row's
		// MAXALLOWEDCELLS entries.
		return (gridIndex.getPCells(x) != null) ? gridIndex.getPCells(x).getCells(z) : -1;
	}

	public void setIndex(int x, int z, int index) {
		// Positions outside the table are ignored without any error.
		if (x >= 0 && x < MAXALLOWEDCELLS && z >= 0 && z < MAXALLOWEDCELLS) {
			internalSetGridIndex(x, z, index);
		}
	}

	private void internalSetGridIndex(int x, int z, int value) {
		// A row is created on its first write and filled with -1, so cells that are never set read
		// as empty.
		if (gridIndex.get(x) == null) {
			gridIndex.set(x, new CellsRow());

			for (int t = 0; t < MAXALLOWEDCELLS; t++)
				gridIndex.getPCells(x).add(new Integer(-1));
		}

		gridIndex.getPCells(x).setCells(z, value);
	}

	@Override
	public void doBeforeDrawChart() {
		super.doBeforeDrawChart();

		if (getCount() > 0)
			fillGridIndex();
	}

	// This method is called to set proper XZ values for drawing later:

	public void fillGridIndex() {
		double minX = vxValues.getMinimum();
		double minZ = vzValues.getMinimum();

		XZCount xzCount;

		if (irregularGrid)
			xzCount = fillIrregularGrid(minX, minZ);
		else
			xzCount = fillRegularGrid(minX, minZ);

		// The counted grid size replaces iNumXValues and iNumZValues, which the getters and
		// numSampleValues then report.
		if (xzCount.xCount != iNumXValues)
			iNumXValues = xzCount.xCount;

		if (xzCount.zCount != iNumZValues)
			iNumZValues = xzCount.zCount;
		
	}

	private XZCount fillIrregularGrid(double minX, double minZ) {
		// Distinct values are gathered here, and slot 0 starts out holding the minimum.
		double[] xVals = new double[MAXALLOWEDCELLS];
		double[] zVals = new double[MAXALLOWEDCELLS];

		int xCount = 1;

		xVals[0] = minX;

		int zCount = 1;

		zVals[0] = minZ;

		for (int t = 0; t < getCount(); t++) {
			xCount = searchValue(xCount, xVals, vxValues.value[t]);
			zCount = searchValue(zCount, zVals, vzValues.value[t]);
		}

		sortValues(xCount, xVals);
		sortValues(zCount, zVals);

		for (int t = 0; t < getCount(); t++)
			internalSetGridIndex(valuePosition(xCount, xVals, vxValues.value[t]), valuePosition(zCount, zVals, vzValues.value[t]), t);

		return new XZCount(xCount, zCount);
	}

	private static int searchValue(int aCount, double[] values, double aValue) {
		// Scans the values in order: a value already present leaves aCount unchanged, and a new
		// one is written at slot aCount and the count grows by one. For example, {1,3} with count
		// 2 and value 2 becomes {1,3,2} with count 3.
		int t = 0;

		while (t < aCount) {
			if (values[t] == aValue)
				return aCount;
			else
				t++;

			if (t == aCount) {
				values[t] = aValue;
				aCount++;
			}
		}

		return aCount;
	}

	private static void sortValues(int aCount, double[] values) {
		double tmpMin;

		int tmpIndex;

		// Selection sort that starts at index 1, because slot 0 already holds the minimum.
		for (int t = 1; t < aCount - 1; t++) {
			tmpMin = values[t];
			tmpIndex = t;

			for (int tt = t + 1; tt < aCount; tt++) {
				if (values[tt] < tmpMin) {
					tmpMin = values[tt];
					tmpIndex = tt;
				}
			}

			if (tmpIndex != t) {
				values[tmpIndex] = values[t];
				values[t] = tmpMin;

			}
		}
	}

	private static int valuePosition(int aCount, double[] values, double aValue) {
		int tmpResult = 0;

		// Gives the 1-based rank of aValue among the sorted distinct values; for example, {1,2,3}
		// with value 3 gives 3.
		while (aValue != values[tmpResult] && tmpResult < aCount)
			tmpResult++;

		return ++tmpResult;
	}

	private XZCount fillRegularGrid(double minX, double minZ) {
		int tmpRound;

		// Each unit of distance from the minimum counts as one cell. For example, X from 2 to 5
		// gives xCount 4, and X=3.6 lands in column 1+round(1.6)=3.
		tmpRound = MathUtils.round(vxValues.getMaximum() - minX);
		int xCount = (1 + tmpRound);

		tmpRound = MathUtils.round(vzValues.getMaximum() - minZ);
		int zCount = (1 + tmpRound);

		for (int t = 0; t < getCount(); t++)
			internalSetGridIndex(1 + MathUtils.round(vxValues.value[t] - minX), 1 + MathUtils.round(vzValues.value[t] - minZ), t);

		return new XZCount(xCount, zCount);
	}

	@Override
	protected int numSampleValues() {
		return iNumXValues;
	}

	public int getNumXValues() {
		return iNumXValues;
	}

	public void setNumXValues(int value) {
		// A changed size rebuilds every point through createValues, which does nothing when
		// canCreateValues is false.
		if (iNumXValues != value) {
			iNumXValues = value;
			reCreateValues();
		}
	}

	public int getNumZValues() {
		return iNumZValues;
	}

	public void setNumZValues(int value) {
		if (iNumZValues != value) {
			iNumZValues = value;
			reCreateValues();
		}
	}

	public void reCreateValues() {
		createValues(iNumXValues, iNumZValues);
	}
}
