/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform;

public abstract class NdCallbackListener<T>
{
	public abstract void callback (int code, T result);
}
