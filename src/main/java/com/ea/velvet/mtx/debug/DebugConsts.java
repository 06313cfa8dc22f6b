/*
 * Holds the single log tag that the billing classes write under.
 */
package com.ea.velvet.mtx.debug;

public class DebugConsts {

    public static final String TAG = "MTX";
}
