/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.entry;

public class NdVirtualPayResult
{
	private final String mOrderSerial;

	public NdVirtualPayResult (String orderSerial)
	{
		mOrderSerial = orderSerial;
	}

	public String getOrderSerial ()
	{
		return mOrderSerial;
	}
}
