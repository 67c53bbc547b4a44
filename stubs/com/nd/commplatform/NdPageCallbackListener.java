/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform;

import android.content.Context;

public final class NdPageCallbackListener
{
	/** A page of the SDK's: made with the context it shows in, told when the user leaves it. */
	public abstract static class OnPageCompleteListener
	{
		final Context mContext;

		OnPageCompleteListener (Context context)
		{
			mContext = context;
		}

		public abstract void onComplete ();
	}

	public abstract static class OnPauseCompleteListener extends OnPageCompleteListener
	{
		public OnPauseCompleteListener (Context context)
		{
			super(context);
		}
	}

	public abstract static class OnExitCompleteListener extends OnPageCompleteListener
	{
		public OnExitCompleteListener (Context context)
		{
			super(context);
		}
	}
}
