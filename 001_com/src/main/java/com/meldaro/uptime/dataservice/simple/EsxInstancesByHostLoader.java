/*
 * Fetches the ESX configuration items attached to one host by delegating to a generic per-host
 * configuration loader built with the ESX metadata. Set the host id before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.base.entity.configuration.EsxInstanceMetaData;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EsxInstancesByHostLoader
      extends Loader<List<EsxInstance>> {
   private Long hostId;

   public List<EsxInstance> load(Session session) {
      ConfigurationDataItemByHostIdLoader<EsxInstance> loader =
            new ConfigurationDataItemByHostIdLoader<EsxInstance>(
                  new EsxInstanceMetaData());
      // The inner loader shares this session's connector, so it runs in the same database context.
      loader.setConnectorFromSession(session);
      loader.setHostId(hostId);
      return loader.execute();
   }

   public void setHostId(Long hostId) {
      this.hostId = hostId;
   }
}
