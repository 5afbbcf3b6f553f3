/*
 * Applies posted archive settings: the global archiving switch and the month count of each stored
 * archive policy. populate collects every integer-valued parameter by name and reads the enable
 * checkbox. save first updates the archiving switch, both in the running configuration and as a
 * stored property. It then writes months only to policies whose type name matches a collected key.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyListLoader;
import com.meldaro.uptime.archiving.ArchivePolicyMetaData;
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

public class ArchivePolicySaver extends DataServiceSaver {

    /**
     * Keys are parameter names and values their parsed month counts; a key is only used if it
     * equals some stored policy's type name.
     */
    private Map<String, Integer> policies = new HashMap<String, Integer>();
    /**
     * Archiving stays enabled unless the checkbox parameter says otherwise.
     */
    private Boolean enableArchiving = true;
    /**
     * One saver is shared by all policy writes; its connector is set from the session at the start
     * of each save.
     */
    private InstanceSaver<ArchivePolicy> saver = new InstanceSaver<ArchivePolicy>(new ArchivePolicyMetaData());

    @Override
    public void populate(Parameters commandElements) {
        // Every parameter whose value parses as an integer becomes an entry; others are silently
        // skipped. Example: a key with value "12" maps to 12, while the checkbox's "true" fails to
        // parse and is skipped.
        for (String type : commandElements.keySet()) {
            String val = commandElements.get(type);
            try {
                int months = new Integer(val);
                policies.put(type, months);
            } catch (NumberFormatException e) {
            }
        }

        String userInput = commandElements.get("checkbox_enableArchiving");
        if (userInput != null) {
            // BooleanUtils maps forms such as "true", "on" or "yes" to TRUE and "false", "off" or
            // "no" to FALSE.
            enableArchiving = BooleanUtils.toBooleanObject(userInput);
        }
    }

    @Override
    public void save(Session session) {
        // The in-memory configuration and the stored "enableArchiver" property both change, so the
        // running setting and the saved one match.
        updateArchivingSwitch(session);
        List<ArchivePolicy> dbPolicies = loadPolicies(session);
        saver.setConnectorFromSession(session);
        for (ArchivePolicy policy : dbPolicies) {
            String type = policy.getType().name();
            // Only policies already in the database are touched: a matching key sets that policy's
            // months, keys matching no stored policy are ignored, and no policy is created here.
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
        Uptime.getConfiguration().setArchiverEnabled(enableArchiving);
        ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.Uptime);
        updater.setSession(session);
        updater.update("enableArchiver", enableArchiving.toString());
    }
}
