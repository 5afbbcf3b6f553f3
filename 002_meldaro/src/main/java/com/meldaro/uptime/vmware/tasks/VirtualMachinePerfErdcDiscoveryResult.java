/*
 * Holds the outcome of a VM discovery: a state, plus the discovered system only for
 * FoundAgentOrWmi. The public constructor always sets FoundAgentOrWmi, while notFound() and
 * foundPing() set their own states with a null system. Readers must therefore check the state or
 * null before using discoveredSystem.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.command.helper.DiscoveredSystem;

public class VirtualMachinePerfErdcDiscoveryResult {

    public static enum State {
        FoundAgentOrWmi,
        FoundPing,
        NotFound
    }

    public final State state;
    public final DiscoveredSystem discoveredSystem;

    private VirtualMachinePerfErdcDiscoveryResult(State state, DiscoveredSystem discoveredSystem) {
        this.state = state;
        this.discoveredSystem = discoveredSystem;
    }

    public VirtualMachinePerfErdcDiscoveryResult(DiscoveredSystem discoveredSystem) {
        this(State.FoundAgentOrWmi, discoveredSystem);
    }

    public static VirtualMachinePerfErdcDiscoveryResult notFound() {
        return new VirtualMachinePerfErdcDiscoveryResult(State.NotFound, null);
    }

    public static VirtualMachinePerfErdcDiscoveryResult foundPing() {
        return new VirtualMachinePerfErdcDiscoveryResult(State.FoundPing, null);
    }

}
