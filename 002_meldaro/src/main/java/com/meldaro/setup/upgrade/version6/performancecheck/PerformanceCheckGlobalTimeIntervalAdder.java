/*
 * Adds a Performance Check-wide time interval setting and applies it to existing monitors. install
 * runs three steps in a fixed order. It saves the timeIntervalGroup group definition, then saves
 * the timeInterval input definition under that group. It then hands the base and the stored
 * timeInterval definition to PerformanceCheckTimeIntervalUpdater for the monitors already
 * configured. The second step needs the first, because the interval's parent id is found by
 * loading the group by name. Each definition is saved through an anonymous
 * ErdcRequestParameterInstaller bound to the Performance Check base.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public class PerformanceCheckGlobalTimeIntervalAdder extends Installer {

    /**
     * Set at the start of install; every loader and installer in this class uses it.
     */
    private Session session;


    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        addTimeIntervalGroup();
        addTimeInterval();
        updateGlobalTimeIntervalForExistingMonitors();
    }

    private void updateGlobalTimeIntervalForExistingMonitors() throws Exception {
        PerformanceCheckTimeIntervalUpdater installer = new PerformanceCheckTimeIntervalUpdater();
        installer.setErdcBase(getErdcBase());
        // Reads the stored timeInterval definition back by name rather than reusing the object
        // built in getTimeInteravalParameter, so the updater receives it as stored.
        installer.setErdcParameter(getSavedTimeIntevalParameter());
        installer.install(session);
    }

    private ErdcBase getErdcBase() {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName("Performance Check");
        return loader.load(session);
    }

    private ErdcParameter getSavedTimeIntevalParameter() {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName("Performance Check");
        loader.setParameterName("timeInterval");
        return loader.load(session);
    }

    private void addTimeInterval() throws Exception {
        ErdcParameter timeInteravalParameter = getTimeInteravalParameter();
        addErdcParameter(timeInteravalParameter);
    }

    private void addTimeIntervalGroup() throws Exception {
        ErdcParameter timeInteravalGroupParameter = getTimeInteravalGroupParameter();
        addErdcParameter(timeInteravalGroupParameter);
    }

    private void addErdcParameter(ErdcParameter parameter) throws Exception {
        ErdcRequestParameterInstaller parameterAdder = createParameterInstaller(parameter);
        parameterAdder.install(session);
    }

    /**
     * The parameter is captured by the anonymous subclass and returned from its getParameter.
     */
    private ErdcRequestParameterInstaller createParameterInstaller(final ErdcParameter erdcParameter) {

        return new ErdcRequestParameterInstaller() {
            // Existing monitors are updated separately by PerformanceCheckTimeIntervalUpdater.
            @Override
            protected void updateExistingErdcsWithNewParameter(ErdcBase erdcBase) throws Exception {
            }

            @Override
            protected String getErdcBaseName() {
                return "Performance Check";
            }

            @Override
            protected ErdcParameter getParameter() {
                return erdcParameter;
            }
        };

    }

    /**
     * An integer input shown in the basic view, with a default of 15 minutes; screen order 2
     * places it right after its group at 1.
     */
    private ErdcParameter getTimeInteravalParameter() {
        ErdcParameter parameter = new ErdcParameter();
        parameter.setName("timeInterval");
        parameter.setShortDescription("Sustained Average Time Interval");
        parameter.setLongDescription("Sustained Average Time Interval");

        parameter.setDataType(ErdcDataType.INTEGER);
        parameter.setGuiBasic(true);
        parameter.setGuiType(getGuiType("integer"));
        parameter.setParameterType(ErdcParameterType.INPUT);
        parameter.setLength(10);
        parameter.setRanged(false);
        parameter.setControlOptions("");
        parameter.setDefaultValue("15");
        parameter.setUnits("min");
        parameter.setScreenOrder(2);
        // Loads the group from storage, so addTimeIntervalGroup must already have run before this
        // definition is built.
        parameter.setParentGroupId(getTimeIntervalGroupId());

        return parameter;
    }

    private Long getTimeIntervalGroupId() {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName("Performance Check");
        loader.setParameterName("timeIntervalGroup");
        ErdcParameter param = loader.load(session);
        return param.getId();
    }

    /**
     * Built as an output parameter with the group GUI type and empty defaults; it is the parent
     * that the time interval refers to through its parent group id.
     */
    private ErdcParameter getTimeInteravalGroupParameter() {
        ErdcParameter parameter = new ErdcParameter();
        parameter.setName("timeIntervalGroup");
        parameter.setShortDescription("Time Interval");
        parameter.setLongDescription("Time Interval");

        parameter.setDataType(ErdcDataType.STRING);
        parameter.setGuiBasic(true);
        parameter.setGuiType(getGuiType("group"));
        parameter.setParameterType(ErdcParameterType.OUTPUT);
        parameter.setLength(10);
        parameter.setRanged(false);
        parameter.setControlOptions("");
        parameter.setDefaultValue("");
        parameter.setUnits("");
        parameter.setScreenOrder(1);
        return parameter;
    }

    /**
     * Resolves a GUI type key by its name, such as "integer" or "group", within the shared
     * session.
     */
    private GuiTypeKey getGuiType(String type) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(type);
        return loader.load(session);
    }
}
