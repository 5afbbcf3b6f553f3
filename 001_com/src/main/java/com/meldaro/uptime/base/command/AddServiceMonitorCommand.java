/*
 * Adds one monitor to an existing host: the host is found by name, the monitor type by the class
 * named in erdc_base_class, and an instance is built with default settings from the remaining
 * request parameters. The instance is saved against the host, the session is closed, and the reply
 * is either "erdc_instance_id=" with the new id or an error text. An unknown host or type ends the
 * command early with a message and nothing is saved.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.erdc.creator.DefaultSettingsErdcCreator;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.base.util.Parameters;

import java.io.IOException;

public class AddServiceMonitorCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        Answerer answerer = getCommunicator();
        Parameters parameters = getParameters();
        // hostname, erdc_base_class and COMMAND are taken out of the parameters here, so they are
        // not among the settings later passed to the creator.
        String hostname = parameters.remove("hostname");
        String erdcBase = parameters.remove("erdc_base_class");
        parameters.remove("COMMAND");

        UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
        loader.setName(hostname);

        UptimeHost host = loader.load();

        if (host == null) {
            answerer.answer("No host with name: " + hostname);
            return;
        }

        ErdcBaseByClassLoader baseLoader = new ErdcBaseByClassLoader();
        baseLoader.setClassName(erdcBase);

        ErdcBase base = baseLoader.load();

        if (base == null) {
            answerer.answer("Unknown monitor type: " + erdcBase);
            return;
        }

        ErdcInstance instance = createErdcWithDefaultSettings(base, parameters);

        NewInstanceSaver saver = new NewInstanceSaver();

        saver.setHost(host);
        saver.setInstance(instance);

        saver.save();
        // The id is read only after save and closeSession, so it reflects what the save assigned.
        closeSession();

        Long id = instance.getId();

        // A null id means the saver did not persist the instance, which is reported as a save
        // error.
        if (id != null) {
            answerer.answer("erdc_instance_id=" + id);
        } else {
            answerer.answer("Error saving monitor: " + erdcBase);
        }
    }

    private ErdcInstance createErdcWithDefaultSettings(ErdcBase base, Parameters parameters) {
        DefaultSettingsErdcCreator creator = new DefaultSettingsErdcCreator();

        return creator.createErdcWithDefaultSettings(base, parameters, getSession());
    }
}
