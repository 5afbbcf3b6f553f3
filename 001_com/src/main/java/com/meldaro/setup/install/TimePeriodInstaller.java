/*
 * Seeds the store with three named combined time periods: 24x7, Never and weekday 9-to-5. install
 * builds each period and passes it through one shared saver, whose period is replaced before every
 * save, so the saves happen one at a time in that order. Each period is built as the argument of
 * its savePeriod call, so a ParseException from the weekday spec stops install after 24x7 and
 * Never are already saved.
 */
package com.meldaro.setup.install;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodSaver;

import java.text.ParseException;

public class TimePeriodInstaller extends Installer
{
	
	/**
	 * Reused for every save; it holds whichever period was set last.
	 */
	private CombinedTimePeriodSaver saver = new CombinedTimePeriodSaver();

	@Override
	public void install(Session p_session) throws ParseException
	{
		savePeriod(p_session, get24x7TimePeriod());
		savePeriod(p_session, getNeverTimePeriod());
		savePeriod(p_session, get9to5WeekdaysTimePeriod());
	}

	private void savePeriod(Session p_session, CombinedTimePeriod p_period)
	{
		saver.setPeriod(p_period);
		saver.save(p_session);
	}

	/**
	 * Built by hand rather than parsed: one TimePeriod with only its description set, named the
	 * same as that description.
	 */
	private CombinedTimePeriod getNeverTimePeriod()
	{
		String description = "Never";
		TimePeriod period = new TimePeriod();
		period.setDescription(description);
		CombinedTimePeriod combinedPeriod = new CombinedTimePeriod();
		combinedPeriod.setName(description);
		combinedPeriod.add(period);
		return combinedPeriod;
	}

	public CombinedTimePeriod get9to5WeekdaysTimePeriod() throws ParseException {
		String daysWeekdays = "Mon-Fri 9AM-5PM";
		CombinedTimePeriod combinedPeriod = new CombinedTimePeriodParser().parse(daysWeekdays);
		combinedPeriod.setName("9am to 5pm weekdays");
		return combinedPeriod;
	}
	
	public CombinedTimePeriod get24x7TimePeriod() throws ParseException {
		String desc = "24x7";
		CombinedTimePeriod days = new CombinedTimePeriodParser().parse(desc);
		days.setName(desc);
		return days;
	}
	
	
	public static void main(String[] args)
	{
		TimePeriodInstaller installer = new TimePeriodInstaller(); 
		installer.install();
	}

}
