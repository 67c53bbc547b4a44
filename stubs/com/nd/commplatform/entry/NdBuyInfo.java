/* Stand-in for the 91 SDK (NdCommplatform), which no registry serves: not the SDK. */
package com.nd.commplatform.entry;

public class NdBuyInfo
{
	private String mSerial;
	private String mProductId;
	private String mProductName;
	private double mProductPrice;
	private double mProductOrginalPrice;
	private int mCount;
	private String mPayDescription;

	public String getSerial ()
	{
		return mSerial;
	}

	public void setSerial (String serial)
	{
		mSerial = serial;
	}

	public String getProductId ()
	{
		return mProductId;
	}

	public void setProductId (String productId)
	{
		mProductId = productId;
	}

	public String getProductName ()
	{
		return mProductName;
	}

	public void setProductName (String productName)
	{
		mProductName = productName;
	}

	public double getProductPrice ()
	{
		return mProductPrice;
	}

	public void setProductPrice (double productPrice)
	{
		mProductPrice = productPrice;
	}

	public void setProductOrginalPrice (double productOrginalPrice)
	{
		mProductOrginalPrice = productOrginalPrice;
	}

	public void setCount (int count)
	{
		mCount = count;
	}

	public void setPayDescription (String payDescription)
	{
		mPayDescription = payDescription;
	}
}
