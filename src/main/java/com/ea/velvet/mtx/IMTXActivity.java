/*
 * An implementing activity receives its delegate from MTXActivityManager.notifyActivityCreated.
 */
package com.ea.velvet.mtx;

public interface IMTXActivity
{
    void setActivityDelegate(IMTXActivityDelegate delegate);
}
