/*
 * Lists this update's installer steps in the order getInstallers returns them: a subtype rename,
 * default user time periods, authentication settings normalization, two monitor renames and a
 * monitor addition.
 */
package com.meldaro.setup.upgrade.version511;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.Update;
import com.meldaro.setup.upgrade.version511.userauth.UserAuthenticationConfigurationNormalizer;

public class ToVersion52Update extends Update {

    private Installer[] installers = new Installer[]{
        new EsxEntitySubtypeRenamer(),
        new UnspecifedUserTimePeriodsUpdater(),
        new UserAuthenticationConfigurationNormalizer(),
        new UptimeAgentMonitorRenamer(),
        new Esx3WorkloadMonitorRenamer(),
        new Esx3AdvancedMontiorAdder()

    };

    @Override
    protected Installer[] getInstallers() {
        return installers;
    }

}
