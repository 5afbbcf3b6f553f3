/*
 * Rescans a host's configuration by loading the host's configuration ERDC instance, running it
 * through ERDCRunner, and saving the returned system configuration. The outcome comes back as a
 * user-facing message. setHostId must be called first, since both run methods read hostId. The
 * Session overload works inside a session the caller owns and never commits. The no-argument
 * overload opens its own session, commits it and closes it.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.erdc.ResultDataSaver;
import com.meldaro.uptime.base.erdc.instance.ConfigurationErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.helper.ERDCRunner;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.sql.SQLException;

public class ErdcConfigurationRunner {

    private Long hostId;

    public String runConfigurationErdc(Session session) {
        ErdcInstanceWrapper configurationErdc = getConfigurationErdc(session, hostId);
        // A host without a configuration monitor yields a message, not an exception.
        if (configurationErdc == null) {
            return "Chosen system does not have a configuration monitor.";
        }
        ERDCRunner runner = new ERDCRunner(configurationErdc);
        // saveRunResult sits inside the try, so a failure while saving is reported the same way as
        // a failed run, with the ERR-prefixed message.
        try {
            ErdcRunResult result = runner.call();
            saveRunResult(session, result);
            return "Configuration rescanning completed.";
        } catch (Exception e) {
            return "ERR Configuration rescanning failed.";
        }
    }

    private void saveRunResult(Session session, ErdcRunResult result) {
        ResultDataSaver saver = new ResultDataSaver();
        saver.setSession(session);
        saver.saveConfigurationData(result.getSystemConfiguration(), result.getHostId());
    }

    public String runConfigurationErdc() {
        Session session = SessionManager.getSession();
        String result = runConfigurationErdc(session);
        try {
            session.commit();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        session.close();
        return result;
    }

    private ErdcInstanceWrapper getConfigurationErdc(Session session, Long hostId) {
        ConfigurationErdcInstanceByEntityLoader loader = new ConfigurationErdcInstanceByEntityLoader();
        loader.setEntityId(hostId);
        loader.setConnectorFromSession(session);
        ErdcInstance configurationErdc = loader.execute();
        if (configurationErdc == null) {
            return null;
        }
        ErdcInstanceWrapper wrapper = new ErdcInstanceWrapper(configurationErdc);
        return wrapper;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

}
