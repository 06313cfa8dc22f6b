/*
 * Robolectric tests that load the extension into an AIR activity and check that each
 * device-information function returns the matching platform value. Facts come from Build, from the
 * root filesystem, and from the activity's WifiManager, TelephonyManager and PackageManager.
 * Robolectric shadows set those services up before each call.
 */
package com.ea.velvet.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.adobe.air.AppEntry;
import com.adobe.fre.ExtensionHost;
import com.adobe.fre.FREObject;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class VelvetExtensionTest {
	private AppEntry activity;
	private ExtensionHost host;

	@Before
	public void load() throws Exception {
		// A new activity for each test, so shadowed services start from their defaults.
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		host = ExtensionHost.load("com.ea.velvet.ane", activity);
	}

	@Test
	public void reportsTheDeviceFacts() throws Exception {
		// init returns null. The other calls here need no setup beyond it.
		assertNull(host.call("init"));
		assertEquals(Build.MANUFACTURER, host.call("getManufacturer").getAsString());
		assertEquals(Build.MODEL, host.call("getModel").getAsString());
		assertEquals(Build.VERSION.SDK_INT, host.call("getVersionCode").getAsInt());
		File root = new File(File.separator);
		// Total space is compared exactly. Free space is allowed 1 << 24 = 16,777,216 bytes of
		// drift, since it can change between the two reads.
		assertEquals(root.getTotalSpace(), host.call("getTotalDiskSpace").getAsDouble(), 0);
		assertEquals(root.getFreeSpace(), host.call("getTotalFreeDiskSpace").getAsDouble(), 1 << 24);
	}

	@Test
	public void reportsTheWifiMacAddress() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("12:34:56:78:9a:bc");
		// The extension reads the address from the connection info of the activity's WifiManager,
		// so the shadow installs it there.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

		assertEquals("12:34:56:78:9a:bc", host.call("getMacAddress").getAsString());
	}

	@Test
	public void givesTheDeviceIdOnlyForTheMatchingPhoneType() throws Exception {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Both getters see the same device id. The phone type decides which one returns it, and
		// the other returns an empty string rather than null.
		shadowOf(telephony).setDeviceId("358240051111110");

		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		assertEquals("358240051111110", host.call("getImei").getAsString());
		assertEquals("", host.call("getMeid").getAsString());

		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		assertEquals("", host.call("getImei").getAsString());
		assertEquals("358240051111110", host.call("getMeid").getAsString());
	}

	@Test
	public void canOpenUrlOnlyWhenTheNamedPackageIsInstalled() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.viewer";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		FREObject url = FREObject.newObject("viewer://open");

		// True only when the second argument names an installed package. A call with a single
		// argument gives false even when that argument names one.
		assertTrue(host.call("canOpenURL", url, FREObject.newObject("com.example.viewer")).getAsBool());
		assertFalse(host.call("canOpenURL", url, FREObject.newObject("com.example.missing")).getAsBool());
		assertFalse(host.call("canOpenURL", FREObject.newObject("com.example.viewer")).getAsBool());
	}
}
