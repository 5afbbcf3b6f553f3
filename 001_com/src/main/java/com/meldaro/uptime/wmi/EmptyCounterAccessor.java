package com.meldaro.uptime.wmi;

/**
 * An accessor that does not do anything. Calls to
 * getString always return empty Strings (""), while calls
 * to getDouble always return 0.0
 * 
 */
public class EmptyCounterAccessor implements CounterAccessor {

    @Override
    public double getDouble(String key) {
        // Ignores the key; suited where a counter source is absent but callers still need numbers.
        return 0.0;
    }

    @Override
    public String getString(String key) {
        return "";
    }

}
