/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.entry;

public class NdPayResultInfo
{
	private final boolean mSuccess;
	private final String mGoodsName;

	public NdPayResultInfo (boolean success, String goodsName)
	{
		mSuccess = success;
		mGoodsName = goodsName;
	}

	public boolean isSuccess ()
	{
		return mSuccess;
	}

	public String getGoodsName ()
	{
		return mGoodsName;
	}
}
