package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA OAID SDK (device id service): the ids it hands to the listener.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
