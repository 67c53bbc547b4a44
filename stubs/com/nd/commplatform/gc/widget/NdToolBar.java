/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.gc.widget;

import android.app.Activity;
import android.util.Log;

public class NdToolBar
{
	private final Activity mActivity;
	private final int mPlace;

	private NdToolBar (Activity activity, int place)
	{
		mActivity = activity;
		mPlace = place;
	}

	public static NdToolBar create (Activity activity, int place)
	{
		Log.i("NdCommplatform", "toolbar created at place " + place);
		return new NdToolBar(activity, place);
	}

	public void show ()
	{
		// Only logs; the SDK's toolbar appears on the activity.
		Log.i("NdCommplatform", "toolbar shown at place " + mPlace + " on " + mActivity.getLocalClassName());
	}
}
