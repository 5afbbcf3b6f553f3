/*
 * Adds one rule request parameter to the File System Capacity erdc base. getParameter builds a
 * basic string dropdown parameter of type INPUT with eight unit options and the given name,
 * descriptions and screen order. When a parent name was given, it also sets the id of the parent
 * parameter. updateExistingErdcsWithNewParameter hands the new parameter and the base to
 * FscapErdcRuleLegacyParameterUpdater, which fills in the parameter only on erdcs that already
 * have the matching warn or crit parameter.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.setup.upgrade.ExistingErdcsNewRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

import java.util.Arrays;
import java.util.Collection;

@SuppressWarnings("JavaDoc")
public class FscapRuleErdcParamAdder extends ErdcRequestParameterInstaller {
    private String name;
    private String shortDescription;
    private String longDescription;
    private Integer screenOrder;
    /**
     * Null when the object is built with the four-argument constructor, in which case no parent
     * group id is set.
     */
    private String parentName;

    public FscapRuleErdcParamAdder(String name, String shortDescription, String longDescription, Integer screenOrder) {
        this.name = name;
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        this.screenOrder = screenOrder;
    }

    public FscapRuleErdcParamAdder(String name, String shortDescription, String longDescription, Integer screenOrder, String parentName) {
        this(name, shortDescription, longDescription, screenOrder);
        this.parentName = parentName;
    }

    @Override
    protected String getErdcBaseName() {
        return "File System Capacity";
    }

    @Override
    protected Collection<String> getSelectOptions() {
        final String[] options = {"Percent Free", "Percent Used", "MB Free", "MB Used", "GB Free", "GB Used", "TB Free", "TB Used"};
        return Arrays.asList(options);
    }

    @Override
    protected ErdcParameter getParameter() {
        final ErdcParameter parameter = new ErdcParameter();

        parameter.setName(name);
        parameter.setShortDescription(shortDescription);
        parameter.setLongDescription(longDescription);
        parameter.setDataType(ErdcDataType.STRING);
        parameter.setGuiBasic(true);
        parameter.setGuiType(getGuiType("single_select_dropdown"));
        parameter.setParameterType(ErdcParameterType.INPUT);
        parameter.setLength(10);
        parameter.setRanged(false);
        parameter.setControlOptions("width:100px");
        parameter.setDefaultValue("false");
        parameter.setUnits("");
        parameter.setScreenOrder(screenOrder);
        if (parentName != null)
            parameter.setParentGroupId(getParentGroupId(parentName));

        return parameter;
    }

    @Override
    protected void updateExistingErdcsWithNewParameter(ErdcBase erdcBase) throws Exception {
        final ExistingErdcsNewRequestParameterInstaller installer = new FscapErdcRuleLegacyParameterUpdater();

        // The legacy updater needs both the parameter and the base before install, because its
        // decision checks the parameter's name against each erdc's configuration.
        installer.setErdcParameter(newParameter);
        installer.setErdcBase(erdcBase);
        installer.install(session);
    }

    /**
     * Finds the parent by base name and parameter name, so for fs1_grp it returns the id of the
     * parameter named fs1_grp under File System Capacity.
     */
    protected Long getParentGroupId(String parentName) {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName(getErdcBaseName());
        loader.setParameterName(parentName);
        ErdcParameter param = loader.load(session);
        return param.getId();
    }
}
