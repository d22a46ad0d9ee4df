package com.quarovik.oblebex.data;

public final class R {
    private R() {
    }
}
