package com.quarovik.oblebex.domain;

public final class R {

  private R() {

  }
}
