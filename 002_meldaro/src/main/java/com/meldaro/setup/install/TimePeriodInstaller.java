/*
 * Saves three built-in combined time periods, "24x7", "Never" and weekday 9-to-5, in that order
 * through one shared saver within the caller's session. The 24x7 and weekday periods are parsed
 * from text by CombinedTimePeriodParser. "Never" is built directly as a combined period holding
 * one TimePeriod that has only a description. A ParseException stops install, after any earlier
 * periods have already been passed to the saver.
 */
package com.meldaro.setup.install;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodSaver;

import java.text.ParseException;

public class TimePeriodInstaller extends Installer {
    /**
     * A single saver is reused; savePeriod sets the period before every save, so each save uses
     * the period just passed in.
     */
    private final CombinedTimePeriodSaver saver = new CombinedTimePeriodSaver();

    @Override
    public void install(Session session) throws ParseException {
        savePeriod(session, get24x7TimePeriod());
        savePeriod(session, getNeverTimePeriod());
        savePeriod(session, get9to5WeekdaysTimePeriod());
    }

    private void savePeriod(Session session, CombinedTimePeriod combinedTimePeriod) {
        saver.setPeriod(combinedTimePeriod);
        saver.save(session);
    }

    private CombinedTimePeriod getNeverTimePeriod() {
        String description = "Never";

        TimePeriod period = new TimePeriod();
        period.setDescription(description);

        CombinedTimePeriod combinedPeriod = new CombinedTimePeriod();
        combinedPeriod.setName(description);
        combinedPeriod.add(period);

        return combinedPeriod;
    }

    public CombinedTimePeriod get9to5WeekdaysTimePeriod() throws ParseException {
        // The stored name differs from the parsed text, so lookups by name must use "9am to 5pm
        // weekdays".
        CombinedTimePeriod period = new CombinedTimePeriodParser().parse("Mon-Fri 9AM-5PM");
        period.setName("9am to 5pm weekdays");
        return period;
    }

    public CombinedTimePeriod get24x7TimePeriod() throws ParseException {
        String description = "24x7";

        // The same string serves as both the parser input and the period's name.
        CombinedTimePeriod period = new CombinedTimePeriodParser().parse(description);
        period.setName(description);
        return period;
    }

    public static void main(String[] args) {
        TimePeriodInstaller installer = new TimePeriodInstaller();
        installer.install();
    }
}
