/*
 * Starts the server in-process with no arguments and checks that its command port and database
 * command port accept a TCP connection on the local host name, then shuts it down. The
 * @NotInTestSuite annotation keeps TestClassFinder from adding it to the generated suites.
 */
package com.meldaro;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.test.NotInTestSuite;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import junit.framework.TestCase;

@NotInTestSuite(reason = "This is the uptime startup test, it tests uptime core as well as build environment")
public class UptimeStartupTest extends TestCase {

  public void testUptimeStart() {
    startUptimeWithDefaultParameters();
    UptimeConfig configuration = Uptime.getConfiguration();
    assertPort(configuration.getCommandPort());
    assertPort(configuration.getDbCommandPort());
    Uptime.getUptimeInstance().shutdown();
  }

  private void startUptimeWithDefaultParameters() {
    Uptime.setWrapped(true);
    Uptime.main(new String[] {});
  }

  private void assertPort(int port) {
    try {
      // Connecting and closing at once is the whole check; a refused or unreachable port surfaces
      // as IOException and fails the test.
      Socket socket = new Socket(InetAddress.getLocalHost().getHostName(), port);
      socket.close();
    }
    catch (UnknownHostException e) {
      fail("IP address of the host could not be determined.");
    }
    catch (IOException e) {
      fail("Found host but can not connect");
    }
  }
}
