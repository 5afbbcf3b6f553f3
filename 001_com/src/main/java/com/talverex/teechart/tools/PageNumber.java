/*
 * An annotation whose text fills a stored format with the chart's current page and the page count,
 * except at design time.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.StringFormat;

import java.beans.Beans;

public class PageNumber extends Annotation {

	public PageNumber() {
		this(null);
	}
	
	public PageNumber(IBaseChart owner) {
		super(owner);
		setText(Language.getString("PageOfPages"));
	}
	
	@Override
	public String getDescription()
	{
	    return Language.getString("PageNumber");
	}
	
	public String getFormat() {
		// Calls the superclass version because this class's override returns the formatted text,
		// not the raw format.
		return super.getInnerText();
	}
	
	public void setFormat(String value) {
		setText(value);
	}
	
	@Override
	protected String getInnerText() {
		
		if (!Beans.isDesignTime())
		{
			String result = null;
			try {
				
				// Any exception here, including one from a null chart, shows the raw format
				// instead.
				result = StringFormat.format2(getFormat(), chart.getPage().getCurrent(), chart.getPage().getCount());
			}
			catch (Exception e) {
				
				result = getFormat();
			}
			return result;
		}
		
		return getFormat();
	}
}
