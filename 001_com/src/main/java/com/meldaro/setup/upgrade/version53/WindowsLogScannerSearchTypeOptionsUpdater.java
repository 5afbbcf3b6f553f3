/*
 * Resets the select options of one search-type parameter to a fixed list headed by "Any" and makes
 * "Any" its default. setParameter must be called before install, since every step reads that
 * parameter. A default already equal to "Any" is taken as the mark of a finished update, so
 * install returns with no writes. Otherwise it saves the new default, deletes every option row
 * tied to the parameter, and inserts the six fixed options.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcSelectOption;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.Arrays;
import java.util.List;

public class WindowsLogScannerSearchTypeOptionsUpdater extends Installer {

    private ErdcParameter searchTypeParameter;
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // This check runs before any write, so a second run leaves the options untouched.
        if(hasAnyOptionAssigned()) return;
        updateDefaultValueToAny();
        deleteOldOptions();
        recreateNewOptions();
    }

    private void deleteOldOptions() {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        // Removes all erdc_select_option rows whose erdc_parameter_id equals this parameter's id,
        // so the recreated list does not sit beside the old one.
        deleter.setDependentColumn("erdc_parameter_id");
        deleter.setDependentId(searchTypeParameter.getId());
        deleter.setDependentTable("erdc_select_option");
        deleter.execute();

    }

    private void recreateNewOptions() {
        for(String option : getSelectOptions()){
            recreateOption(option);
        }
    }


    private List<String> getSelectOptions() {
        // The options are saved in this order, with "Any" first.
        String[] options = { "Any", "Error", "Warning", "Information", "Success Audit", "Failure Audit" };
        return Arrays.asList(options);
    }

    private void recreateOption(String name) {
        ErdcSelectOption option = new ErdcSelectOption();
        option.setName(name);
        // The Long id is narrowed to int because the option stores its parameter id as an int.
        int parameterId = searchTypeParameter.getId().intValue();
        option.setParameterId(parameterId);
        InstanceSaverCollection.save(option, session);
    }

    private boolean hasAnyOptionAssigned(){
        // The constant goes first, so a null default counts as not assigned instead of throwing.
        return "Any".equals(searchTypeParameter.getDefaultValue());
    }

    private void updateDefaultValueToAny() {
        searchTypeParameter.setDefaultValue("Any");
        InstanceSaverCollection.save(searchTypeParameter, session);
    }

    public void setParameter(ErdcParameter searchTypeParameter) {
        this.searchTypeParameter = searchTypeParameter;
    }

}
