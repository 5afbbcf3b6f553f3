/*
 * Runs a save, load and delete round trip for a host record against the session provided by the
 * regression test base. The saver must assign an id, and the loader, reusing that id, must return
 * a matching host. After the deleter removes it, the same loader must find nothing.
 */
package com.meldaro.uptime.base.entity.functionaltest;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

public class UptimeHostSaverDeleterTest extends RegressionTestBase {

   public void testSaveAndDelete() {
      UptimeHost host = new UptimeHost();
      host.setHostname("localhost");

      UptimeHostSaver saver = new UptimeHostSaver();
      saver.setSession(session);
      saver.save(host);
      // The id is read back from the same object, so the saver is expected to write the generated
      // key onto the instance it was given.
      assertNotNull(host.getHostId());

      UptimeHostLoader loader = new UptimeHostLoader();
      loader.setId(host.getHostId());
      UptimeHost savedHost = loader.load(session);
      assertNotNull(savedHost);
      assertEquals(host.getHostId(), savedHost.getHostId());
      assertEquals(host.getHostname(), savedHost.getHostname());

      UptimeHostDeleter deleter = new UptimeHostDeleter();
      deleter.setSession(session);
      deleter.setHostId(host.getHostId());
      deleter.delete();

      // The loader still holds the deleted id, so calling it again checks that the row is gone
      // rather than loading a different host.
      assertNull(loader.load(session));
   }
}
