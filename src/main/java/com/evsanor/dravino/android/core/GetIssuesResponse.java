/*
 * Carries the result of an issue request between components as a Parcelable. It holds a string map
 * of issue fields, the in-app and bundle products on offer, the service, flags for supplements,
 * skipping the download and opening when ready, and an optional subscription plan id. Getters
 * parse the map on demand for cid, date, title and price, and setIapData joins store product
 * details onto the in-app products. writeToParcel and readFromParcel must keep the same field
 * order, and CREATOR rebuilds instances through readFromParcel.
 */
package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.di.ServiceLocator;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.core.purchase.BundleProduct;
import com.evsanor.dravino.android.iap.IapProduct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;
import com.android.billingclient.api.ProductDetails;

public class GetIssuesResponse implements Parcelable {
	private HashMap<String, String> mResponseInfo;
	private List<IapProduct> mIapProducts;
	private List<BundleProduct> mBundleProducts;
	private Service mService;
	private boolean mIncludeSupplements;
	private boolean mIsSkipDownload;
	private String mSubscriptionPlanId;
	private boolean mOpenOnReady;
	
	public GetIssuesResponse(){
		// The no-argument form uses the primary service from ServiceLocator and sets skipDownload
		// to true, with empty collections and no plan id.
		this(new HashMap<String, String>(), new ArrayList<IapProduct>(), new ArrayList<BundleProduct>(), ServiceLocator.getInstance().getServiceManager().getPrimaryService(), false, true, false, null);
	}
	
	public GetIssuesResponse(HashMap<String, String> responseInfo, List<IapProduct> iapProducts, List<BundleProduct> bundleProducts, 
			Service service, boolean	includeSupplements, boolean skipDownload) {
		this(responseInfo, iapProducts, bundleProducts, service, includeSupplements, skipDownload, false);
	}
	
	public GetIssuesResponse(HashMap<String, String> responseInfo, List<IapProduct> iapProducts, List<BundleProduct> bundleProducts,
			Service service, boolean includeSupplements, boolean skipDownload, boolean openOnReady) {
		this(responseInfo, iapProducts, bundleProducts, service, includeSupplements, skipDownload, openOnReady, null);
	}
	
	public GetIssuesResponse(HashMap<String, String> responseInfo, List<IapProduct> iapProducts, List<BundleProduct> bundleProducts,
							 Service service, boolean includeSupplements, boolean skipDownload, boolean openOnReady, String subscriptionPlanId) {
		mResponseInfo = responseInfo;
		// A null in-app list becomes an empty one, so mIapProducts is never null after
		// construction. The bundle list is stored as given and may be null.
		mIapProducts = iapProducts == null ? new LinkedList<IapProduct>() : iapProducts;
		mBundleProducts = bundleProducts;
		mService = service;
		mIncludeSupplements = includeSupplements;
		mOpenOnReady = openOnReady;
		mIsSkipDownload = skipDownload;
		mSubscriptionPlanId = subscriptionPlanId;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static GetIssuesResponse readFromParcel(Parcel in) {
		HashMap<String, String> responseInfo = new HashMap<String, String>();
		List<IapProduct> iapProducts = new ArrayList<IapProduct>();
		List<BundleProduct> bundleProducts = new ArrayList<BundleProduct>();
		
		// Reads fields in exactly the order writeToParcel writes them: map, in-app list, bundle
		// list, service, the two flags, plan id, then openOnReady. Changing one side without the
		// other corrupts every later field.
		in.readMap(responseInfo, HashMap.class.getClassLoader());
		in.readTypedList(iapProducts, IapProduct.CREATOR);
		in.readTypedList(bundleProducts, BundleProduct.CREATOR);
		
		Service service = in.readParcelable(Service.class.getClassLoader());
		boolean includeSupplements = in.readInt() == 1;
		boolean skipDownload = in.readInt() == 1;
		String subscriptionPlanId = in.readString();
		boolean shouldOpen = in.readInt() == 1;
		
		return new GetIssuesResponse(responseInfo, iapProducts, bundleProducts, service, includeSupplements, skipDownload, shouldOpen, subscriptionPlanId);
	}
	
	public List<BundleProduct> getBundleProducts() {
		return mBundleProducts;
	}
	
	public List<String> getIapProductSkus() {
		int count = mIapProducts != null ? mIapProducts.size() : 0;
		List<String> result = new ArrayList<String>(count);
		for (int i=0; i < count; ++i) {
			result.add(mIapProducts.get(i).getSku());
		}
		return result;
	}
	
	public List<IapProduct> getIapProducts() {
		return mIapProducts;
	}
	
	public String getIssueCid() {
		return mResponseInfo.get("cid");
	}
	
	public Date getIssueDate() {
		try {
			// An unparseable date is logged and rethrown as RuntimeException instead of returning
			// null.
			return IssueService.getDateFormat().parse(mResponseInfo.get("date"));
		} catch (ParseException x) {
			Timber.e(x, "No valid issue data");
			throw new RuntimeException(x);
		}
	}
	
	public String getIssuePrice() {
		try {
			// The formatted price from the map wins. Otherwise the raw price is formatted to two
			// decimals in the default locale, so "3.5" gives "3.50". A missing or non-numeric
			// price is logged and yields an empty string.
			String price = mResponseInfo.get("price-formatted");
			if (price == null) {
				price = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(mResponseInfo.get("price")));
			}
			return price;
		} catch (Exception e) {
			Timber.e(e);
		}
		return "";
	}
	
