/*
 * Reports to ActionScript, as a Boolean, whether a package named by the second argument is
 * installed, by asking the package manager for its info.
 */
package com.ea.velvet.ane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class CanOpenUrlFunction implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		FREObject result = null;
        boolean bApplicationAcceptsIntent = true;

        // Exactly two arguments are required and the first is ignored. A wrong count, a null name
        // or any exception during lookup yields false.
        if ( args.length == 2 && args[1] != null )
        {
			try
			{
				ctx.getActivity().getPackageManager().getPackageInfo( args[1].getAsString(), 0 );
			}
			catch ( Exception e )
			{
                bApplicationAcceptsIntent = false;
			}
		}
        else
        {
            bApplicationAcceptsIntent = false;
		}

		try 
		{
            result = FREObject.newObject(bApplicationAcceptsIntent);
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
}
