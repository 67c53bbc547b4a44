package com.quavarel.Ourplam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nd.commplatform.NdCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, as the README runs it: Robolectric, as the host, launches the manifest's launcher
 * activity; then the game logs in with a stand-in account and sends a sample order, and one that
 * the SDK rejects.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	private static final String PAY_JSON = "{\"91_CUE\":\"\",\"91_PRICE_OTHER\":\"6\",\"91_PRICE_SHOW\":\"6\",\"91_GAME_ID\":\"1\","
			+ "\"91_PRODUCT_ID\":\"gold60\",\"91_PB_DES\":\"60 gold\",\"91_SYNOK\":\"\",\"91_SYNERR\":\"\",\"91_BILLING_ID\":\"1\"}";

	@Test
	public void start () throws Exception
	{
		ShadowLog.stream = System.out;
		Application host = RuntimeEnvironment.getApplication();
		Intent launch = host.getPackageManager().getLaunchIntentForPackage(host.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

		NdCommplatform.getInstance().setLoginAnswer(0, "10001");
		Payments channel = PayManager.getPayments();
		channel.setLoginListener(loginStr -> System.out.println("game: logged in as " + loginStr));
		channel.ToLogin();
		channel.ToPay("{\"SSID\":\"sample-1\"}", PAY_JSON);
		channel.ToPay("{\"SSID\":\"\"}", PAY_JSON);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
