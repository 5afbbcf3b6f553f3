/*
 * Holds an ordered list of time-period elements, each marked additive or subtractive, and decides
 * whether a date falls inside the combination. add and subtract both append to the same list.
 * spans walks that list: a matching subtractive element excludes the date, and otherwise the date
 * is included only if some additive element matches. Id, name and the hidden flag are plain
 * fields.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.calendar.describing.CombinedTimePeriodDescriber;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CombinedTimePeriod {
	private Long id;
	
	private String name;
	
	private boolean hidden = false;
	
	private List<TimePeriodElement> elements = new ArrayList<TimePeriodElement>();
	
	public void add(TimePeriod timePeriod) {
		elements.add(new TimePeriodElement(timePeriod, false));
	}
	
	public void subtract(TimePeriod timePeriod) {
		elements.add(new TimePeriodElement(timePeriod, true));
	}
	
	/**
	 * List order does not matter here: a subtractive match returns false at once, even if an
	 * additive element matched earlier. An empty list gives false.
	 */
	public boolean spans(Date date) {
		boolean result
			= false;
		for (TimePeriodElement element : elements) {
			if (element.spans(date)) {
				if (element.isSubtractive()) {
					return false;
				}
				result = true;
			}
		}
		return result;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live list, so a caller that adds to it changes this period.
	 */
	public List<TimePeriodElement> getElements() {
		return elements;
	}

	public void setElements(List<TimePeriodElement> elements) {
		this.elements = elements;
	}
	
	public String getDefinition(){
		CombinedTimePeriodDescriber describer = new CombinedTimePeriodDescriber();
		return describer.describe(this);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * True when at least one element is additive. An empty or all-subtractive list gives false,
	 * and such a period spans no date.
	 */
	public boolean hasAdditiveTimePeriod(){
		for (TimePeriodElement timeperiod: elements){
			if(!timeperiod.isSubtractive()){
				return true;
			}
		}
		return false;
	}
	
}
