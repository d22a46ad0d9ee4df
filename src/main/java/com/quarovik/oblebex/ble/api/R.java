package com.quarovik.oblebex.ble.api;

public final class R {
    private R() {
    }
}
