package com.quavarel.Ourplam;

import android.app.Activity;

/**
 * Holds the game's activity and its channel, through which the game reaches the channel.
 */
public class PayManager
{
	private static Activity sActivity;
	private static Payments sPayments;

	public static void init (Activity activity, Payments payments)
	{
		sActivity = activity;
		sPayments = payments;
	}

	public static Activity getActivity ()
	{
		return sActivity;
	}

	public static Payments getPayments ()
	{
		return sPayments;
	}
}
