// Stand-in for the Google Play Store's in-app billing service (version 3), which can't be had here.
package play.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing service an app binds with com.android.vending.billing.InAppBillingService.BIND. It
 * sells the in-app products set up on it, as in the store's console, and keeps the purchases the
 * user owns. Its purchase screen answers that the user backed out unless told the user paid.
 */
public class PlayBillingService extends IInAppBillingService.Stub {
	/** The action of the buy intents: the store's purchase screen. */
	public static final String ACTION_BUY = "play.billing.BUY";

	private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4,
			DEVELOPER_ERROR = 5, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
	/** getSkuDetails takes at most this many ids at a time. */
	private static final int MAX_SKUS = 20;

	private final Context context;
	private final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
	private boolean billingAvailable = true;
	private int orders;

	public PlayBillingService(Context context) {
		this.context = context;
	}

	/** Sets up an in-app product, as the store's console does. */
	public void addProduct(String sku, String price, String title) {
		products.put(sku, json("productId", sku, "type", "inapp", "price", price, "title", title));
	}

	/** Turns billing off or on for the user (off as in a country without it). */
	public void setBillingAvailable(boolean available) {
		billingAvailable = available;
	}

	/** Records that the user owns the product (bought earlier); returns the purchase data. */
	public String addOwnedPurchase(String sku) {
		return own(sku, context.getPackageName(), "").toString();
	}

	/**
	 * The purchase screen's answer to a buy intent: if the user paid, the product is owned from now on
	 * and the answer carries the purchase data and its signature; otherwise the user backed out.
	 */
	public Intent answerBuy(Intent buyIntent, boolean paid) {
		if (!paid) {
			return new Intent().putExtra("RESPONSE_CODE", USER_CANCELED);
		}
		String data = own(buyIntent.getStringExtra("sku"), buyIntent.getStringExtra("packageName"),
				buyIntent.getStringExtra("developerPayload")).toString();
		return new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", sign(data));
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return billingAvailable && apiVersion == 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		int code = isBillingSupported(apiVersion, packageName, type);
		ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
		if (code == OK && (skus == null || skus.size() > MAX_SKUS)) {
			code = DEVELOPER_ERROR;
		}
		Bundle answer = response(code);
		if (code == OK) {
			ArrayList<String> details = new ArrayList<String>();
			for (String sku : skus) {
				if (products.containsKey(sku)) {
					details.add(products.get(sku).toString());
				}
			}
			answer.putStringArrayList("DETAILS_LIST", details);
		}
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		int code = isBillingSupported(apiVersion, packageName, type);
		if (code == OK && !products.containsKey(sku)) {
			code = ITEM_UNAVAILABLE;
		} else if (code == OK && owned.containsKey(sku)) {
			code = ITEM_ALREADY_OWNED;
		}
		Bundle answer = response(code);
		if (code == OK) {
			Intent buy = new Intent(ACTION_BUY).putExtra("sku", sku).putExtra("packageName", packageName)
					.putExtra("developerPayload", developerPayload);
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		return answer;
	}

	/** All owned purchases come on one page, so there is never a continuation token. */
	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		int code = isBillingSupported(apiVersion, packageName, type);
		Bundle answer = response(code);
		if (code == OK) {
			ArrayList<String> skus = new ArrayList<String>(owned.keySet());
			ArrayList<String> datas = new ArrayList<String>();
			ArrayList<String> signatures = new ArrayList<String>();
			for (JSONObject purchase : owned.values()) {
				datas.add(purchase.toString());
				signatures.add(sign(purchase.toString()));
			}
			answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
			answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", datas);
			answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		}
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		int code = isBillingSupported(apiVersion, packageName, "inapp");
		if (code != OK) {
			return code;
		}
		for (Iterator<JSONObject> it = owned.values().iterator(); it.hasNext();) {
			if (it.next().optString("purchaseToken").equals(purchaseToken)) {
				it.remove();
				return OK;
			}
		}
		return ITEM_NOT_OWNED;
	}

	private JSONObject own(String sku, String packageName, String developerPayload) {
		orders++;
		JSONObject purchase = json("orderId", "GPA.0000-" + orders, "packageName", packageName, "productId", sku,
				"purchaseState", 0, "developerPayload", developerPayload, "purchaseToken", "token." + orders + "." + sku);
		owned.put(sku, purchase);
		return purchase;
	}

	/** The store signs purchase data with its key; here a value made from the data stands for that. */
	private static String sign(String data) {
		return "signed:" + Integer.toHexString(data.hashCode());
	}

	private static Bundle response(int code) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", code);
		return answer;
	}

	private static JSONObject json(Object... namesAndValues) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i < namesAndValues.length; i += 2) {
				object.put((String) namesAndValues[i], namesAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object;
	}
}
