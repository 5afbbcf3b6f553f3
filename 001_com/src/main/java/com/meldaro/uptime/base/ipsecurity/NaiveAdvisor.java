package com.meldaro.uptime.base.ipsecurity;

import java.net.InetAddress;

/**
 *  IP Trust Advisor which trusts all
 */
public class NaiveAdvisor implements TrustAdvisor {

    /**
     * Accepts every address without inspecting it.
     */
    @Override
    public boolean canTrust(InetAddress addr) {
        return true;
    }

}
