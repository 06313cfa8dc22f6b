/*
 * Robolectric tests for the purchase extension. A PlayBillingService is registered as whatever
 * service answers the billing bind intent, so tests can seed it with products, owned purchases and
 * billing availability. Each setUp forgets the statically held bound service, builds the activity,
 * loads the host and calls init. Purchases run through GooglePlayMTXActivity and its intent
 * sender. Owned-purchase queries run through a GooglePlayBillingService command. Results are read
 * back with event(), which demands exactly one status event of the given code.
 */
package com.ea.velvet.mtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREContext.StatusEvent;
import com.adobe.fre.FREObject;
import com.ea.velvet.mtx.gsv3.GooglePlayMTXActivity;
import com.ea.velvet.mtx.model.IProduct;
import com.ea.velvet.mtx.service.mock.StoreServiceMock;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import play.billing.PlayBillingService;

@RunWith(RobolectricTestRunner.class)
public class AndroidStoreMTXTest {
	private Application app;
	private Activity activity;
	/**
	 * The billing backend that tests seed and switch on or off.
	 */
	private PlayBillingService store;
	private ExtensionHost host;

	@Before
	public void setUp() throws Exception {
		// The bound billing service is static: forget the one an earlier test bound.
		new GooglePlayBillingService().onServiceDisconnected(null);
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		store = new PlayBillingService(app);
		// Any bindService with this action and package connects to store, so every billing call
		// the extension makes reaches it.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		host = ExtensionHost.load("com.ea.velvet.mtx", activity);
		// Events from init stay queued until a test reads or drops them.
		host.call("init");
	}

	@After
	public void tearDown() {
		host.dispose();
	}

	@Test
	public void initSendsInitializedAndPlatformIsGooglePlayOrKindle() throws Exception {
		assertEquals("[constructed: construct, initialized: init]", host.takeStatusEvents().toString());
		// Platform is 2 by default. Calling init again after changing Build's manufacturer and
		// model gives platform 3 and makes isKindle true.
		assertEquals(2, host.call("getPlatform").getAsInt());
		assertFalse(host.call("isKindle").getAsBool());

		ShadowBuild.setManufacturer("Amazon");
		ShadowBuild.setModel("KFTT");
		host.call("init");
		assertEquals(3, host.call("getPlatform").getAsInt());
		assertTrue(host.call("isKindle").getAsBool());
	}

	@Test
	public void deviceIdAndDiskSpace() throws Exception {
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", host.call("getDeviceUniqueId").getAsString());
		double total = host.call("getTotalDiskSpace").getAsDouble();
		assertEquals(new File("/").getTotalSpace(), total, 0);
		double free = host.call("getFreeDiskSpace").getAsDouble();
		// Free space can change, so it is only bounded by zero and by the total.
		assertTrue(free > 0 && free <= total);
	}

	@Test
	public void getProductInfoListsPricesInBatchesOfTwenty() throws Exception {
		// The list holds "unknown" plus p0 to p24, which is 26 ids, of which the store knows 25.
		StringBuilder ids = new StringBuilder("unknown");
		for (int i = 0; i < 25; i++) {
			store.addProduct("p" + i, "$" + i + ".99", "Product " + i);
			ids.append(",p").append(i);
		}
		host.takeStatusEvents();
		// The call returns true at once; the catalog arrives after the looper runs.
		assertTrue(host.call("getProductInfo", FREObject.newObject(ids.toString())).getAsBool());
		idle();

		// event() also makes sure the whole catalog comes in a single deviceCatalogUpdated event,
		// with its 25 entries in id order and the unknown id left out.
		JSONArray catalog = new JSONArray(event("deviceCatalogUpdated"));
		assertEquals(25, catalog.length());
		for (int i = 0; i < 25; i++) {
			assertEquals("p" + i, catalog.getJSONObject(i).getString("itemId"));
			assertEquals("$" + i + ".99", catalog.getJSONObject(i).getString("price"));
		}
	}

