/*
 * Turns a text definition into a combined time period and stores it, either as a new period or by
 * replacing the elements of an existing one loaded by id. The fields are filled by populate or by
 * the setters. save then loads any existing period, parses the definition, merges the result,
 * applies name and hidden, and hands the period to CombinedTimePeriodSaver. A parse failure
 * records its message in error and returns before anything is written, so getLastResult reports
 * that message instead of "done".
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriodSaver;
import com.meldaro.uptime.sla.time.TimePeriodElement;

import java.text.ParseException;
import java.util.List;

public class DefinedCombinedTimePeriodSaver extends DataServiceSaver {

    private Long id;
    private String name;
    private String definition;
    private boolean hidden;

    /**
     * Set only when parsing fails. A null value is read by getLastResult as success, and nothing
     * here resets it between calls.
     */
    private String error;
    private CombinedTimePeriod combinedPeriod;

    @Override
    public void populate(Parameters commandElements ) {

        id = getId(commandElements);
        name = commandElements.getString( "name" );
        definition = commandElements.getString( "definition" );

    }

    @Override
    public void save(Session session) {

        // Loading happens before parsing. After a parse error, combinedPeriod therefore still
        // holds the loaded period, or null when id is null, and that is what saveAndReturn
        // returns.
        combinedPeriod = loadExistingPeriod(session);

        CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
        CombinedTimePeriod parsedPeriod = null;
        try {
            parsedPeriod = parser.parse(definition);
        } catch (ParseException e) {
            error = e.getMessage();
            return;
        }

        if (combinedPeriod == null) {
            combinedPeriod = parsedPeriod;
        } else {
            // The loaded object is kept so its id carries into the save. Only the list returned by
            // getElements is cleared and refilled with the parsed elements.
            List<TimePeriodElement> elements = combinedPeriod.getElements();
            elements.clear();
            for (TimePeriodElement e : parsedPeriod.getElements()) {
                elements.add(e);
            }
        }

        // Applied on both paths, so these values override whatever the parser or the stored period
        // held.
        combinedPeriod.setName(name);
        combinedPeriod.setHidden(hidden);

        savePeriod(session, combinedPeriod);
    }

    private void savePeriod(Session session, CombinedTimePeriod period) {
        CombinedTimePeriodSaver saver = new CombinedTimePeriodSaver();
        saver.setPeriod(period);
        saver.save(session);
    }

    private CombinedTimePeriod loadExistingPeriod(Session session) {
        if (id != null) {
            CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
            loader.setId(id);
            return loader.load(session);

        } else {
            return null;
        }
    }

    @Override
    public DataServiceResultSet getLastResult() {
        // The result is always a single row with one "result" column: "done" normally, or the
        // parse error message.
        String resultString = "done";
        if (error != null) {
            resultString = error;
        }
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("result", resultString);
        return result;
    }

    /**
     * Returns the period as it stands after save, and the caller gets the same object that was
     * written.
     */
    public CombinedTimePeriod saveAndReturn(Session session) {
        save(session);
        return combinedPeriod;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
