package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

/** Base class for 2D polar series. It always keeps the chart in 2D view.
 */
public class Custom2DPolar extends CustomPolar
{
	/** 
	 * Constructor for Custom2DPolar
	 */
	public Custom2DPolar()
	{
		this((IBaseChart) null);
	}

	/** 
	 * Constructor for Custom2DPolar
	 * 
	 * @param c The chart that will contain this series
	 */
	public Custom2DPolar(IBaseChart c)
	{
		super(c);
	}

	/**
	 * Called to inform the series that gallery 3D state has changed
	 * @param is3D A boolean indicating whether 3D is enabled or disabled
	 */
	public void galleryChanged3D(boolean is3D)
	{
		super.galleryChanged3D(is3D);
		getChart().getAspect().setView3D(false);
	}
	
	public void prepareForGallery(boolean isEnabled)
	{
		super.prepareForGallery(isEnabled);
		
		// Small label font and 2-pixel pointers keep the gallery thumbnails readable.
		getCircleLabelsFont().setSize(6);
		
		getPointer().setHorizSize(2);
		getPointer().setVertSize(2);
	}

}
