/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.entry;

public class NdProductUseResult
{
	private final boolean mSuccess;

	public NdProductUseResult (boolean success)
	{
		mSuccess = success;
	}

	public boolean isSuccess ()
	{
		return mSuccess;
	}
}
