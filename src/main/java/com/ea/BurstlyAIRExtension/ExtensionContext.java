/*
 * Bridges an Adobe AIR native extension to the Burstly Android ad library. getFunctions maps each
 * ActionScript-visible name to an FREFunction. Each function unpacks its FREObject arguments and
 * forwards them to Burstly or to the static methods of BannerProxy, CurrencyProxy and
 * InterstitialProxy. Banners and interstitials are identified by an integer serial chosen by the
 * caller: Create passes it to the new proxy, and later calls for that ad repeat it. Most functions
 * catch argument and call failures, log them under one shared tag and return null instead of
 * throwing back into the runtime.
 */
package com.ea.BurstlyAIRExtension;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.burstly.lib.component.networkcomponent.burstly.BurstlyFullscreenActivity;
import com.burstly.lib.conveniencelayer.Burstly;
import com.burstly.lib.conveniencelayer.BurstlyAdSize;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {

	private static final String TAG = "BurstlyAIRExtension";
	
	public ExtensionContext()
	{
		super();
	}

	@Override
	public void dispose() {	}

	/**
	 * Builds a new map on every call. The keys are the exact strings the ActionScript side uses to
	 * invoke each function, so renaming a key breaks that caller without any compile error.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("Burstly::init", new Init());
		functions.put("Burstly::deinit", new Deinit());
		functions.put("Burstly::nativeViewPixelRatio", new NativeViewPixelRatio());
		functions.put("Burstly::adScale", new AdScale());
		functions.put("Burstly::onStageActivate", new StageActivate());
		functions.put("Burstly::onStageDeactivate", new StageDeactivate());
		
		functions.put("BurstlyBanner::Create", new BannerCreate());
		functions.put("BurstlyBanner::Destroy", new BannerDestroy());
		functions.put("BurstlyBanner::Update", new BannerUpdate());
		functions.put("BurstlyBanner::Cache", new BannerCache());
		functions.put("BurstlyBanner::Show", new BannerShow());
		functions.put("BurstlyBanner::SetHidden", new BannerSetHidden());
		
		functions.put("BurstlyCurrency::Create", new CurrencyCreate());
		functions.put("BurstlyCurrency::Destroy", new CurrencyDestroy());
		functions.put("BurstlyCurrency::Init", new CurrencyInit());
		functions.put("BurstlyCurrency::Update", new CurrencyUpdate());
		functions.put("BurstlyCurrency::GetBalance", new CurrencyGetBalance());
		functions.put("BurstlyCurrency::IncreaseBalance", new CurrencyIncreaseBalance());
		functions.put("BurstlyCurrency::DecreaseBalance", new CurrencyDecreaseBalance());
		functions.put("BurstlyInterstitial::Create", new InterstitialCreate());
		functions.put("BurstlyInterstitial::Destroy", new InterstitialDestroy());
		functions.put("BurstlyInterstitial::Update", new InterstitialUpdate());
		functions.put("BurstlyInterstitial::Cache", new InterstitialCache());
		functions.put("BurstlyInterstitial::Show", new InterstitialShow());
		
		return functions;
	}

	/**
	 * BURSTLY CORE
	 */
	private class Init implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			Activity activity = context.getActivity();
			String id = null;
			// If the app id cannot be read from the first argument, the method returns before
			// Burstly.init, so the library is never initialised with a null id.
			try {
				id = args[0].getAsString();
			} catch (Exception e) {
				Log.e(TAG, "ARGUMENT EXCEPTION | " + e);
				return null;
			}
			Burstly.init(activity, id);
			// The back button is enabled on BurstlyFullscreenActivity after every successful init.
			BurstlyFullscreenActivity.setBackButtonEnabled(true);
			return null;
		}
	}
	
	private class Deinit implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			Burstly.deinit();
			return null;
		}
	}

	private class NativeViewPixelRatio implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject ret = null;
			try {
				// Always reports a ratio of 1 whatever the device; null is returned only if
				// creating the FREObject fails.
				ret = FREObject.newObject(1);
			} catch (Exception e) {
				Log.e(TAG, "NativeViewPixelRatio exception! | " + e);
			}
			
			return ret;
		}
	}

	private class AdScale implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject ret = null;
			try {
				// Rounds the display density up to a whole number, so a density of 1.5 gives 2.0
				// and 0.75 gives 1.0. The result is returned as a double FREObject, or null on
				// failure.
				ret = FREObject.newObject(Math.ceil(context.getActivity().getResources()
				        .getDisplayMetrics().density));
			} catch (Exception e) {
				Log.e(TAG, "AdScale exception! | " + e);
			}
			
			return ret;
		}
	}

	private class StageActivate implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// Forwards AIR stage activation to Burstly's resume hook for the host activity;
			// StageDeactivate forwards deactivation to the matching pause hook.
			Burstly.onResumeActivity(context.getActivity());
			return null;
		}
	}

	private class StageDeactivate implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			Burstly.onPauseActivity(context.getActivity());
			return null;
		}
	}
	
	/**
	 * BANNER
	 */
	private class BannerCreate implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// If reading fails partway, arguments read before the exception keep their values and
			// the rest stay 0 or null, and the banner is still created with them.
			int serial = 0;
			String zoneId = null;
			int x = 0, y = 0, w = 0, h = 0;
			try {
				serial = args[0].getAsInt();
				zoneId = args[1].getAsString();
				x = args[2].getAsInt();
				y = args[3].getAsInt();
				w = args[4].getAsInt();
				h = args[5].getAsInt();
			} catch (Exception e) {
				Log.e(TAG, "BannerCreate argument exception. | " + e);
			}
			Log.d(TAG, "BannerCreate serial " + serial);
			Activity activity = context.getActivity();
			BurstlyAdSize adSize = new BurstlyAdSize(w, h);
			// The margins place the banner's top-left corner. With x=10, y=20, w=320 and h=50, the
			// ad gets a 320 by 50 box offset 10 pixels right and 20 pixels down inside its
			// FrameLayout.
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(w, h);
			params.setMargins(x, y, 0, 0);
			FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(params);
			viewLayoutParams.gravity = android.view.Gravity.FILL_HORIZONTAL | android.view.Gravity.FILL_VERTICAL;
			FrameLayout wrapperLayout = new FrameLayout(activity);
			// The new proxy is not kept here; later Banner functions reach it only through the
			// serial they pass to BannerProxy's static methods.
			new BannerProxy(activity, adSize, context, wrapperLayout, viewLayoutParams, serial, zoneId);
			return null;
		}
	}

	private class BannerDestroy implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				BannerProxy.Destroy(args[0].getAsInt());
			} catch (Exception e) {
				Log.e(TAG, "BannerDestroy exception. | " + e);
			}
			return null;
		}
	}
	
	private class BannerUpdate implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				// The second argument is passed as a raw FREObject, not converted, which is the
				// same shape InterstitialProxy.Update uses to deliver queued events.
				BannerProxy.Update(args[0].getAsInt(), args[1]);
			} catch (Exception e) {
				Log.e(TAG, "BannerUpdate exception. | " + e);
			}
			return null;
		}
	}

	private class BannerCache implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				BannerProxy.Cache(args[0].getAsInt(), args[1]);
			} catch (Exception e) {
				Log.e(TAG, "BannerCache exception. | " + e);
			}
			return null;
		}
	}

	private class BannerShow implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				BannerProxy.Show(args[0].getAsInt());
			} catch (Exception e) {
				Log.e(TAG, "BannerShow exception. | " + e);
			}
			return null;
		}
	}

	private class BannerSetHidden implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				// If the second argument is not a Boolean, getAsBool throws before SetHidden runs,
				// so the banner is left unchanged.
				BannerProxy.SetHidden(args[0].getAsInt(), args[1].getAsBool());
			} catch (Exception e) {
				Log.e(TAG, "BannerSetHidden exception. | " + e);
			}
			return null;
		}
	}

	/**
	 * CURRENCY
	 */	
	private class CurrencyCreate implements FREFunction {
		@Override
		public FREObject call(final FREContext context, FREObject[] args) {
			// Unlike the banner and interstitial creators, this takes the context rather than the
			// activity, and currency functions pass no serial.
			CurrencyProxy.Create(context);
			return null;
		}
	}
	
	private class CurrencyDestroy implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			CurrencyProxy.Destroy();
			return null;
		}
	}
	
	private class CurrencyInit implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				CurrencyProxy.Init(context, args[0].getAsString(), args[1].getAsString());
			} catch (Exception e) {
				Log.e(TAG, "CurrencyInit exception! | " + e);
			}
			return null;
		}
	}

	private class CurrencyUpdate implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				CurrencyProxy.Update(args[0], args[1].getAsBool());
			} catch (Exception e) {
				Log.e(TAG, "CurrencyUpdate exception! | " + e);
			}
			return null;
		}
	}

	private class CurrencyGetBalance implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject ret = null;
			try {
				// The balance for the string key in the first argument is wrapped in an FREObject;
				// on any failure null is returned instead.
				ret = FREObject.newObject(CurrencyProxy.GetBalance(args[0].getAsString()));
			} catch (Exception e) {
				Log.e(TAG, "CurrencyGetBalance exception! | " + e);
			}
			return ret;
		}
	}

	private class CurrencyIncreaseBalance implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				// The integer amount comes first and the string key second.
				CurrencyProxy.IncreaseBalance(args[0].getAsInt(), args[1].getAsString());
			} catch (Exception e) {
				Log.e(TAG, "CurrencyIncreaseBalance exception! | " + e);
			}
			return null;
		}
	}

	private class CurrencyDecreaseBalance implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				CurrencyProxy.DecreaseBalance(args[0].getAsInt(), args[1].getAsString());
			} catch (Exception e) {
				Log.e(TAG, "CurrencyDecreaseBalance exception! | " + e);
			}
			return null;
		}
	}
	
	/**
	 * INTERSTITIAL
	 */
	private class InterstitialCreate implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// As in BannerCreate, a failed read leaves serial at 0 or zoneId null, and the
			// interstitial is still constructed and registered under that serial.
			int serial = 0;
			String zoneId = null;
			try {
				serial = args[0].getAsInt();
				zoneId = args[1].getAsString();
			} catch (Exception e) {
				Log.e(TAG, "InterstitialCreate argument exception. | " + e);
			}
			Activity activity = context.getActivity();
			new InterstitialProxy(activity, context, serial, zoneId);
			return null;
		}
	}
	
	private class InterstitialDestroy implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				// An unknown serial makes InterstitialProxy look up null and throw
				// NullPointerException, which this catch logs; the same applies to Update, Cache
				// and Show.
				InterstitialProxy.Destroy(args[0].getAsInt());
			} catch (Exception e) {
				Log.e(TAG, "InterstitialDestroy exception. | " + e);
			}
			return null;
		}
	}
	
	private class InterstitialUpdate implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				// The second argument is the ActionScript object on which the queued interstitial
				// events are invoked as methods.
				InterstitialProxy.Update(args[0].getAsInt(),args[1]);
			} catch (Exception e) {
				Log.e(TAG, "InterstitialUpdate exception. | " + e);
			}
			return null;
		}
	}
	
	private class InterstitialCache implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				InterstitialProxy.Cache(args[0].getAsInt());
			} catch (Exception e) {
				Log.e(TAG, "InterstitialCache exception. | " + e);
			}
			return null;
		}
	}
	
	private class InterstitialShow implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				InterstitialProxy.Show(args[0].getAsInt());
			} catch (Exception e) {
				Log.e(TAG, "InterstitialShow exception. | " + e);
			}
			return null;
		}
	}
}
