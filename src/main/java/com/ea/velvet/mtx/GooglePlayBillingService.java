/*
 * Service that talks to the Play Store in-app billing service. runRequest sends a request at once
 * when a binder is held, otherwise queues it and calls bind; onServiceConnected then stores the
 * binder, checks billing support and drains the queue in order. Binder, queue, bind flag and
 * sent-request map are static, so all instances share one connection. consumeReceiptAndPurchase
 * and getUnconsumedPurchases call the binder directly and share one JSON shape.
 */
package com.ea.velvet.mtx;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.BillingResponseCodes;
import com.android.vending.billing.IInAppBillingService;
import com.ea.velvet.mtx.gsv3.RequestIsBillingSupported;
import com.ea.velvet.mtx.gsv3.RequestUsersPurchases;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayBillingService extends Service implements ServiceConnection, BillingRequestHandler {


	/**
	 * Null until onServiceConnected accepts a binding and again after onServiceDisconnected;
	 * runRequest uses it to choose between sending now and queueing.
	 */
	protected static IInAppBillingService mService;

	// pending requests when connection to async service is made
	private static LinkedList< BaseBillingRequest > mPendingRequests = new LinkedList<BaseBillingRequest>();
	/**
	 * True from bind() until a connection callback arrives; it keeps runRequest from binding twice
	 * and makes onServiceConnected accept only a requested binding.
	 */
	private static Boolean mServiceWaitingToBind = false;
	private static HashMap< Long, BaseBillingRequest > mSentRequests = new HashMap<Long, BaseBillingRequest>();


	protected BillingResponseHandler mResponseHandler;

	public GooglePlayBillingService() {
		super();

		mResponseHandler = new GooglePlayBillingResponseHandler();
	}	



	@Override
	public void onRemoteException(RemoteException e) {
		Log.w("MTX", "remote billing service crashed");
	}
	


	/**
	 * Expects a JSON object whose purchaseData field is itself a JSON string holding
	 * purchaseToken, as getUnconsumedPurchases returns; the token is consumed and the whole object
	 * echoed in purchaseComplete.
	 */
	public void consumeReceiptAndPurchase(String purchaseService){
		try {
			JSONObject transactionObj = new JSONObject(purchaseService);

			JSONObject purchaseData = new JSONObject(transactionObj.getString("purchaseData"));
			String purchaseToken = purchaseData.getString("purchaseToken");
			
			// Called on the binder without queueing; a null binder raises NullPointerException,
			// which the last catch turns into purchaseFailed.
			mService.consumePurchase(BaseBillingRequest.API_VERSION, NativeObjects.appActivity.getPackageName(), purchaseToken);
			FREUtils.dispatchStatusEvent("purchaseComplete", transactionObj.toString());
		} catch (RemoteException e) {
			FREUtils.dispatchStatusEvent("purchaseFailed", e.getMessage());
			e.printStackTrace();
		} catch (JSONException e){
			FREUtils.dispatchStatusEvent("purchaseFailed", e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e) {
			FREUtils.dispatchStatusEvent("purchaseFailed", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns one unconsumed in-app purchase as JSON with purchaseData and purchaseSignature, or
	 * null when none is found, the response code is not 0 or the call throws RemoteException.
	 * Further pages are fetched by passing the continuation token back in.
	 */
	public String getUnconsumedPurchases(String continuationToken){
		try {
			Log.d("MTX", "GooglePlayBillingService::doConsumeAllPurchases");
			Bundle ownedItems = mService.getPurchases(BaseBillingRequest.API_VERSION, NativeObjects.appActivity.getPackageName(), "inapp", continuationToken);
			int response = ownedItems.getInt("RESPONSE_CODE");

			if (response == 0) {
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				String nextToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

				if( purchaseDataList != null ) {
					Log.d("MTX", "Unconsumed purchase items" + purchaseDataList.toString());
					// Signatures are read at the same index, so the two lists are taken to be
					// parallel; a page with entries [null, A] returns A with the second signature.
					for( int i = 0; i < purchaseDataList.size(); i++) {
						String val = purchaseDataList.get(i);
						String sig = signatureList.get(i);

						if( val != null ) {		    				
							JSONObject transactionObj = new JSONObject();
							try {
								transactionObj.put("purchaseData", val);
								transactionObj.put("purchaseSignature", sig);
								// Returns on the first usable entry; later entries on this page
								// and later pages are not read.
								return transactionObj.toString();
							} catch (Exception e) {
								Log.d("MTX","Purchase Error when building JSON");
							}
						}
					}
				}

				else {
					Log.d("MTX","No Purchase Data found!");
				}
				
				if( nextToken != null ) {
					return getUnconsumedPurchases( nextToken );  // queries additional items based on the input continuation token
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}


	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d("MTX", "GooglePlayBillingService::onServiceConnected(" + name + ", " + service + ")");
		// Ignores callbacks that bind() did not request. The binder is stored first because
		// checkBillingSupport and runPendingRequests both read mService.
		if( mServiceWaitingToBind ) {
			mService = IInAppBillingService.Stub.asInterface(service);
			mServiceWaitingToBind = false;
			checkBillingSupport();
			runPendingRequests();

		}
	}


	@Override
	public void onServiceDisconnected(ComponentName name) {
		mService = null;
		mServiceWaitingToBind = false;
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {
		Log.d("MTX", "GooglePlayBillingService::onStartCommand(" + intent + ", " + flags + ", " + startId + ")");	
		startWithIntent(intent, startId);
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	/**
	 * Direct send for check billing support - returns result to listener.
	 */
	public void checkBillingSupport() {
		// The result is read right after send returns, so this request's sendRequest must fill it
		// in during the call.
		RequestIsBillingSupported request = new RequestIsBillingSupported( "inapp" );
		request.setService(mService);
		request.send();
		mResponseHandler.responseBillingSupported(request.getIsBillingSupported());
	}
	
	/**
	 * Attaches the given context as this service's base context.
	 * @param context
	 */
	public void setContext( Context context ) {
		attachBaseContext(context);
	}
	

	/**
	 * Null requests are ignored. A sent request is recorded in mSentRequests when its id is at
	 * least 0; an unsent one waits in the queue until onServiceConnected drains it.
	 */
	public void runRequest( BaseBillingRequest request ) {
		Log.d("MTX", "GooglePlayBillingService::runRequest(" + request + ")");
		if (request != null) {

			if (mService != null) {
				request.setService(mService);
				request.send();

				// saves sent requests if we need to track completion
				long id = request.getRequestId();
				if (id > -1) {
					mSentRequests.put(id, request);
				}

			} else {
				// not connected to service-add it to the pending list and fire off a service bind request
				mPendingRequests.add(request);
				Log.d("MTX", "Adding Pending request, now there are (" + mPendingRequests.size() + ")");
				if (!mServiceWaitingToBind) {
					bind();
				}
			}
		}
	}


	/**
	 * Requests user-purchase info from Google.
	 */
	protected void loadUserPurchases() {
		runRequest(new RequestUsersPurchases());
	}


	/**
	 * GET_USER_PURCHASES sends or queues a RequestUsersPurchases; it is tested apart from the
	 * else-if chain that follows.
	 */
	protected void startWithIntent( Intent intent, int startId ) {
		String action = intent.getAction();
		Log.i("MTX", "GooglePlayBillingService::startWithIntent(" + intent + ", " + startId + ")");

		if (action.equals("com.ea.pogotestapp.inc.GET_USER_PURCHASES")) {

			loadUserPurchases();

		}

		if (action.equals("com.ea.pogotestapp.inc.NOTIFICATION_CONFIRM")) { 

			intent.getStringArrayExtra("notification_id");
		}

		else if (action.equals("com.ea.pogotestapp.inc.GET_PURCHASE_INFORMATION")) {		
			intent.getStringExtra("notification_id");
		}

		else if (action.equals("com.android.vending.billing.PURCHASE_STATE_CHANGED")) {
			intent.getStringExtra("inapp_signed_data");
			intent.getStringExtra("inapp_signature");
		}

		else if (action.equals("com.android.vending.billing.RESPONSE_CODE")) {
			intent.getLongExtra("request_id", -1);
			int responseCodeIndex = intent.getIntExtra("response_code", BillingResponseCodes.BILLING_RESPONSE_RESULT_ERROR.ordinal() );    
			BillingResponseCodes.valueOf(responseCodeIndex);
		}


	}

	/**
	 * Returns true only when a new binding was started. The flag is set before bindService so that
	 * onServiceConnected, which checks it, accepts the callback.
	 */
	private boolean bind() {
		try {
			// binds to the service if we are not already bound
			if( mService == null ) {
				Log.d("MTX", "binding service");
				mServiceWaitingToBind = true;
				// setPackage makes the intent explicit, which newer Android releases require for
				// bindService; BIND_AUTO_CREATE starts the remote service if needed.
				boolean success = bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE);
				if (!success) {
					Log.e("MTX", "Could not bind to service.");
				} else {
					return true;
				}
			}
		} catch (SecurityException e) {
			Log.e("MTX", "Security exception: " + e);
		}
		return false;
	}

	/**
	 * Drains the queue in FIFO order. Each request is peeked, sent, then removed, so if the binder
	 * is lost mid-drain the unsent request stays at the head, bind() is called and draining waits
	 * for the next connection.
	 */
	private void runPendingRequests() {
		int maxStartId = -1;

		do {
			BaseBillingRequest request = mPendingRequests.peek();
			if( request != null ) {
				if( mService != null ) {
					// run the pending request
					request.setService(mService);
					request.send();
					mPendingRequests.remove();
					if ( maxStartId < request.getStartId()) {
						maxStartId = request.getStartId();
					}

				} else {
					// reconnect 
					bind();
					return;
				}
			} else {
				return;
			}
		} while (true);
	}



}
