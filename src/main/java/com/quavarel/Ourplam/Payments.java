package com.quavarel.Ourplam;

/**
 * Base of a channel adapter: the calls the game makes on its channel, and the way back to the game
 * with the login string.
 */
public abstract class Payments
{
	/**
	 * The game's side of a login: it is handed the string that names the logged-in user.
	 */
	public interface LoginListener
	{
		void onLoginSucced (String loginStr);
	}

	private LoginListener mLoginListener;

	public void setLoginListener (LoginListener listener)
	{
		mLoginListener = listener;
	}

	public void toLoginSucced (String loginStr)
	{
		if (mLoginListener != null)
		{
			mLoginListener.onLoginSucced(loginStr);
		}
	}

	public abstract void SDKInit ();

	public abstract void ToLogin ();

	public abstract void ToPay (String Extra, String payInfo);

	public abstract void EnterUserCenter ();

	public abstract void ToSwitchUser ();

	public abstract void RunCustomeMethod (String method);
}
