package com.branotro.sharedlibraries;

public final class R {

    private R(){

    }
}
