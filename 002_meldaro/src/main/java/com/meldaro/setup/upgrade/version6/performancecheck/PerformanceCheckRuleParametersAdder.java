/*
 * Provides the shared machinery that each Performance Check parameter adder subclass uses. install
 * stores the session and then calls the subclass's addDefinition. That method builds ErdcParameter
 * objects through the create helpers and hands each one to addParameter or
 * addParameterWithOptions. Each create helper starts from a skeleton, which loads its GUI type
 * from the database, and then fills in the name, descriptions, screen order and parent group. Each
 * parameter is written through an anonymous ErdcRequestParameterInstaller tied to the "Performance
 * Check" base. An exception from one install is logged and not rethrown.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.setup.upgrade.GuiTypeKeyByNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class PerformanceCheckRuleParametersAdder extends Installer {
    private static final Logger logger = LogManager.getLogger(PerformanceCheckRuleParametersAdder.class);
    private static final String PerformanceCheckBase = "Performance Check";
    /**
     * The session is set by install and is read by getParentGroupId and getGuiType. Every create
     * helper and group lookup therefore needs install to have run first, or these loaders get a
     * null session.
     */
    protected Session session;

    @Override
    public void install(Session session) throws Exception {
        // This field has to be assigned before addDefinition runs, because the subclasses' create
        // calls reach getGuiType, which uses the field and not the argument.
        this.session = session;
        addDefinition(session);
    }

    protected abstract void addDefinition(Session session);

    protected ErdcParameter createStringParameter(String name, String description, int screenOrder, Long parentGroupId) {
        ErdcParameter parameter = getSkeletonStringParameter("string");
        populateParameter(parameter, name, description, screenOrder, parentGroupId);
        return parameter;
    }

    protected ErdcParameter createDropDownParameter(String name, String description, int screenOrder, Long parentGroupId) {
        ErdcParameter parameter = getSkeletonDropDownParameter();
        populateParameter(parameter, name, description, screenOrder, parentGroupId);
        return parameter;
    }

    /**
     * Units are set after populateParameter, because the threshold skeleton leaves them unset,
     * unlike the string skeleton, which sets them to an empty string.
     */
    protected ErdcParameter createThresholdParameter(Long parentGroupId, String name, String description, int screenOrder, String units) {
        ErdcParameter parameter = getSkeletonThresholdParameter();
        populateParameter(parameter, name, description, screenOrder, parentGroupId);
        parameter.setUnits(units);
        return parameter;
    }

    protected ErdcParameter createGroupParameter(String name, String description, int screenOrder) {
        // Groups are top-level, so their parent id is always null. The children then point at the
        // id read back by getParentGroupId.
        Long parentGroupId = null;
        ErdcParameter parameter = getSkeletonGroupParameter();
        populateParameter(parameter, name, description, screenOrder, parentGroupId);
        return parameter;
    }

    protected ErdcParameter createRadioParameter(Long parentGroupId, String name, String description, String defaultValue, int screenOrder) {
        ErdcParameter parameter = getSkeletonRadioParameter();
        populateParameter(parameter, name, description, screenOrder, parentGroupId);
        // The default value is set after the skeleton's empty default, so it replaces it. The
        // string should match one of the option strings passed to addParameterWithOptions.
        parameter.setDefaultValue(defaultValue);
        return parameter;
    }

    /**
     * Loads the named parameter from the database under the "Performance Check" base and returns
     * its id. The group therefore has to be installed already, or the loader has nothing to find.
     */
    protected Long getParentGroupId(String groupName) {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName(PerformanceCheckBase);
        loader.setParameterName(groupName);
        ErdcParameter groupParameter = loader.load(session);
        return groupParameter.getId();
    }

    private void populateParameter(ErdcParameter parameter, String name, String description, int screenOrder, Long parentGroupId) {
        parameter.setName(name);
        parameter.setShortDescription(description);
        // The short and long descriptions both receive the same text.
        parameter.setLongDescription(description);
        parameter.setScreenOrder(screenOrder);
        parameter.setParentGroupId(parentGroupId);
    }

    private ErdcParameter getSkeletonDropDownParameter() {
        String guiType = "single_select_dropdown";
        return getSkeletonStringParameter(guiType);
    }

    private ErdcParameter getSkeletonRadioParameter() {
        String guiType = "single_select_radio";
        return getSkeletonStringParameter(guiType);
    }

    private ErdcParameter getSkeletonGroupParameter() {
        ErdcParameter parameter = getSkeletonStringParameter("group");
        // Groups are marked OUTPUT, while every other skeleton is INPUT. Apart from that, a group
        // is a string skeleton with GUI type "group".
        parameter.setParameterType(ErdcParameterType.OUTPUT);
        return parameter;
    }

    /**
     * Thresholds differ from string parameters only in their INTEGER data type and "integer" GUI
     * type. They keep the same length of 10, are not ranged, and have empty control options and
     * default.
     */
    private ErdcParameter getSkeletonThresholdParameter() {
        ErdcParameter parameter = new ErdcParameter();
        parameter.setDataType(ErdcDataType.INTEGER);
        parameter.setGuiBasic(true);
        parameter.setGuiType(getGuiType("integer"));
        parameter.setParameterType(ErdcParameterType.INPUT);
        parameter.setLength(10);
        parameter.setRanged(false);
        parameter.setControlOptions("");
        parameter.setDefaultValue("");
        return parameter;
    }

    private ErdcParameter getSkeletonStringParameter(String guiType) {
        ErdcParameter parameter = new ErdcParameter();
        parameter.setDataType(ErdcDataType.STRING);
        parameter.setGuiBasic(true);
        parameter.setGuiType(getGuiType(guiType));
        parameter.setParameterType(ErdcParameterType.INPUT);
        parameter.setLength(10);
        parameter.setRanged(false);
        parameter.setControlOptions("");
        parameter.setDefaultValue("");
        parameter.setUnits("");
        parameter.setParentGroupId(null);
        return parameter;
    }

    /**
     * Resolves a GUI type name such as "single_select_dropdown" or "integer" to its stored key
     * through the session field. A skeleton therefore cannot be built before install has set the
     * session.
     */
    private GuiTypeKey getGuiType(String name) {
        GuiTypeKeyByNameLoader loader = new GuiTypeKeyByNameLoader();
        loader.setName(name);
        return loader.load(session);
    }

    private ErdcRequestParameterInstaller getInstaller(final ErdcParameter parameter) {
        return new ErdcRequestParameterInstaller() {
            @Override
            protected ErdcParameter getParameter() {
                return parameter;
            }

            @Override
            protected String getErdcBaseName() {
                return PerformanceCheckBase;
            }
        };
    }

    /**
     * This works like getInstaller but also overrides getSelectOptions, so the option list passed
     * in is handed to the request parameter installer with the parameter.
     */
    private ErdcRequestParameterInstaller getDropDownInstaller(final ErdcParameter parameter, final List<String> options) {
        return new ErdcRequestParameterInstaller() {
            @Override
            protected ErdcParameter getParameter() {
                return parameter;
            }

            @Override
            protected String getErdcBaseName() {
                return PerformanceCheckBase;
            }

            @Override
            protected Collection<String> getSelectOptions() {
                return options;
            }
        };
    }

    protected void addParameterWithOptions(Session session, ErdcParameter parameter, List<String> options) {
        ErdcRequestParameterInstaller installer = getDropDownInstaller(parameter, options);
        install(session, installer, parameter);
    }

    protected void addParameter(Session session, ErdcParameter parameter) {
        ErdcRequestParameterInstaller installer = getInstaller(parameter);
        install(session, installer, parameter);
    }

    /**
     * Any exception from one parameter is caught and logged with its name and message and is not
     * rethrown. addDefinition goes on to the next parameter, and install itself does not fail
     * because of this parameter.
     */
    private void install(Session session, ErdcRequestParameterInstaller installer, ErdcParameter parameter) {
        try {
            installer.install(session);
        } catch (Exception e) {
            logger.error("Couldn't install parameter " + parameter.getName() + " (" + e.getMessage() + ")");
        }
    }
}
