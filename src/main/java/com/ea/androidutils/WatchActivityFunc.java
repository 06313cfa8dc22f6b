/*
 * Polls whether the extension's activity has window focus and reports changes to ActionScript as
 * ACTIVITY status events. The call method cancels the runner held in mRunner, then posts a new
 * WARunner on the Handler for "start" or "init". A runner's period is its state: at 250 ms it
 * waits for focus and reports focusGain, and at 750 ms it waits for loss and reports focusLost.
 * Each transition swaps in a new runner through the shared mRunner field.
 */
package com.ea.androidutils;

import android.app.Activity;
import android.os.Handler;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class WatchActivityFunc implements FREFunction {
	private static final int RUNNER_DELAY_ACTIVATE = 250;
	private static final int RUNNER_DELAY_DEACTIVATE = 750;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * runners execute on that thread.
	 */
	private Handler mHandler = new Handler();
	private FREContext	mFreContext = null;
	private Runnable	mRunner = null;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			mFreContext = context;
			
			// Cancelling first means "stop" just clears the poller, and a repeated "start" does
			// not leave two chains running.
			if(mRunner != null) 
			{
				mHandler.removeCallbacks(mRunner);
				mRunner = null;
			}
			
			String type = args[0].getAsString();
			
			if(type.equals("start")) {
				mRunner = new WARunner(RUNNER_DELAY_ACTIVATE);
				mHandler.postDelayed(mRunner, RUNNER_DELAY_ACTIVATE);
			} else if(type.equals("stop")) {
				
			} else if(type.contentEquals("init")) {
				mRunner = new WARunner(0);
				mHandler.postDelayed(mRunner, 0);
			}else{
				mFreContext.dispatchStatusEventAsync("LOG", "WatchActivityFunc: unsupported argument - '" + type + "'!" );				
			}
		}catch(Exception e) {
			mFreContext.dispatchStatusEventAsync("LOG", "java exception occured: " + e.getMessage());
		}
				
		return null;
	}
	
	//===========================================================================================
	private class WARunner implements Runnable {
		private int mRunnerPeriod = 0;
		
		public WARunner(int runnerPeroid) {
			mRunnerPeriod = runnerPeroid;
		}
		
		@Override
		public void run() {
			Activity ctx = mFreContext.getActivity();
			
			if(ctx == null) {
				mFreContext.dispatchStatusEventAsync("LOG", 
						"Error: context is NULL!");
				
				// With no activity yet, this same runner retries after 250 ms, keeping its period
				// and therefore its state.
				mHandler.postDelayed(this, RUNNER_DELAY_ACTIVATE);
				return;
			}
			
			if(mRunnerPeriod == RUNNER_DELAY_ACTIVATE) {
				if(ctx.hasWindowFocus()) {
					//activity focused, dispatch focusGain and schedule next check!
					mFreContext.dispatchStatusEventAsync("ACTIVITY",
							"focusGain");
					
					mRunner = new WARunner(RUNNER_DELAY_DEACTIVATE);
					mHandler.postDelayed(mRunner, RUNNER_DELAY_DEACTIVATE);
				} else {
					mHandler.postDelayed(this, RUNNER_DELAY_ACTIVATE);
				}
			} else if(mRunnerPeriod == RUNNER_DELAY_DEACTIVATE) {
				if(!ctx.hasWindowFocus()) 
				{
					mFreContext.dispatchStatusEventAsync("ACTIVITY", 
							"focusLost");
					
					mRunner = new WARunner(RUNNER_DELAY_ACTIVATE);
					mHandler.postDelayed(mRunner, RUNNER_DELAY_ACTIVATE);					
				} else {
					mHandler.postDelayed(this, RUNNER_DELAY_DEACTIVATE);
				}					
			} else if(mRunnerPeriod == 0) {
				// Period 0 (init) checks once: if the activity is already focused, it starts
				// waiting for focus loss without sending focusGain; otherwise polling ends.
				boolean focused = ctx.hasWindowFocus();		
				
				if(focused) {
					mRunner = new WARunner(RUNNER_DELAY_DEACTIVATE);
					mHandler.postDelayed(mRunner, RUNNER_DELAY_DEACTIVATE);
				}
			} else {
				mFreContext.dispatchStatusEventAsync("LOG", 
						"Error: unknown state for activity watcher!");
			}
		}		
	}
}
