/*
 * Maps activity classes to delegate classes. When an activity reports its creation, it builds a
 * new delegate from the registered class, binds it with setActivity and only then attaches it with
 * setActivityDelegate. Registration must come before the activity's creation, or no delegate is
 * made.
 */
package com.ea.velvet.mtx;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MTXActivityManager 
{    
    protected Map<Class<?>, Class<?>> activityMgrDelegateMap;

    public MTXActivityManager()
    {
        activityMgrDelegateMap = new HashMap<Class<?>, Class<?>>();
    }
    
    public void registerActivityDelegate(Class<?> ActivityClass, Class<?> DelegateClass) 
    {
        Log.i("MTX", "Register Activity Delegate " + ActivityClass + ", " + DelegateClass);
        // The first registration for an activity class wins; later calls with the same class are
        // ignored.
        if(activityMgrDelegateMap.containsKey(ActivityClass) == false)
        {
            activityMgrDelegateMap.put(ActivityClass, DelegateClass);
        }
    }

    public void notifyActivityCreated(IMTXActivity activity)
    {
        Log.i("MTX", "MTXActivityManager::notifyActivityCreated(" + activity + ")");
        
        // Lookup uses the exact runtime class, so a subclass of a registered activity gets no
        // delegate.
        if(activityMgrDelegateMap.containsKey(activity.getClass()))
        {

            Class<?> DelegateClass = activityMgrDelegateMap.get(activity.getClass());
            
            try 
            {
                // Needs an accessible no-argument constructor; an object that does not implement
                // IMTXActivityDelegate is created and then dropped.
                Object delegateObj = DelegateClass.newInstance();
                if(delegateObj instanceof IMTXActivityDelegate)
                {
                    Log.i("MTX", "Invoke activity delegate");
                    IMTXActivityDelegate delegate = (IMTXActivityDelegate)delegateObj;
                    delegate.setActivity(activity);
                    activity.setActivityDelegate(delegate);
                }
            } 
            catch (InstantiationException e) 
            {
                e.printStackTrace();
            } 
            catch (IllegalAccessException e) 
            {
                e.printStackTrace();
            }
            catch(Exception e) 
            {
                // Also catches the exception setActivity throws for a non-Activity host, leaving
                // that activity without a delegate.
                e.printStackTrace();
            }
        }
    }
}
