package com.raltara.loglibs;

public final class R {
    private R() {

    }
}