	public String getIssueTitle() {
		return mResponseInfo.get("issue-title");
	}
	
	public String getPriceCurrency() {
		try {
			return mResponseInfo.get("price-currency");
		} catch (Exception e) {
			Timber.e(e);
		}
		return "";
	}
	
	public double getPriceRaw() {
		try {
			// The price is parsed as a float and then widened, so "19.99" returns about
			// 19.989999771. A missing or unparseable price gives 0.
			return Float.parseFloat(mResponseInfo.get("price"));
		} catch (Exception e) {
			Timber.e(e);
		}
		return 0;
	}
	
	public HashMap<String, String> getResponseInfo() {
		return mResponseInfo;
	}
	
	public Service getService() {
		return mService;
	}
	
	public String getSubscriptionPlanId() {
		return mSubscriptionPlanId;
	}
	
	public boolean isIncludeSupplements() {
		return mIncludeSupplements;
	}
	
	public boolean isOpenOnReady() {
		return mOpenOnReady;
	}
	
	public boolean isSkipDownload() {
		return mIsSkipDownload;
	}
	
	public void setBundleProducts(List<BundleProduct> bundleProducts) {
		mBundleProducts = bundleProducts;
	}
	
	/**
	 * Updates the stored list in place through its iterator, which allows removal while
	 * traversing. Anyone holding the same list object sees the dropped products.
	 */
	public void setIapData(Map<String, ProductDetails> skuDetails) {
		if (mIapProducts == null) {
			return;
		}
		
		// Products without store details are dropped
		for (Iterator<IapProduct> it = mIapProducts.iterator(); it.hasNext(); ) {
			IapProduct iapProduct = it.next();
			ProductDetails sd = skuDetails.get(iapProduct.getSku());
			if (sd != null) {
				iapProduct.setSkuDetailsData(sd);
			} else {
				it.remove();
			}
		}
	}
	
	public void setIapProducts(List<IapProduct> iapProducts) {
		mIapProducts = iapProducts == null ? new LinkedList<IapProduct>() : iapProducts;
	}
	
	public void setOpenOnReady(boolean openOnReady) {
		mOpenOnReady = openOnReady;
	}
	
	public void setService(Service service) {
		mService = service;
	}
	
	public void setSubscriptionPlanId(String planId) {
		mSubscriptionPlanId = planId;
	}
	
	public void updateResponseInfo(HashMap<String, String> data) {
		// Merges new values over the existing ones: keys in data overwrite, and keys only in the
		// current map stay.
		for (String key : data.keySet()) {
			mResponseInfo.put(key, data.get(key));
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(mResponseInfo);
		dest.writeTypedList(mIapProducts);
		dest.writeTypedList(mBundleProducts);
		
		dest.writeParcelable(mService, flags);
		// Booleans are written as 1 or 0 ints and read back by comparing with 1.
		dest.writeInt(mIncludeSupplements ? 1 : 0);
		dest.writeInt(mIsSkipDownload ? 1 : 0);
		dest.writeString(mSubscriptionPlanId);
		dest.writeInt(mOpenOnReady ? 1 : 0);
	}

	public static final Parcelable.Creator<GetIssuesResponse> CREATOR = new Parcelable.Creator<GetIssuesResponse>() {
		public GetIssuesResponse createFromParcel(Parcel in) {
			return readFromParcel(in);
		}

		public GetIssuesResponse[] newArray(int size) {
			return new GetIssuesResponse[size];
		}
	};
}
