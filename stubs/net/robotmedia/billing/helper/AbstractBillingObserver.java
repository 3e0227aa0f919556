// Stand-in for the robotmedia Android market billing library: the observer base class an
// activity extends; BillingController (a store with no payments) tells it its answers.
package net.robotmedia.billing.helper;

import android.app.Activity;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.IBillingObserver;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver implements IBillingObserver {

	protected final Activity activity;

	public AbstractBillingObserver(Activity activity) {
		this.activity = activity;
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);
}
