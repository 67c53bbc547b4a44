/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.entry;

public class NdPagination
{
	private int mPageIndex = 1;
	private int mPageSize = 10;

	public int getPageIndex ()
	{
		return mPageIndex;
	}

	public void setPageIndex (int pageIndex)
	{
		mPageIndex = pageIndex;
	}

	public int getPageSize ()
	{
		return mPageSize;
	}

	public void setPageSize (int pageSize)
	{
		mPageSize = pageSize;
	}
}
