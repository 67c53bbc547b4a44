/*
 * Each test launches a real ChannelActivity, whose onCreate registers a Channel_91 and runs
 * SDKInit, then calls the channel as the game would. It checks only what comes out: login strings
 * in mLogins, toasts through ShadowToast and log lines through ShadowLog. The shared
 * NdCommplatform instance is told beforehand how its login and pay screens end, so each test picks
 * its result codes before the call. The instance also keeps holdings per uin, so tests that count
 * goods log in with a uin no other test uses.
 */
package com.quavarel.Ourplam.Channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.nd.commplatform.NdCommplatform;
import com.quavarel.Ourplam.GameMain.ChannelActivity;
import com.quavarel.Ourplam.PayManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The channel's jobs, started as the game starts them: the host launches ChannelActivity, then the
 * game calls the channel that PayManager holds. Each test ends with destory(), which resets the
 * channel's static state for the next launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Channel91Test
{
	/**
	 * The %s fills 91_PRICE_OTHER: "6" gives a valid price and "six" one that is not a number.
	 */
	private static final String PAY_JSON = "{\"91_CUE\":\"\",\"91_PRICE_OTHER\":\"%s\",\"91_PRICE_SHOW\":\"\",\"91_GAME_ID\":\"1\","
			+ "\"91_PRODUCT_ID\":\"p1\",\"91_PB_DES\":\"gold\",\"91_SYNOK\":\"\",\"91_SYNERR\":\"\",\"91_BILLING_ID\":\"b1\"}";

	// Toolbars created by earlier tests: the channel creates one per process.
	private static int sToolbarsCreated;

	/**
	 * getInstance keeps one instance, so answers set on it here hold for every caller of
	 * getInstance.
	 */
	private final NdCommplatform mPlatform = NdCommplatform.getInstance();
	private final List<String> mLogins = new ArrayList<String>();
	private ChannelActivity mActivity;
	private Channel_91 mChannel;

	@Before
	public void launch ()
	{
		// Logins succeed as uin 1001 and payments fail with -18003 unless a test says otherwise;
		// both are set again on each launch so that values from a relaunch or an earlier test do
		// not carry over.
		mPlatform.setLoginAnswer(0, "1001");
		mPlatform.setPayAnswer(-18003);
		// setup runs onCreate, so the channel read next already exists and has been initialised.
		mActivity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
		mChannel = (Channel_91) PayManager.getPayments();
		mChannel.setLoginListener(mLogins::add);
	}

	@After
	public void shutDown ()
	{
		Channel_91.destory();
		// Adds this test's toolbar creations to the total that the login test checks.
		sToolbarsCreated += logged("NdCommplatform", "toolbar created");
	}

	/**
	 * A new start within one test: the channel's static state is reset and the activity launched
	 * again, while the log and mLogins carry over.
	 */
	private void relaunch ()
	{
		Channel_91.destory();
		launch();
	}

	/**
	 * Prefix match: "toolbar created" counts every place, and "支付请求完毕" counts that line whatever
	 * error code follows it.
	 */
	private static int logged (String tag, String prefix)
	{
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			if (item.msg.startsWith(prefix))
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * ActivityManager then reports a single running process, this package's, with the given
	 * importance.
	 */
	private void setImportance (int importance)
	{
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = mActivity.getPackageName();
		process.importance = importance;
		ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(Collections.singletonList(process));
	}

	@Test
	public void startInitialisesTheSdk ()
	{
		assertEquals(mActivity, ChannelActivity.app);
		assertEquals(mActivity, PayManager.getActivity());
		// The log text has two spaces before "ok".
		assertEquals("update", ChannelActivity.getPerences("updatekey91"));
		assertEquals(1, logged("test", "91 init  ok"));
	}

	@Test
	public void accountSwitchMarksRestartForTheNextInit ()
	{
		// Each switch result reaches the listener the channel registered: -50 only logs, -51
		// writes RESTART, and the next launch's SDKInit writes update again.
		mPlatform.switchAccount(-50);
		assertEquals(1, logged("test", "aaa  exit"));
		assertEquals("update", ChannelActivity.getPerences("updatekey91"));
		mPlatform.switchAccount(-51);
		assertEquals("RESTART", ChannelActivity.getPerences("updatekey91"));
		relaunch();
		assertEquals("update", ChannelActivity.getPerences("updatekey91"));
	}

	@Test
	public void loginHandsTheUinToTheGameAndCachesItUntilSdkInit ()
	{
		mChannel.ToLogin();
		assertEquals(Collections.singletonList("1001@nineone.com"), mLogins);
		assertEquals("1001", Channel_91.getNickname());

		// -12 is the cancel answer, yet a second login string reaches the game, so the earlier
		// login is reused; the toolbar total stays at 1.
		mPlatform.setLoginAnswer(-12, null);
		mChannel.ToLogin();
		assertEquals(2, mLogins.size());
		assertEquals(1, sToolbarsCreated + logged("NdCommplatform", "toolbar created"));

		// After SDKInit, login asks the platform again, gets -12, and shows the cancel toast
		// instead of handing anything over.
		mChannel.SDKInit();
		mChannel.login(mActivity);
		assertEquals(2, mLogins.size());
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoginToastsAndHandsNothing ()
	{
		mPlatform.setLoginAnswer(-100, null);
		mChannel.ToLogin();
		assertTrue(mLogins.isEmpty());
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payFromTheGamesJsonSendsTheOrder ()
	{
		// The platform accepts this order, reports the -18003 set in launch to the listener, and
		// then a completion line with errorCode 0 is logged.
		mChannel.ToPay("{\"SSID\":\"order-1\"}", String.format(PAY_JSON, "6"));
		assertEquals(1, logged("test", "[finishPayProcess][code:-18003]"));
		assertEquals(1, logged("test", "支付请求完毕,errorCode===0"));
	}

	@Test
	public void payFromTheGamesJsonCatchesBadInput ()
	{
		mChannel.ToPay("{\"SSID\":\"\"}", String.format(PAY_JSON, "6"));
		assertEquals("您输入的商品信息格式不正确", ShadowToast.getTextOfLatestToast());

		mChannel.ToPay("{}", String.format(PAY_JSON, "6"));
		mChannel.ToPay("{\"SSID\":\"order-2\"}", String.format(PAY_JSON, "six"));
		// Across the three calls there is one toast and one pay-request line, whatever its code.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(1, logged("test", "支付请求完毕"));
	}

	@Test
	public void userCenterLogsInListsPurchasesThenOpensThePlatform ()
	{
		// Buys 3 gems as 3001; the relaunch logs out and resets the answers, so 3001 is set again
		// to make the next login the same user.
		mPlatform.setLoginAnswer(0, "3001");
		mPlatform.setPayAnswer(0);
		Channel_91.buyProduct(mActivity, "gem", 3, "gems");
		relaunch();
		mPlatform.setLoginAnswer(0, "3001");
		ShadowToast.reset();

		// Logged out, the first call logs in, lists the 3 gems and opens the platform; the second,
		// already logged in, only opens it, so the toast count stays at 2.
		mChannel.EnterUserCenter();
		assertTrue(ShadowToast.showedToast("登录成功"));
		assertTrue(ShadowToast.showedToast("共有3个商品gem"));
		assertEquals(1, logged("NdCommplatform", "platform opened"));

		mChannel.EnterUserCenter();
		assertEquals(2, logged("NdCommplatform", "platform opened"));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void switchUserOpensThePlatformWhenLoggedIn ()
	{
		mChannel.ToLogin();
		mChannel.ToSwitchUser();
		assertEquals(1, logged("NdCommplatform", "platform opened"));
		assertFalse(ShadowToast.showedToast("登录成功"));
	}

	@Test
	public void customMethodsOpenSdkScreensAndExit ()
	{
		mChannel.RunCustomeMethod("enterCenter18183");
		assertEquals(1, logged("NdCommplatform", "app BBS opened"));
		mChannel.RunCustomeMethod("enterUserAdvice");
		assertEquals(1, logged("NdCommplatform", "user feedback opened"));
		mChannel.RunCustomeMethod("exit");
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void pauseIsSkippedInTheForegroundAndOnceAfterAnSdkScreen ()
	{
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		mChannel.RunCustomeMethod("pause");
		mChannel.RunCustomeMethod("pause");
		assertEquals(0, logged("NdCommplatform", "pause page shown"));

		// In the background, the first pause after an SDK screen is skipped and the next one shows
		// the page, which completes at once and gives the toast.
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		mChannel.RunCustomeMethod("enterUserAdvice");
		mChannel.RunCustomeMethod("pause");
		assertEquals(0, logged("NdCommplatform", "pause page shown"));
		mChannel.RunCustomeMethod("pause");
		assertEquals(1, logged("NdCommplatform", "pause page shown"));
		assertEquals("退出暂停页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyLogsInFirstAndToastsTheOrder ()
	{
		mPlatform.setPayAnswer(0);
		// The order number is a random serial, so only the toast's prefix is checked.
		Channel_91.buyProduct(mActivity, "sword", 1, "a sword");
		assertTrue(mPlatform.isLogined());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买成功，订单号："));
	}

	@Test
	public void buyToastsEachResultCode ()
	{
		int[] codes = {-6004, -4004, -24003, -18003, -18004};
		String[] toasts = {"订单已经提交", "订单已经提交", "用户离开充值界面", null, null};
		for (int i = 0; i < codes.length; i++)
		{
			// After the reset, the latest toast can only come from this code; null means none was
			// shown.
			ShadowToast.reset();
			mPlatform.setPayAnswer(codes[i]);
			Channel_91.buyProduct(mActivity, "sword", 1, "a sword");
			assertEquals("code " + codes[i], toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void useTakesHeldGoodsOnly ()
	{
		mPlatform.setLoginAnswer(0, "4001");
		mPlatform.setPayAnswer(0);
		Channel_91.buyProduct(mActivity, "potion", 2, "potions");
		Channel_91.useProduct(mActivity, "potion", 2);
		assertEquals("使用2个商品potion", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// Traces as 2 bought minus 2 used leaves 0, and 0 < 1, so the use fails and nothing is
		// toasted.
		Channel_91.useProduct(mActivity, "potion", 1);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void purchasedGoodsAreListedWithTheirRemainingCount ()
	{
		mPlatform.setLoginAnswer(0, "5001");
		mPlatform.setPayAnswer(0);
		// Traces as 5 bought minus 2 used leaves 3 on the list.
		Channel_91.buyProduct(mActivity, "potion", 5, "potions");
		Channel_91.useProduct(mActivity, "potion", 2);
		Channel_91.getProducts(mActivity);
		assertEquals("共有3个商品potion", ShadowToast.getTextOfLatestToast());

		relaunch();
		// No one is logged in after relaunch, and the platform answers ERROR to a logged-out list
		// request.
		Channel_91.runGetProducts(mActivity);
		assertEquals("获取已购买商品列表失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payProductToastsEachResult ()
	{
		// The first call, made while logged out, logs in as 1001 and shows no toast.
		mChannel.payProduct(mActivity, "p1", "gold", "6");
		assertTrue(mLogins.contains("1001@nineone.com"));
		assertEquals(0, ShadowToast.shownToastCount());

		String[] toasts = {"购买成功", "购买取消", "购买失败"};
		int[] codes = {0, -18004, -18003};
		for (int i = 0; i < codes.length; i++)
		{
			mPlatform.setPayAnswer(codes[i]);
			mChannel.payProduct(mActivity, "p1", "gold", "6");
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// Only the price differs: "0" fails the platform's price > 0 check.
		mChannel.payProduct(mActivity, "p1", "gold", "0");
		assertEquals("参数有错,无法提交购买请求", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkUpdateLogsItsFlag ()
	{
		Channel_91.checkUpdate(mActivity);
		assertEquals(1, logged("test", "isCheckUpdate == false"));
	}

	@Test
	public void destoryMakesEveryLaterCallANoOp ()
	{
		mChannel.ToLogin();
		// destory logs the platform out; toasts and log are cleared so that the checks below see
		// only the later calls.
		Channel_91.destory();
		assertFalse(mPlatform.isLogined());
		ShadowToast.reset();
		ShadowLog.clear();

		mChannel.ToLogin();
		mChannel.EnterUserCenter();
		Channel_91.buyProduct(mActivity, "sword", 1, "a sword");
		Channel_91.useProduct(mActivity, "sword", 1);
		Channel_91.getProducts(mActivity);
		Channel_91.checkUpdate(mActivity);
		mChannel.RunCustomeMethod("exit");
		assertFalse(mActivity.isFinishing());
		// Only the login from before destory remains, and exactly one of the calls logs "sContext
		// == null".
		assertEquals(1, mLogins.size());
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(ShadowLog.getLogsForTag("NdCommplatform").isEmpty());
		assertEquals(1, logged("test", "sContext == null"));
	}

	@Test
	public void theChannelWorksAgainAfterDestoryAndARelaunch ()
	{
		// The relaunch sets the listener on the new channel, and its login lands in the same
		// mLogins.
		relaunch();
		mChannel.ToLogin();
		assertEquals(Collections.singletonList("1001@nineone.com"), mLogins);
	}
}
