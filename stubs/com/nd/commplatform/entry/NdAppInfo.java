/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo
{
	private int mAppId;
	private String mAppKey;
	private Context mCtx;

	public void setAppId (int appId)
	{
		mAppId = appId;
	}

	public void setAppKey (String appKey)
	{
		mAppKey = appKey;
	}

	public void setCtx (Context ctx)
	{
		mCtx = ctx;
	}
}
