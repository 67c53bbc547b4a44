/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.entry;

import java.util.List;

public class NdPageList<T>
{
	private final List<T> mList;
	private final int mTotalCount;

	public NdPageList (List<T> list, int totalCount)
	{
		mList = list;
		mTotalCount = totalCount;
	}

	public List<T> getList ()
	{
		return mList;
	}

	public int getTotalCount ()
	{
		return mTotalCount;
	}
}
