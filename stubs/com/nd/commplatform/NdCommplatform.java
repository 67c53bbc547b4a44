/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. Its screens are not
 * shown: the user's answer on them is set beforehand by the stand-in-only calls setLoginAnswer,
 * setPayAnswer and switchAccount. Billing answers unpaid unless a test's own call says otherwise. */
package com.nd.commplatform;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NdCommplatform
{
	private static final String TAG = "NdCommplatform";
	private static final int LOGIN_CANCELLED = -12;
	private static final int PAY_FAILED = -18003;
	private static final int NO_SUCH_ORDER = -19032;
	private static final int ERROR = -1;

	private static NdCommplatform sInstance;

	private NdAppInfo mAppInfo;
	private int mScreenOrientation;
	private int mLoginAnswer = LOGIN_CANCELLED;
	private String mAnswerUin;
	private String mLoginUin;
	private int mPayAnswer = PAY_FAILED;
	private NdMiscCallbackListener.OnSwitchAccountListener mSwitchAccountListener;
	// Each user's holdings: product id to remaining count.
	private final Map<String, Map<String, Integer>> mHoldings = new HashMap<String, Map<String, Integer>>();
	private final Map<String, NdPayResultInfo> mOrders = new HashMap<String, NdPayResultInfo>();

	public static synchronized NdCommplatform getInstance ()
	{
		if (sInstance == null)
		{
			sInstance = new NdCommplatform();
		}
		return sInstance;
	}

	/** Stand-in only: what the user does on the next login screens, 0 with an account uin, or a failure code. */
	public void setLoginAnswer (int code, String uin)
	{
		mLoginAnswer = code;
		mAnswerUin = uin;
	}

	/** Stand-in only: how the next payments end, 0 for paid. */
	public void setPayAnswer (int code)
	{
		mPayAnswer = code;
	}

	/** Stand-in only: the user switches account in the platform, and the result reaches the listener. */
	public void switchAccount (int resultCode)
	{
		if (mSwitchAccountListener != null)
		{
			mSwitchAccountListener.onSwitchAccount(resultCode);
		}
	}

	public void ndInit (Context context, NdAppInfo appInfo, OnInitCompleteListener listener)
	{
		mAppInfo = appInfo;
		listener.onComplete(0);
	}

	public void ndSetScreenOrientation (int orientation)
	{
		mScreenOrientation = orientation;
	}

	public void ndLogin (Context context, NdMiscCallbackListener.OnLoginProcessListener listener)
	{
		mLoginUin = mLoginAnswer == 0 ? mAnswerUin : null;
		listener.finishLoginProcess(mLoginAnswer);
	}

	public boolean isLogined ()
	{
		return mLoginUin != null;
	}

	public String getLoginUin ()
	{
		return mLoginUin;
	}

	public void destory ()
	{
		mLoginUin = null;
	}

	public int ndUniPay (NdBuyInfo buyInfo, Context context, NdMiscCallbackListener.OnPayProcessListener listener)
	{
		String serial = buyInfo.getSerial();
		String productId = buyInfo.getProductId();
		if (serial == null || serial.isEmpty() || productId == null || productId.isEmpty() || !(buyInfo.getProductPrice() > 0))
		{
			return ERROR;
		}
		mOrders.put(serial, new NdPayResultInfo(mPayAnswer == 0, buyInfo.getProductName()));
		listener.finishPayProcess(mPayAnswer);
		return 0;
	}

	public int ndUniPayAsyn (NdBuyInfo buyInfo, Context context, NdMiscCallbackListener.OnPayProcessListener listener)
	{
		return ndUniPay(buyInfo, context, listener);
	}

	public void ndBuyCommodity (String productId, String payDescription, int count, Context context, NdCallbackListener<NdVirtualPayResult> listener)
	{
		String serial = UUID.randomUUID().toString();
		mOrders.put(serial, new NdPayResultInfo(mPayAnswer == 0, productId));
		if (mPayAnswer == 0)
		{
			holdings().merge(productId, count, Integer::sum);
		}
		listener.callback(mPayAnswer, new NdVirtualPayResult(serial));
	}

	public void ndUseHolding (String productId, int count, String payDescription, Context context, NdCallbackListener<NdProductUseResult> listener)
	{
		Map<String, Integer> holdings = holdings();
		int held = holdings.getOrDefault(productId, 0);
		boolean success = held >= count;
		if (success)
		{
			holdings.put(productId, held - count);
		}
		listener.callback(0, new NdProductUseResult(success));
	}

	public void ndGetUserProductList (NdPagination pagination, Context context, NdCallbackListener<NdPageList<NdPurchasedProductInfo>> listener)
	{
		if (!isLogined())
		{
			listener.callback(ERROR, null);
			return;
		}
		List<NdPurchasedProductInfo> all = new ArrayList<NdPurchasedProductInfo>();
		for (Map.Entry<String, Integer> holding : holdings().entrySet())
		{
			all.add(new NdPurchasedProductInfo(holding.getKey(), holding.getValue()));
		}
		int from = Math.min(all.size(), (pagination.getPageIndex() - 1) * pagination.getPageSize());
		int to = Math.min(all.size(), from + pagination.getPageSize());
		listener.callback(0, new NdPageList<NdPurchasedProductInfo>(all.subList(from, to), all.size()));
	}

	public void ndSearchPayResultInfo (String orderSerial, Context context, NdCallbackListener<NdPayResultInfo> listener)
	{
		NdPayResultInfo info = mOrders.get(orderSerial);
		listener.callback(info == null ? NO_SUCH_ORDER : 0, info);
	}

	/**
	 * Only logs here; no platform screen opens, unlike the SDK.
	 */
	public void ndEnterPlatform (int flag, Context context)
	{
		Log.i(TAG, "platform opened");
	}

	/**
	 * Only logs; unlike the SDK, no forum screen is shown.
	 */
	public void ndEnterAppBBS (Context context, int flag)
	{
		Log.i(TAG, "app BBS opened");
	}

	/**
	 * Only logs; unlike the SDK, no feedback screen is shown.
	 */
	public void ndUserFeedback (Context context)
	{
		Log.i(TAG, "user feedback opened");
	}

	/**
	 * Logs and calls onComplete at once, as though the user had left the page straight away; the
	 * SDK shows its pause page first.
	 */
	public void ndPause (NdPageCallbackListener.OnPauseCompleteListener listener)
	{
		Log.i(TAG, "pause page shown in " + listener.mContext);
		listener.onComplete();
	}

	/**
	 * As with ndPause, onComplete runs at once and no exit page is shown.
	 */
	public void ndExit (NdPageCallbackListener.OnExitCompleteListener listener)
	{
		Log.i(TAG, "exit page shown in " + listener.mContext);
		listener.onComplete();
	}

	public void setOnSwitchAccountListener (NdMiscCallbackListener.OnSwitchAccountListener listener)
	{
		mSwitchAccountListener = listener;
	}

	private Map<String, Integer> holdings ()
	{
		return mHoldings.computeIfAbsent(String.valueOf(mLoginUin), uin -> new LinkedHashMap<String, Integer>());
	}
}
