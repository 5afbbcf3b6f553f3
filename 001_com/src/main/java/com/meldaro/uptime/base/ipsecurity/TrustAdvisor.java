/*
 * Single-method check of whether a network address may be trusted.
 */
package com.meldaro.uptime.base.ipsecurity;

import java.net.InetAddress;

public interface TrustAdvisor {

    boolean canTrust(InetAddress addr);

}
