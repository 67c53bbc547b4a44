/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.entry;

public class NdPurchasedProductInfo
{
	/** What the user may still use of a product. */
	public static class ProductAuthInfo
	{
		private final int mRemainCnt;

		ProductAuthInfo (int remainCnt)
		{
			mRemainCnt = remainCnt;
		}

		public int getRemainCnt ()
		{
			return mRemainCnt;
		}
	}

	private final String mProductId;
	private final ProductAuthInfo mProductAuthInfo;

	public NdPurchasedProductInfo (String productId, int remainCnt)
	{
		mProductId = productId;
		mProductAuthInfo = new ProductAuthInfo(remainCnt);
	}

	public String getProductId ()
	{
		return mProductId;
	}

	public ProductAuthInfo getProductAuthInfo ()
	{
		return mProductAuthInfo;
	}
}
