/*
 * Helpers for reading and saving a virtual center. A center can be read by entity id from the
 * in-memory registry or from a full database list. Saving writes host, settings and the center
 * object through one session, and the haveChanged methods compare edited values.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class VirtualCenterInfoUpdateHelper {

  public VirtualCenter getVirtualCenter(Long virtualCenterId) {
    VirtualCenterCollection coll = VirtualCenterCollection.getInstance();
    return coll.getVirtualCenterByEntityId(virtualCenterId);
  }

  public VirtualCenter getVirtualCenterInDB(Long virtualCenterId, Session session) {
    VirtualCenterListLoader loader = new VirtualCenterListLoader();
    // Loads every center and scans them linearly; the first entity id match wins, and null means
    // no match.
    for (VirtualCenter virtualCenter : (List<VirtualCenter>) (List) loader.execute(session)) {
      if (virtualCenter.getEntityId().equals(virtualCenterId)) {
        return virtualCenter;
      }
    }
    return null;
  }

  public void saveVirtualCenter(VirtualCenter vc, Session session) {
    // Saved in order: host, then settings, then the center object, all through the same session.
    InstanceSaverCollection.save(vc.getUptimeHost(), session);
    saveVirtualCenterSettings(vc, session);
    saveVirtualCenterObject(vc, session);
  }

  public boolean haveChanged(String oldValue, String newValue) {
    // Null-safe: both null means unchanged, and a null new value with a non-null old one counts as
    // changed. Otherwise equals decides, so old null and new "x" is changed.
    if (oldValue == null && newValue == null) {
      return false;
    } else if (newValue == null) {
      return true;
    }
    return !newValue.equals(oldValue);
  }

  public boolean haveChanged(boolean oldValue, boolean newValue) {
    return oldValue != newValue;
  }

  private void saveVirtualCenterSettings(VirtualCenter vc, Session session) {
    VirtualCenterSettingsSaver saver = new VirtualCenterSettingsSaver(vc.getSettings());
    saver.save(session);
  }

  private void saveVirtualCenterObject(VirtualCenter virtualCenter, Session session) {
    VmwareObjectSaver saver = new VmwareObjectSaver();
    saver.save(virtualCenter, session);
  }

}
