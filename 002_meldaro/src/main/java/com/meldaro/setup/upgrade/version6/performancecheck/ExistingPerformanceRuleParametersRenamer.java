/*
 * Renames eleven old Performance Check parameter definitions (CPU, swap and process ones) to their
 * new names and gives each a new description. install must run its three steps in order. First it
 * fills the list of rename definitions. Then it loads all parameters of the Performance Check base
 * into a map keyed by name. Last, it looks up each old name in that map, changes the parameter in
 * place and saves it. Old names that are not found are skipped, so running it again after the
 * names have changed renames nothing.
 */
package com.meldaro.setup.upgrade.version6.performancecheck;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.RenameDefinition;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterSaver;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExistingPerformanceRuleParametersRenamer extends Installer {

    private Session session;

    /**
     * Filled by the add methods in call order (CPU, then swap, then process), and renameParameters
     * processes the definitions in that same order.
     */
    private final List<RenameDefinition> renameDefinitions = new ArrayList<RenameDefinition>();

    /**
     * Keyed by the parameter name as loaded; if two parameters of the base share a name, the one
     * loaded last replaces the earlier entry.
     */
    private final Map<String, ErdcParameter> existingParameters = new TreeMap<String, ErdcParameter>();


    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        createRenameDefinitions();
        createExistingParametersLookup();
        renameParameters();
    }

    private void createRenameDefinitions() {
        addCpuDefinitions();
        addSwapDefinitions();
        addProcessDefinitions();
    }

    private void createExistingParametersLookup() {
        ErdcParameterByBaseListLoader loader = new ErdcParameterByBaseListLoader();
        loader.setErdcBaseId(getErdcBaseId());
        List<ErdcParameter> parameters = loader.load(session);
        for (ErdcParameter erdcParameter : parameters) {
            existingParameters.put(erdcParameter.getName(), erdcParameter);
        }
    }

    /**
     * Resolves the Performance Check base by name to its id, which limits the parameter load above
     * to that base alone.
     */
    private Long getErdcBaseId() {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName("Performance Check");
        ErdcBase erdcBase = loader.load(session);
        return erdcBase.getErdcBaseId();
    }

    private void renameParameters() {
        for (RenameDefinition definition : renameDefinitions) {
            ErdcParameter parameter = getOldParameter(definition.oldName);
            // A null here means the old name is absent, for example because it was already
            // renamed; that definition is skipped without error.
            if(parameter != null) {
                applyNewChanges(parameter, definition);
                save(parameter);
            }
        }
    }

    private void addProcessDefinitions() {
        add("processcheck_grp", "processCpuCheckGroup", "Process CPU Check");
        add("processvalue", "processCpuName", "Process to Check");
        add("processwarn", "processCpuWarnThreshold", "Process CPU Warning Threshold");
        add("processcrit", "processCpuCritThreshold", "Process CPU Critical Threshold");

    }

    private void addSwapDefinitions() {
        add("usedswap_grp", "usedSwapCheckGroup", "Swap Check (percent swap used greater than)");
        add("usedswapwarn", "usedSwapWarnThreshold", "Used Swap Warning Threshold");
        add("usedswapcrit", "usedSwapCritThreshold", "Used Swap Critical Threshold");
    }

    private void addCpuDefinitions() {
        add("cpucheck_grp", "cpuCheckGroup", "CPU Check");
        add("cpuvalue", "cpuMetric", "CPU Value");

        add("cpuvaluewarn", "cpuWarnThreshold", "CPU Warning Threshold");
        add("cpuvaluecrit", "cpuCritThreshold", "CPU Critical Threshold");
    }

    private void save(ErdcParameter parameter) {
        ErdcParameterSaver saver = new ErdcParameterSaver();
        saver.setErdcParameter(parameter);
        saver.save(session);
    }

    /**
     * Changes the loaded object in place, giving the short and long descriptions the same text;
     * nothing is stored until save runs.
     */
    private void applyNewChanges(ErdcParameter oldParameter, RenameDefinition definition) {
        oldParameter.setName(definition.newName);
        oldParameter.setShortDescription(definition.description);
        oldParameter.setLongDescription(definition.description);
    }

    private ErdcParameter getOldParameter(String oldName) {
        return existingParameters.get(oldName);
    }


    /**
     * Takes the old name, the new name and the text used for both descriptions.
     */
    private void add(String oldName, String newName, String description) {
        RenameDefinition parameterRenaming = new RenameDefinition(oldName, newName, description);
        renameDefinitions.add(parameterRenaming);
    }

}
