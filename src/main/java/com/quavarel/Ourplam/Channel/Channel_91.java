/*
 * Connects the game's Payments callbacks to the NdCommplatform SDK for init, login, paying,
 * listing and using purchased products, and opening the platform's center, forum, feedback, pause
 * and exit pages. SDKInit must come first, because init stores the Activity in the static sContext
 * and builds the shared progress dialog, and the request methods do nothing while sContext is
 * null. Product actions post a Runnable to the UI thread and check isLogined; when needed they log
 * in through ndLogin and go on only when the login callback reports 0. SDK callbacks hide the
 * progress dialog and report through toasts, and a successful login is passed to toLoginSucced as
 * the uin with a fixed domain suffix. destory releases the dialog and the SDK and clears sContext
 * and isinit, so init can run again.
 */
package com.quavarel.Ourplam.Channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quavarel.Ourplam.GameMain.ChannelActivity;
import com.quavarel.Ourplam.PayManager;
import com.quavarel.Ourplam.Payments;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Channel_91 extends Payments
{
	/**
	 * Activity set by init and cleared by destory; almost every entry point checks it first, so a
	 * null value means the SDK is not set up.
	 */
	private static Activity sContext = null;
	private static final String UPDATE_KEY = "updatekey91";
	private static final String UPDATE_VALUE = "RESTART";
	/**
	 * Order most recently built by SendPurchaseRequest; each call replaces it.
	 */
	static NdBuyInfo order;
	/**
	 * Shared dialog built in init and shown around login and SDK calls; destory cancels it and
	 * nulls it together with sContext, so it is non-null whenever sContext is.
	 */
	private static ProgressDialog sProgressDialog;
	// 应用ID
	private static final int sAppId = 0;
	// 应用密钥
	private static final String sAppKey = "YOUR_APP_KEY";

	private static boolean isinit = false;
	/**
	 * Kept in a static field so the listener stays referenced after init returns.
	 */
	private static OnInitCompleteListener mOnInitCompleteListener;//初始化监听器

	/**
	 * Runs its body only while isinit is false. On completion, for any status, it writes "update"
	 * under UPDATE_KEY, which replaces a RESTART marker left by the switch-account callback, and
	 * then registers AccountListener.
	 */
	public static final void init (Activity activity)
	{
		if (isinit == false)
		{
			mOnInitCompleteListener = new OnInitCompleteListener()
			{
				@Override
				protected void onComplete (int status)
				{
					String updateMarker = ChannelActivity.getPerences(UPDATE_KEY);

					if(UPDATE_VALUE.equals(updateMarker))
					{
					}

					ChannelActivity.setPerences(UPDATE_KEY,"update");
					Log.i("test","91 init  ok");

					AccountListener();

				}
			};

			// The flag is set before ndInit is called and destory clears it, so the body of init
			// runs once until the next destory.
			isinit = true;
			sContext = activity;
			Log.i("test","91 init");

			// Created before ndInit so that showProgressDialog can be used as soon as sContext is
			// set.
			sProgressDialog = new ProgressDialog(sContext);
			sProgressDialog.setMessage("请稍候...");
			NdAppInfo mAppInfo = new NdAppInfo();
			mAppInfo.setAppId(sAppId);// 在应用管理中申请到的AppId
			mAppInfo.setAppKey(sAppKey); // 在应用管理中申请到的AppKey
			mAppInfo.setCtx(activity);
			// The SDK gets PayManager's Activity while the app info carries the passed one;
			// SDKInit passes PayManager's Activity, so on that path both are the same.
			NdCommplatform.getInstance().ndInit(PayManager.getActivity(), mAppInfo, mOnInitCompleteListener);
			// 设置游戏横屏竖屏
			NdCommplatform.getInstance().ndSetScreenOrientation(1);
		}

	}

	/**
	 * Buys count units of productId through runBuyProduct, logging in first when needed; if the
	 * login callback returns a non-zero code, the purchase is dropped without a message.
	 */
	public static final void buyProduct (final Context context,final String  productId,final int count,final  String payDesc)
	{
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			sContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run ()
				{
					if (instance.isLogined())
					{
						runBuyProduct(context,productId,count,payDesc);
					}
					else
					{
						// Shown for the length of the login flow and hidden in finishLoginProcess
						// whatever the result.
						showProgressDialog();
						instance.ndLogin(context,new NdMiscCallbackListener.OnLoginProcessListener()
						{

							@Override
							public void finishLoginProcess (int actionCode)
							{
								hideProgressDialog();
								if (actionCode == 0)
								{
									runBuyProduct(context,productId,count,payDesc);
								}
							}
						});
					}
				}
			});
		}
	}

	private static final void handleUseSuccess(String productId,int count)
	{
		toast("使用" + count + "个商品" + productId);
	}

	private static final void handleLoginSuccess()
	{
		toast("登录成功");
		getProducts(sContext);
	}

	private static final void handleBuySuccess(String orderSerial,String productId,int count)
	{
		toast("购买成功，订单号：" + orderSerial);
	}

	private static final void handleUserRecharge(String productId,int count)
	{
		toast("用户离开充值界面");

	}

	/**
	 * Toasts the remaining count of each product on the page; runGetProducts asks for page 1 only,
	 * with at most 50 entries.
	 */
	private static final void handleGetProducts(NdPageList<NdPurchasedProductInfo> pageInfo)
	{
		List<NdPurchasedProductInfo> purchasedProducts = pageInfo.getList();
		int totalCount = pageInfo.getTotalCount();
		boolean hasMore = totalCount > purchasedProducts.size();

		for (NdPurchasedProductInfo product : purchasedProducts)
		{
			String productId = product.getProductId();
			int remainCount = product.getProductAuthInfo().getRemainCnt();
			toast("共有" + remainCount + "个商品" + productId);
		}
	}

	private static final void handleOrderSubmit(String productId,int count)
	{
		toast("订单已经提交");
	}

	/**
	 * Skipped while sContext is null, so callbacks that arrive after destory show nothing.
	 */
	private static final void toast(String message)
	{
		if (sContext != null)
		{
			Toast.makeText(sContext,message,Toast.LENGTH_SHORT).show();
		}
	}

	private static final void log (String msg)
	{
	}

	/**
	 * Consumes count held units with ndUseHolding; result is read only when errCode is 0, and only
	 * a successful use is reported.
	 */
	private static final void runUseProduct(Context act,final String productId,final int count)
	{

		final NdCommplatform instance = NdCommplatform.getInstance();
		showProgressDialog();
		instance.ndUseHolding(productId,count,"",act,new NdCallbackListener<NdProductUseResult>()
		{

			@Override
			public void callback (int errCode,NdProductUseResult result)
			{
				hideProgressDialog();
				if (errCode == 0)
				{
					if (result.isSuccess())
					{
						handleUseSuccess(productId,count);
					}
				}
			}
		});
	}

	/**
	 * Static, so it survives across instances for the life of the process.
	 */
	private static boolean isToolBarCreated = false;

	/**
	 * Same login-then-act flow as buyProduct, ending in runUseProduct.
	 */
	public static final void useProduct (final Context context,final String  productId,final int count)
	{
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			sContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run ()
				{
					if (instance.isLogined())
					{
						runUseProduct(context,productId,count);
					}
					else
					{
						showProgressDialog();
						instance.ndLogin(context,new NdMiscCallbackListener.OnLoginProcessListener()
						{

							@Override
							public void finishLoginProcess (int actionCode)
							{
								hideProgressDialog();
								if (actionCode == 0)
								{
									runUseProduct(context,productId,count);
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Same login-then-act flow, ending in runGetProducts.
	 */
	public static final void getProducts (final Context context)
	{
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			sContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run ()
				{
					if (instance.isLogined())
					{
						runGetProducts(context);
					}
					else
					{
						showProgressDialog();
						instance.ndLogin(context,new NdMiscCallbackListener.OnLoginProcessListener()
						{

							@Override
							public void finishLoginProcess (int actionCode)
							{
								hideProgressDialog();
								if (actionCode == 0)
								{
									runGetProducts(context);
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Does not check login or sContext itself, so callers go through getProducts or a login
	 * callback first.
	 */
	public static final void runGetProducts (Context act)
	{
		NdPagination pagination = new NdPagination();
		pagination.setPageIndex(1);
		pagination.setPageSize(50);
		NdCommplatform.getInstance().ndGetUserProductList(pagination,act,new NdCallbackListener<NdPageList<NdPurchasedProductInfo>>()
		{

			@Override
			public void callback (int resultCode,NdPageList<NdPurchasedProductInfo> pageList)
			{
				if (resultCode == 0)
				{
					handleGetProducts(pageList);
				}
				else
				{
					Toast.makeText(sContext,"获取已购买商品列表失败",Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	/**
	 * Opens platform page 0 at once when logged in; otherwise runEnter logs in first.
	 */
	public static final void enter (final Context context)
	{
		if (sContext != null)
		{
			final NdCommplatform instance = NdCommplatform.getInstance();
			sContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run ()
				{
					if (instance.isLogined())
					{
						Log.e("123123","aaaa  ===>1");
						instance.ndEnterPlatform(0,context);
					}
					else
					{
						Log.e("123123","aaaa  ===>2");
						runEnter(context);
					}
				}
			});
		}
	}

	/**
	 * Does nothing unless init has run; clearing isinit here is what lets a later init rebuild the
	 * dialog and call ndInit again.
	 */
	public static final void destory ()
	{
		if (sContext != null)
		{
			if (sProgressDialog != null)
			{
				sProgressDialog.cancel();
				sProgressDialog = null;
			}
			NdCommplatform.getInstance().destory();
			sContext = null;
			isinit = false;
		}
	}

	/**
	 * After a successful login, handleLoginSuccess toasts and calls getProducts, which posts a
	 * product listing before the platform page opens.
	 */
	private static final void runEnter(final Context context)
	{
		final NdCommplatform instance = NdCommplatform.getInstance();
		showProgressDialog();
		instance.ndLogin(context,new NdMiscCallbackListener.OnLoginProcessListener()
		{

			@Override
			public void finishLoginProcess (int actionCode)
			{
				hideProgressDialog();
				if (actionCode == 0)
				{
					handleLoginSuccess();
					instance.ndEnterPlatform(0,context);
				}
			}
		});
	}

	/**
	 * Outcomes: 0 toasts the order serial, -6004 and -4004 both toast that the order was
	 * submitted, -24003 toasts that the user left recharge, and -18004, -18003 or any other code
	 * shows nothing.
	 */
	private static final void runBuyProduct(Context context,final String  productId,final int count,final String payDesc)
	{

		final NdCommplatform instance = NdCommplatform.getInstance();
		showProgressDialog();
		instance.ndBuyCommodity(productId,payDesc,count,context,new NdCallbackListener<NdVirtualPayResult>()
		{

			@Override
			public void callback (final int errorCode,final NdVirtualPayResult purchaseResult)
			{
				hideProgressDialog();
				if ( errorCode == 0)
				{
					handleBuySuccess(purchaseResult.getOrderSerial(),productId,count);
				}
				else if ((errorCode == -18004)
						|| (errorCode == -18003))
				{
					// 这两种结果不作处理
				}
				else if (errorCode == -6004)
				{
					handleOrderSubmit(productId, count);
				}
				else if (errorCode == -4004)
				{
					handleOrderSubmit(productId, count);
				}
				else if (errorCode == -24003)
				{
					handleUserRecharge(productId, count);
				}
			}
		});
	}

		/**
		 * Returns at once when sContext is null; otherwise logs isCheckUpdate and posts a Runnable
		 * to the UI thread.
		 */
		public static final void checkUpdate (Context act)
		{
			if (sContext == null)
			{
				Log.i("test", "sContext == null");
				return ;
			}

			Log.i("test", "isCheckUpdate == " + isCheckUpdate);

			sContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run ()
				{
				}
	});
}

	/**
	 * Hides before showing so that a dialog already on screen is reset; setCancelable(false) keeps
	 * the user from dismissing it, so every path that shows it must reach hideProgressDialog.
	 */
	public static final void showProgressDialog()
	{
		if (sContext != null)
		{
			sProgressDialog.hide();
			sProgressDialog.setIndeterminate(true);
			sProgressDialog.setCancelable(false);
			sProgressDialog.show();
		}
	}

	/**
	 * Uses hide rather than cancel so the same dialog can be shown again.
	 */
	public static final void hideProgressDialog()
	{
		if (sProgressDialog != null)
		{
			sProgressDialog.hide();
		}
	}

	public static native void nativeGameLogin(String uin);

	public static boolean isCheckUpdate = false;
	/**
	 * Returns the SDK login uin, not a display name; login builds loginStr from the same value.
	 */
	public static String getNickname()
	{
		final String uin = NdCommplatform.getInstance().getLoginUin();
		Log.i("test","uid==" + uin);

		return uin;
	}

	/**
	 * Sets isEnterSDK so that the next "pause" command is skipped.
	 */
	@Override
	public void EnterUserCenter ()
	{
		enter(PayManager.getActivity());
		isEnterSDK = true;
	}

	/**
	 * Set after the first successful login so later login calls reuse loginStr; SDKInit resets it.
	 */
	private boolean isLogin = false;

	/**
	 * Looks up the pay result for orderId behind its own loading dialog; -19032 is shown as no
	 * such order, other non-zero codes show the code itself.
	 */
	private void VerifyUnfinishedPurchase (String orderId)
	{
		showLoading();
		NdCallbackListener<NdPayResultInfo> listener = new NdCallbackListener<NdPayResultInfo>()
		{
			@Override
			public void callback (int errCode,NdPayResultInfo payResultInfo)
			{
				hideLoading();
				if (errCode == 0)
				{
					if (payResultInfo.isSuccess())
					{
						Toast.makeText(sContext,"订单支付成功,商品名称为：" + payResultInfo.getGoodsName(),Toast.LENGTH_SHORT)
								.show();

					}
					else
					{
						Toast.makeText(sContext,"订单支付失败",Toast.LENGTH_SHORT).show();
					}
				}
				else if (errCode == -19032)
				{
					Toast.makeText(sContext,"无此订单",Toast.LENGTH_SHORT).show();

				}
				else
				{
					Toast.makeText(sContext,"查询失败，错误码：" + errCode,Toast.LENGTH_SHORT).show();
				}
			}
		};
		NdCommplatform.getInstance().ndSearchPayResultInfo(orderId,sContext,listener);

	}

	/**
	 * Set whenever this class opens an SDK screen or starts a payment; the next "pause" command
	 * clears it and skips ndPause.
	 */
	private boolean isEnterSDK;

	@Override
	public void ToLogin ()
	{
		Log.e("login","login=====>");
		login(PayManager.getActivity());
		// isToolBarCreated is static, so the toolbar is created once per process, even across instances.
		if(isToolBarCreated==false)
		{
			// Uses PayManager's Activity, the same one that login receives.
			toolBar=NdToolBar.create(PayManager.getActivity(), 6);
			toolBar.show();
			isEnterSDK = true;
			isToolBarCreated=true;
		}
	}

	@Override
	public void SDKInit ()
	{
		Log.e("login","aaaa login=====>11111");
		isLogin = false;
		init(PayManager.getActivity());
		isEnterSDK = true;
	}

	@Override
	public void RunCustomeMethod (final String method)
	{
		if (sContext == null)
		{
			return ;
		}
		// The runnable takes its own argument, so a second call made before it runs does not
		// replace the first.
		NiceOneArg = method;
		sContext.runOnUiThread(new Runnable()
		{
			@Override
			public void run ()
			{
				RunNineOneCenter(method);
			}

		});
	}

	/**
	 * Handles four string commands and ignores any other; a null arg throws NullPointerException
	 * at the first equals.
	 */
	public void RunNineOneCenter (String arg)
	{
		NdCommplatform _plat = NdCommplatform.getInstance();
		if (arg.equals("enterCenter18183"))
		{
			_plat.ndEnterAppBBS(sContext, 0);
			isEnterSDK = true;
		}
		else if (arg.equals("enterUserAdvice"))
		{
			_plat.ndUserFeedback(sContext);
			isEnterSDK = true;
		}
		else if (arg.equals("pause"))
		{

			// Example: in the foreground the flag becomes true and is cleared at once with a
			// return; ndPause runs only when the app is not in the foreground and no SDK screen
			// was opened since the last pause.
			if(isAppOnForeground())
			{
				isEnterSDK = true;
			}
			if(isEnterSDK)
			{
				isEnterSDK = false;
				return;
			}
			_plat.ndPause(new NdPageCallbackListener.OnPauseCompleteListener(sContext){

				@Override
				public void onComplete() {
					toast("退出暂停页");
				}
			});
		} else if (arg.equals("exit")) {
			_plat.ndExit(new NdPageCallbackListener.OnExitCompleteListener(sContext)
			{
				@Override
				public void onComplete ()
				{
					// The app exits only once the SDK's exit page completes.
					ChannelActivity.app.exit();
				}
			});
		}
	}

	/**
	 * On -51 it stores RESTART under UPDATE_KEY, which the next init completion overwrites with
	 * "update"; -50 is only logged.
	 */
	static final public void AccountListener ()
	{
		// 设置切换账号回调
		NdCommplatform.getInstance().setOnSwitchAccountListener(new NdMiscCallbackListener.OnSwitchAccountListener()
		{
			@Override
			public void onSwitchAccount (int resultCode)
			{
				if(-50 == resultCode)
				{
					Log.i("test","aaa  exit");
				}
				else if(-51 == resultCode)
				{
					ChannelActivity.setPerences(UPDATE_KEY,UPDATE_VALUE);
					Log.i("test","ND_COM_PLATFORM_ERROR_USER_RESTART");
				}
			}
		});
	}

	/**
	 * Holds the last command passed to RunCustomeMethod.
	 */
	public String NiceOneArg;

	private NdToolBar toolBar;

	/**
	 * Parses price with Double.parseDouble, so a non-numeric price throws before anything is
	 * posted, and a null sContext throws at runOnUiThread; ToPay's catch takes both. Quantity is
	 * set to 1.
	 */
	private static void SendPurchaseRequest(String cport, String channelKey, String name, String price, String count,
			String custominfo) {
		// order is static; the runnable sends the order taken here, so a later call does not replace it.
		order = new NdBuyInfo();
		order.setSerial(cport);// 订单号
		order.setProductId(channelKey);// 商品编号
		order.setProductName(name);// 商品名称
		order.setProductPrice(Double.parseDouble(price));// 商品实际价格
		order.setProductOrginalPrice(Double.parseDouble(price));// 商品原价
		order.setCount(1);// 设置购买数量
		order.setPayDescription(custominfo); // 支付描述
		final NdBuyInfo sentOrder = order;

		sContext.runOnUiThread(new Runnable() {
			public void run() {
				// ndUniPayAsyn returns a code at once; any non-zero code toasts a format error,
				// while finishPayProcess only logs.
				int errorCode = NdCommplatform.getInstance().ndUniPayAsyn(sentOrder, sContext, new NdMiscCallbackListener.OnPayProcessListener() {
					public void finishPayProcess(int code) {
						Log.i("test", "[finishPayProcess][code:" + code
								+ "]");
					}
				});
				Log.i("test", "支付请求完毕,errorCode===" + errorCode);
				if (errorCode != 0) {
					Toast.makeText(sContext, "您输入的商品信息格式不正确", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/**
	 * getString throws JSONException when a key is missing, so the absence of SSID or of any of
	 * the nine payInfo keys cancels the purchase, and a non-object JSON throws ClassCastException;
	 * the catch logs both. Example: SSID "A1" becomes the serial, 91_PRODUCT_ID the product id,
	 * 91_PB_DES the name and description, and 91_PRICE_OTHER the price.
	 */
	@Override
	public void ToPay (String Extra, String payInfo)
	{
		try
		{
			isEnterSDK = true;

			Log.e("topay","aaa topay");
			JSONObject extraJSON = (JSONObject) (new JSONTokener(Extra)).nextValue();
			String CorpPort = extraJSON.getString("SSID");
			JSONObject payJSON = (JSONObject) (new JSONTokener(payInfo)).nextValue();
			String cueCaution = payJSON.getString("91_CUE"); //提示
			String price = payJSON.getString("91_PRICE_OTHER"); //其他计费点价格
			String PriceTogether = payJSON.getString("91_PRICE_SHOW"); //一起显示的所有价格
			String GameID = payJSON.getString("91_GAME_ID");  //游戏ID
			String ProductID = payJSON.getString("91_PRODUCT_ID"); //商品ID
			String ProductName = payJSON.getString("91_PB_DES"); //商品描述
			String SynOKString = payJSON.getString("91_SYNOK"); //同步成功
			String SynFailString = payJSON.getString("91_SYNERR"); //同步失败
			String BillingID = payJSON.getString("91_BILLING_ID");

			SendPurchaseRequest(CorpPort, ProductID, ProductName, price, "1",  ProductName);

		}
		catch (Exception je)
		{
			je.printStackTrace();
		}
	}

	/**
	 * True only when a running process named like this package has foreground importance; a null
	 * process list counts as not foreground.
	 */
	public boolean isAppOnForeground(){
		ActivityManager activityManager = (ActivityManager) PayManager.getActivity().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = PayManager.getActivity().getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
				return true;
			}
		}
		return false;

	}

	public final void login (final Context context)
	{

		Log.i("test", "[ND91Mgr login]=================");

		if (sContext == null)
		{
			Log.i("test", "login sContext == null");
			return ;
		}

		if(isLogin)
		{
			Log.i("test", "aaaa login===>");
			toLoginSucced(loginStr);
			return;
		}

		final NdCommplatform instance = NdCommplatform.getInstance();
		sContext.runOnUiThread(new Runnable()
		{
			@Override
			public void run ()
			{
				showProgressDialog();
				instance.ndLogin(context,new NdMiscCallbackListener.OnLoginProcessListener()
				{
					@Override
					public void finishLoginProcess (int actionCode)
					{
						hideProgressDialog();
						if (actionCode == 0)
						{
							Log.i("test", "ND_COM_PLATFORM_SUCCESS " + getNickname());

							try
							{
								// The one-second sleep runs on whatever thread delivers
								// finishLoginProcess, before isLogin and loginStr are set.
								Thread.sleep(1000);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}

							isLogin = true;
							loginStr = NdCommplatform.getInstance().getLoginUin() + "@nineone.com";
							toLoginSucced(loginStr);
						}
						else if (actionCode == -12)
						{
							toast("取消登录");
						}
						else
						{
							toast("登陆失败");
						}
					}
				});
			}
		});
	}

	private String loginStr;//登录成功之后返回给游戏的字符串 格式 ：userid@nineone.com

	/**
	 * Each purchase gets a fresh random UUID serial. When the user is not logged in it only starts
	 * login and does not resume the purchase. A bad price makes Double.valueOf throw to the
	 * caller.
	 */
	public final void payProduct (final Context context,final String  productId,final String  productName,final String  price)
	{


		if (sContext != null)
		{
			// 若云平台未登陆，则请先登陆
			if (NdCommplatform.getInstance().isLogined())
			{
				Log.i("91SDK","ND91Mgr: pId=" + productId + " pName=" + productName + " price=" + price);
				final NdBuyInfo buyInfo = new NdBuyInfo();
				buyInfo.setSerial(UUID.randomUUID().toString());
				buyInfo.setProductId(productId);
				buyInfo.setProductName(productName);
				buyInfo.setProductPrice(Double.valueOf(price));
				buyInfo.setProductOrginalPrice(Double.valueOf(price));
				buyInfo.setCount(1);
				buyInfo.setPayDescription("购买" + productName);

				sContext.runOnUiThread(new Runnable()
				{
				@Override
				public void run ()
				{
						showProgressDialog();
						int ret = NdCommplatform.getInstance().ndUniPay(buyInfo,context,new NdMiscCallbackListener.OnPayProcessListener()
						{
							@Override
							public void finishPayProcess (int code)
							{
								hideProgressDialog();
								switch (code)
								{
									case 0:
										toast("购买成功");
										Log.i("91SDK","charge success");
										break;
									case -18004:
										toast("购买取消");
										break;
									case -18003:
										toast("购买失败");
										Log.i("91SDK","charge failed");
										break;
									default:
										toast("购买失败");
										break;
								}
								}
							});
						// A non-zero ret means ndUniPay refused the request; the dialog shown
						// above is then hidden only if finishPayProcess is still called.
						if (ret != 0)
						{
							toast("参数有错,无法提交购买请求");
						}
					}
				});

			}
			else
			{
				login(context);
			}
		}


	}

	/**
	 * Separate per-instance dialog used only by showLoading and hideLoading.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Builds a new dialog on each call instead of reusing the shared static one.
	 */
	protected void showLoading ()
	{
		progressDialog = new ProgressDialog(sContext);
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

	protected void hideLoading ()
	{
		if (progressDialog != null)
		{
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	/**
	 * Opens the same platform page as EnterUserCenter but leaves isEnterSDK unchanged.
	 */
	@Override
	public void ToSwitchUser()
	{
		enter(PayManager.getActivity());

	}

}
