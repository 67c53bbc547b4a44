/*
 * onCreate keeps the activity in the static app, registers it with a new Channel_91 in PayManager
 * and then runs SDKInit; the static preference helpers go through app, so they work only after
 * onCreate has run.
 */
package com.quavarel.Ourplam.GameMain;

import android.app.Activity;
import android.os.Bundle;

import com.quavarel.Ourplam.Channel.Channel_91;
import com.quavarel.Ourplam.PayManager;

/**
 * The game's launcher activity: it starts the payment layer with the 91 channel.
 */
public class ChannelActivity extends Activity
{
	public static ChannelActivity app;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = this;
		PayManager.init(this, new Channel_91());
		PayManager.getPayments().SDKInit();
	}

	public static String getPerences (String key)
	{
		// A key that was never written reads as the empty string.
		return app.getPreferences(MODE_PRIVATE).getString(key, "");
	}

	public static void setPerences (String key, String value)
	{
		app.getPreferences(MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public void exit ()
	{
		finish();
	}
}
