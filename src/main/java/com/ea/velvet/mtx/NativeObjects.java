/*
 * Static holders shared by the extension functions: ContextInit fills extensionContext, appContext
 * and appActivity, and the functions that read them need ContextInit to have run first.
 */
package com.ea.velvet.mtx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class NativeObjects
{
    public static MTXActivityManager mtxActivityMon = new MTXActivityManager();
    
    public static BaseMTXContext extensionContext = null;
    public static Context appContext = null;
    public static Application application = null;
    public static Activity appActivity = null;
    public static MTXExtension extensionInstance = null;
    
}
