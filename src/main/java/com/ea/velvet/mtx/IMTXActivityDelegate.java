/*
 * Callbacks named after activity lifecycle steps, plus setActivity, which MTXActivityManager calls
 * before it attaches the delegate to the activity.
 */
package com.ea.velvet.mtx;

import android.content.Intent;
import android.os.Bundle;

public interface IMTXActivityDelegate
{
    void setActivity(IMTXActivity activity) throws Exception;
    
    void activityCreate();
    
    void activityPostCreate(Bundle savedInstanceState);
    
    void activityResult(int requestCode, int resultCode, Intent intent);
    
    void activityResume();
    
    void activityPause();
    
    void activityStart();
    
    void activityDestroy();
}
