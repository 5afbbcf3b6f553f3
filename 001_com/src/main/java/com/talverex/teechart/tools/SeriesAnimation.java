package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.events.DefaultResolvers;
import com.talverex.teechart.events.NumberResolver;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.styles.ValueList;

/**
 * A tool for dynamic generation of a variety of graphical effects.
 */
public class SeriesAnimation extends ToolSeries
{
	private Series backup;
	private int drawEvery;
	private double startValue;
	private int steps=100;
	private boolean startAtMin=true;
	private boolean iStop=true;
	
	/**
	 * Transient, so readResolve resets it to the default resolver after deserialization.
	 */
	protected transient NumberResolver customStep=DefaultResolvers.NUMBER_RESOLVER;

	/**
	 * Creates a new SeriesAnimation tool which is initially not associated to any chart or series.<br>
	 * It is common to set it directly to an existing series:<br>
	 * <pre> 
	 * chart.getTools().add(new SeriesAnimation(series));
	 * </pre>
	 */
	public SeriesAnimation()
	{
		this((IBaseChart)null);
	}	
	
	/**
	 * @param owner the chart that owns this tool.
	 */
	public SeriesAnimation(IBaseChart owner)
	{
		super(owner);
	}

	/**
	 * @param series the series which will be used by the animation.
	 */
	public SeriesAnimation(Series series)
	{
		this(series.getChart());
		iSeries=series;
	}
	
	/**
	 * Sets a custom callback able to return the <b>Step</b> value during animation.
	 * 
	 * @param resolver A valid {@link NumberResolver} reference.
	 */
	public void setStepResolver(NumberResolver resolver)
	{
		if (resolver!=null)
			customStep=resolver;
		else
			removeStepResolver();
	}
	
	/**
	 * Removes the value for the <b>Step</b> property return callback.
	 */
	public void removeStepResolver()
	{
		customStep=DefaultResolvers.NUMBER_RESOLVER;
	}
	
	@Override
	protected Object readResolve()
	{
	    customStep = DefaultResolvers.NUMBER_RESOLVER;
	    return super.readResolve();
	}

	@Override
	public String getDescription()
	{
		return Language.getString("SeriesAnimTool");
	}

	@Override
	public String getSummary()
	{
		return Language.getString("SeriesAnimationSummary");
	}

	private void updateChart()
	{
		chart.getParent().refreshControl();
	}

	/**
	 * Sets every mandatory value to the start, then moves each back toward its backup value
	 * linearly over Steps steps. Points go in groups of DrawEvery; DrawEvery 0 animates all points
	 * as one group.
	 */
	private void doAnimation()
	{
		ValueList tmpList=iSeries.getMandatory();
		
		// Start is the series minimum or StartValue.
		double tmpStart=(getStartAtMin()) ? tmpList.getMinimum() : getStartValue();
		
		for (int t=0;t<iSeries.getCount();t++)
			tmpList.value[t]=tmpStart;
		
		updateChart();
		
		double tmpSpeed=1.0/getSteps();
		
		ValueList tmpBack=backup.getMandatory();
		
		int tmpPoints;
		
		// Last group index. 10 points with DrawEvery 3 gives 3: groups 0-2, 3-5, 6-8 and 9. 9
		// points divide exactly, so it drops to 2.
		if (getDrawEvery()==0)
			tmpPoints=0;
		else
		{
			tmpPoints=iSeries.getCount()/getDrawEvery();

			if ((iSeries.getCount() % getDrawEvery())==0)
				tmpPoints--;
		}
		
		for(int tmpPointStep=0;tmpPointStep<=tmpPoints;tmpPointStep++)
		{
			int tmpFrom=tmpPointStep*getDrawEvery();
			int tmpTo;
			
			if (getDrawEvery()==0)
				tmpTo=iSeries.getCount()-1;
			else
				tmpTo=Math.min(iSeries.getCount()-1, tmpFrom+getDrawEvery()-1);				 
			
			for(int t=0;t<=getSteps();t++)
			{
				for(int tt=tmpFrom;tt<=tmpTo;tt++)
					tmpList.value[tt]=tmpStart+(tmpBack.value[tt]-tmpStart)*t*tmpSpeed;
				
				// The resolver may return a different step; the loop then adds one to it, so
				// returning t+4 skips ahead by 5.
				t=customStep.getNumber(this, t);
				
				updateChart();
				
				if (iStop)
					break;
			}
		}
	}
	
	/**
	 * Causes the animation to start displaying on the chart. Depending on the values assigned to both <b>DrawEvery</b> and <b>Steps</b>
	 * properties, the animation may take a while to finish.
	 * 
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public void execute() throws InstantiationException, IllegalAccessException
	{
		// Runs only with a series and while no animation is running. The backup holds the target
		// values. The finally blocks reset iStop, end the update and dispose the backup even if
		// the animation throws.
		if ((iSeries!=null) && iStop)
		{
			// Creating the backup by reflection is why execute declares InstantiationException and
			// IllegalAccessException.
			backup=Series.newFromType(iSeries.getClass());
			
			try
			{
				backup.assignValues(iSeries);
				iSeries.beginUpdate();

				iStop=false;

				try
				{
					doAnimation();
				}
				finally
				{
					iStop=true;
					iSeries.endUpdate();
				}
			}
			finally
			{
				backup.dispose();
			}
		}
	}

	/**
	 * @return the refresh rate for showing the animation on the chart.
	 */
	public int getDrawEvery()
	{
		return drawEvery;
	}

	/**
	 * @param value the refresh rate for showing the animation on the chart.
	 */
	public void setDrawEvery(int value)
	{
		drawEvery=value;
	}

	/**
	 * @return Indicates whether the animation should start from the series <b>Minimum</b> or from {@link #getStartValue() StartValue}.
	 */
	public boolean getStartAtMin()
	{
		return startAtMin;
	}

	/**
	 * @param value Indicates whether the animation should start from the series <b>Minimum</b> or from {@link #getStartValue() StartValue}.
	 */
	public void setStartAtMin(boolean value)
	{
		startAtMin=value;
	}

	/**
	 * @return  a starting value for the animation.
	 */
	public double getStartValue()
	{
		return startValue;
	}

	/**
	 * @param value  a starting value for the animation.
	 */
	public void setStartValue(double value)
	{
		startValue=value;
	}

	/**
	 * @return the animation step number, which represents the number of pauses and intermediate screen refreshes the chart does while animating.
	 */
	public int getSteps()
	{
		return steps;
	}

	/**
	 * @param value the animation steps number, which represents the number of pauses and intermediate screen refreshes the chart does while animating.
	 */
	public void setSteps(int value)
	{
		steps=value;
	}	
}