	@Test
	public void arePurchasesEnabledIsWhatTheBoundServiceAnswered() throws Exception {
		store.setBillingAvailable(false);
		// Before any request, and after the service answers that billing is unsupported, purchases
		// are reported as disabled.
		assertFalse(host.call("arePurchasesEnabled").getAsBool());
		host.call("getProductInfo", FREObject.newObject("coins"));
		idle();
		assertEquals("false", event("BILLING_SUPPORTED"));
		assertFalse(host.call("arePurchasesEnabled").getAsBool());

		// The store goes away and comes back with billing on: the next request binds it again.
		new GooglePlayBillingService().onServiceDisconnected(null);
		store.setBillingAvailable(true);
		host.call("getProductInfo", FREObject.newObject("coins"));
		idle();
		assertEquals("true", event("BILLING_SUPPORTED"));
		assertTrue(host.call("arePurchasesEnabled").getAsBool());
	}

	@Test
	public void paidPurchaseIsConsumedAndCompleted() throws Exception {
		store.addProduct("coins", "$0.99", "Coins");
		GooglePlayMTXActivity purchase = startPurchase("coins");
		ShadowActivity.IntentSenderRequest buy = shadowOf(purchase).getLastIntentSenderRequest();
		// Firing the intent sender starts the store's buy activity, which is recorded on the
		// application's shadow.
		buy.send();
		Intent buyIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(PlayBillingService.ACTION_BUY, buyIntent.getAction());
		assertEquals("coins", buyIntent.getStringExtra("sku"));

		// answerBuy builds the store's result for that buy, with purchase data and a signature
		// when paid. Delivering it under the same request code finishes the flow.
		Intent paid = store.answerBuy(buyIntent, true);
		shadowOf(purchase).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, paid);
		JSONObject transaction = new JSONObject(event("purchaseComplete"));
		assertEquals(paid.getStringExtra("INAPP_PURCHASE_DATA"), transaction.getString("purchaseData"));
		assertEquals(paid.getStringExtra("INAPP_DATA_SIGNATURE"), transaction.getString("purchaseSignature"));
		assertEquals("coins", new JSONObject(transaction.getString("purchaseData")).getString("productId"));
		// The paid purchase has been consumed, so nothing is left unconsumed.
		assertNull(host.call("getUnconsumedPurchases"));
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void unpaidPurchaseIsCancelledAndRefusedOneFails() throws Exception {
		store.addProduct("coins", "$0.99", "Coins");
		GooglePlayMTXActivity purchase = startPurchase("coins");
		ShadowActivity.IntentSenderRequest buy = shadowOf(purchase).getLastIntentSenderRequest();
		buy.send();
		Intent unpaid = store.answerBuy(shadowOf(app).getNextStartedActivity(), false);
		shadowOf(purchase).callOnActivityResult(buy.requestCode, Activity.RESULT_CANCELED, unpaid);
		// A result without payment gives a cancel event with level "1|coins".
		assertEquals("1|coins", event("purchaseCancelled"));

		purchase = startPurchase("unknown");
		// An unknown sku fails with "4|unknown" before any intent sender is launched, and the
		// activity finishes.
		assertEquals("4|unknown", event("purchaseFailed"));
		assertNull(shadowOf(purchase).getLastIntentSenderRequest());
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void requestUserPurchasesConsumesAndReportsOwnedPurchases() throws Exception {
		// addOwnedPurchase returns the purchase data. The event lists data and skus in the order
		// they were added, with two distinct non-empty signatures.
		String coins = store.addOwnedPurchase("coins");
		String gems = store.addOwnedPurchase("gems");
		requestUserPurchases();

		JSONObject purchases = new JSONObject(event("userPurchasesUpdated"));
		assertEquals(new JSONArray(Arrays.asList(coins, gems)), purchases.get("purchaseHistoryDatas"));
		assertEquals(new JSONArray(Arrays.asList("coins", "gems")), purchases.get("purchaseHistorySkus"));
		JSONArray signatures = purchases.getJSONArray("purchaseHistorySignatures");
		assertEquals(2, signatures.length());
		assertTrue(signatures.getString(0).length() > 0 && !signatures.getString(0).equals(signatures.getString(1)));
		assertNull(host.call("getUnconsumedPurchases"));

		// A query the store refuses still gets an answer: the failure event.
		store.setBillingAvailable(false);
		requestUserPurchases();
		// Only checks that exactly one failure event arrives.
		event("userPurchasesUpdateFail");
	}

	@Test
	public void unconsumedPurchaseIsConsumedByItsReceipt() throws Exception {
		String coins = store.addOwnedPurchase("coins");
		// After this request binds the store, the owned purchase becomes available as unconsumed.
		// Its events are dropped.
		host.call("getProductInfo", FREObject.newObject("coins"));
		idle();
		host.takeStatusEvents();

		String receipt = host.call("getUnconsumedPurchases").getAsString();
		assertEquals(coins, new JSONObject(receipt).getString("purchaseData"));
		host.call("consumeReceiptAndPurchase", FREObject.newObject(receipt));
		// Consuming by receipt reports purchaseComplete with the same receipt string and leaves
		// nothing unconsumed.
		assertEquals(receipt, event("purchaseComplete"));
		assertNull(host.call("getUnconsumedPurchases"));
	}

	@Test
	public void storeServiceMockFindsProductsAndNonCashOnes() {
		IProduct coins = product("coins", "CASH");
		IProduct gems = product("gems", "GEMS");
		StoreServiceMock mock = new StoreServiceMock(new ArrayList<IProduct>(Arrays.asList(coins, gems)));
		// Lookup returns the same product instance, and null for an unknown id.
		assertSame(gems, mock.getProductById("gems"));
		assertNull(mock.getProductById("unknown"));
		assertTrue(mock.hasNonCashProducts());

		assertFalse(new StoreServiceMock(new ArrayList<IProduct>(Arrays.asList(coins))).hasNonCashProducts());
		// Currency is matched case-sensitively: "cash" counts as a non-cash product and "CASH"
		// does not.
		assertTrue(new StoreServiceMock(new ArrayList<IProduct>(Arrays.asList(product("x", "cash")))).hasNonCashProducts());
	}

	/** Buys through the extension and runs the purchase activity it starts, as Android would. */
	private GooglePlayMTXActivity startPurchase(String sku) throws Exception {
		// The extension starts GooglePlayMTXActivity through the application. Events from starting
		// it are dropped so callers see only the later ones.
		host.call("purchaseItem", FREObject.newObject(sku));
		idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GooglePlayMTXActivity.class.getName(), started.getComponent().getClassName());
		host.takeStatusEvents();
		return Robolectric.buildActivity(GooglePlayMTXActivity.class, started).setup().get();
	}

