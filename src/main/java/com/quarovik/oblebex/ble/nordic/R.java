package com.quarovik.oblebex.ble.nordic;

public final class R {
    private R() {
    }
}
