/*
 * Starts SignInActivity over the caller's activity; unlike the other functions here, it does not
 * touch GoogleGamesExtension.context. It returns null, so sign-in results cannot come back through
 * this call.
 */
package com.ea.velvet.googlegames.Functions;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ea.velvet.googlegames.GameHelper;
import com.ea.velvet.googlegames.SignInActivity;

public class SignIn
  implements FREFunction
  {

  private static String TAG = "[SignIn]";

  /*
   * (non-Javadoc)
   * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
   */
  @Override
  public FREObject call(FREContext context, FREObject[] objects) {
    GameHelper.debugLog(TAG, "[SignIn] Entering call()"  );
  
      // Built outside the try block, so an exception from getActivity or the intent constructor is
      // not logged here and propagates out of call.
      Intent intent = new Intent(context.getActivity().getApplicationContext(), SignInActivity.class) ;
      
   
      try{      
        context.getActivity().startActivity(intent);
      }catch (Exception e) {
        Log.e(TAG, "[SignIn] something is wrong cannot start activity!!!!" , e);
        e.printStackTrace();
      }
    
    GameHelper.debugLog(TAG, "[SignIn] Exiting call()"  );
    return null;
  }
}