	/** Asks for the user's purchases and runs the billing service command it starts, as Android would. */
	private void requestUserPurchases() throws Exception {
		// Robolectric lists bound services among the started ones: forget those bound so far.
		shadowOf(app).clearStartedServices();
		host.call("requestUserPurchases");
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GooglePlayBillingService.class.getName(), started.getComponent().getClassName());
		// Runs the started command with flags 0 and start id 1, as Android would for a first
		// start.
		Robolectric.buildService(GooglePlayBillingService.class, started).create().startCommand(0, 1);
		idle();
	}

	/** The level of the one status event with this code since the last look. */
	private String event(String code) {
		// Stays null until a matching event appears; a second match fails the test.
		String level = null;
		for (StatusEvent event : host.takeStatusEvents()) {
			if (event.code.equals(code)) {
				assertNull("two " + code + " events", level);
				level = event.level;
			}
		}
		assertTrue("no " + code + " event", level != null);
		return level;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Answers getProductId and getCurrency from the arguments and returns null for every other
	 * method.
	 */
	private static IProduct product(String id, String currency) {
		return (IProduct) Proxy.newProxyInstance(IProduct.class.getClassLoader(), new Class<?>[] {IProduct.class},
				(proxy, method, args) -> method.getName().equals("getProductId") ? id
						: method.getName().equals("getCurrency") ? currency : null);
	}
}
