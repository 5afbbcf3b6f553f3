/*
 * Runs DatabaseVersionInstaller.install on its own from main, outside the Upgrader sequence.
 */
package com.meldaro.setup.upgrade.functionaltest;

import com.meldaro.setup.DatabaseVersionInstaller;

public class TestDbversionInstall {

    public static void main(String[] args) {
        DatabaseVersionInstaller installer = new DatabaseVersionInstaller();
        installer.install();
    }

}
