/*
 * Command-line entry that reruns only the tooltip installer with defaults.
 */
package com.meldaro.setup.install;

public class ReInstallTips {

    public static void main(String[] args) {
        ToolTipInstaller installer = new ToolTipInstaller();
        installer.install();
    }
}
