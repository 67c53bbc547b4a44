/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform;

public abstract class OnInitCompleteListener
{
	protected abstract void onComplete (int status);
}
