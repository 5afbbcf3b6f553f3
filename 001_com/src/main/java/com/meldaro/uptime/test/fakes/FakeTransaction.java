/*
 * Transaction built with a null argument whose commit does nothing, for tests.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.database.Transaction;

public class FakeTransaction extends Transaction {
    public FakeTransaction() {
        super(null);
    }

    @Override
    public void commit() {

    }
}
