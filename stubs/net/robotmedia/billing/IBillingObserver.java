// Stand-in for the robotmedia Android market billing library: what a billing observer is told.
package net.robotmedia.billing;

import net.robotmedia.billing.model.Transaction;

public interface IBillingObserver {

	void onBillingChecked(boolean supported);

	void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);
}
