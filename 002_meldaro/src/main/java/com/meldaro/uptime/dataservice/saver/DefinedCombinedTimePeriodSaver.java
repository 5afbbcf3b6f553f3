/*
 * Creates or updates a combined time period from a text definition. When an id is set, save loads
 * the existing period and then parses the definition. A new period takes the parsed period as it
 * is. An existing one has its element list replaced by the parsed elements, so it keeps its own
 * object. Name and hidden are then set and the period is saved. A parse failure stops before any
 * write, and getLastResult reports the parser's message instead of "done".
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
    /**
     * Set only when parsing fails. getLastResult returns it in place of "done".
     */
    private String error;
    /**
     * populate never sets this, so it is false unless setHidden was called.
     */
    private boolean hidden;
    /**
     * Holds the period from the last save and is read by saveAndReturn. After a parse failure it
     * holds the loaded period, or null when there was no id.
     */
    private CombinedTimePeriod combinedPeriod;

    @Override
    public void populate(Parameters commandElements) {
        this.id = getId(commandElements);
        this.name = commandElements.getString("name");
        this.definition = commandElements.getString("definition");
    }

    @Override
    public void save(Session session) {
        combinedPeriod = loadExistingPeriod(session);
        CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
        CombinedTimePeriod parsedPeriod = null;
        try {
            parsedPeriod = parser.parse(definition);
        } catch (ParseException e) {
            error = e.getMessage();
            return;
        }

        // With no existing period, the parsed object itself is saved. Otherwise only its elements
        // are copied over.
        if (combinedPeriod == null) {
            combinedPeriod = parsedPeriod;
        } else {
            List<TimePeriodElement> elements = combinedPeriod.getElements();
            // The list from getElements is cleared and refilled in place. The loaded period keeps
            // its identity while its contents become exactly the parsed elements.
            elements.clear();
            for (TimePeriodElement element : parsedPeriod.getElements()) {
                elements.add(element);
            }
        }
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
        }
        return null;
    }

    @Override
    public DataServiceResultSet getLastResult() {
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
     * Returns the saved period. If parsing fails, it returns the loaded period unchanged, or null
     * for a new one, and the message stays available to getLastResult.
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

    @Override
    public String getName() {
        return "SCRIPTED_COMBINED_TIME_PERIOD";
    }
}
