package com.quarovik.oblebex.core.common;

public final class R {

    private R() {
    }

}
