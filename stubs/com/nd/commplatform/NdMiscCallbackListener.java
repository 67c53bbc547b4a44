/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform;

public final class NdMiscCallbackListener
{
	public interface OnLoginProcessListener
	{
		void finishLoginProcess (int code);
	}

	public interface OnSwitchAccountListener
	{
		void onSwitchAccount (int resultCode);
	}

	public interface OnPayProcessListener
	{
		void finishPayProcess (int code);
	}
}
