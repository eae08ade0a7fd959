package com.evvibex.library.psl;

public final class R {

  private R() {}
}
