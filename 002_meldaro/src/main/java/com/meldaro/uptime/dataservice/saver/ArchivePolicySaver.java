/*
 * Applies the archive settings submitted in the request. `populate` collects every parameter whose
 * value parses as an integer into a map from parameter name to months, and reads the archiving
 * checkbox. `save` first writes the switch, then loads the stored policies and updates only those
 * whose type name has a matching parameter. No policies are created or deleted.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyListLoader;
import com.meldaro.uptime.archiving.ArchivePolicyTable;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;

/**
 * Saves the ArchivePolicies and the archiving switch.
 */
public class ArchivePolicySaver extends DataServiceSaver {

    /**
     * Keys are raw parameter names; they count only when they equal a policy type's enum name.
     */
    private final Map<String, Integer> policies;

    private Boolean enableArchiving;

    private final InstanceSaver<ArchivePolicy> saver;

    public ArchivePolicySaver() {
        policies = new HashMap<String, Integer>();
        // Archiving stays enabled when the checkbox parameter is absent.
        enableArchiving = Boolean.TRUE;

        saver = new InstanceSaver<ArchivePolicy>(new ArchivePolicyTable());
    }

    @Override
    public void populate(Parameters commandElements) {
        for (String type : commandElements.keySet()) {
            String val = commandElements.get(type);
            try {
                // "12" is stored as 12; a value such as "true" fails to parse and is skipped, so
                // the checkbox does not enter the map.
                int months = new Integer(val);
                policies.put(type, months);
            } catch (NumberFormatException e) {
                // Doesn't matter we just ignore the field.
            }
        }

        String userInput = commandElements.get("checkbox_enableArchiving");
        if (userInput != null) {
            // Only a present checkbox parameter changes the switch; its text is converted by
            // Commons Lang `BooleanUtils.toBooleanObject`.
            enableArchiving = BooleanUtils.toBooleanObject(userInput);
        }
    }

    @Override
    public void save(Session session) {
        updateArchivingSwitch(session);
        
        List<ArchivePolicy> dbPolicies = loadPolicies(session);
        saver.setConnectorFromSession(session);
        
        for (ArchivePolicy policy : dbPolicies) {
            String type = policy.getType().name();
            // Stored policies with no matching parameter keep their months; parameters with no
            // stored policy are ignored.
            if (policies.containsKey(type)) {
                policy.setMonths(policies.get(type));
                saver.setObjectToSave(policy);
                saver.execute();
            }
        }
    }

    private List<ArchivePolicy> loadPolicies(Session session) {
        ArchivePolicyListLoader loader = new ArchivePolicyListLoader();
        loader.setConnectorFromSession(session);
        List<ArchivePolicy> dbPolicies = (List) loader.execute();
        return dbPolicies;
    }

    private void updateArchivingSwitch(Session session) {
        // The switch is changed both in the running configuration and in the stored Archiver
        // property named "enabled".
        Uptime.getConfiguration().setArchiverEnabled(enableArchiving);
        ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.Archiver);
        updater.setSession(session);
        updater.update("enabled", enableArchiving.toString());
    }

    @Override
    public String getName() {
        return "SAVE_ARCHIVE_POLICIES";
    }

}
