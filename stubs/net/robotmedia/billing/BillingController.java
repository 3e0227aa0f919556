// Stand-in for the robotmedia Android market billing library: a store with no payments.
// No market, no network. It always answers unpaid: billing is not supported and every purchase
// request is cancelled, so an item never becomes PURCHASED (there is no switch to change that).
package net.robotmedia.billing;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import net.robotmedia.billing.model.Transaction;

public final class BillingController {

	private static final List<IBillingObserver> sObservers = new ArrayList<IBillingObserver>();

	private BillingController() {
	}

	public static synchronized void registerObserver(IBillingObserver observer) {
		if (observer != null && !sObservers.contains(observer)) {
			sObservers.add(observer);
		}
	}

	/** Tells every observer that billing is not supported (there are no payments here). */
	public static void checkBillingSupported(Context context) {
		for (IBillingObserver observer : observers()) {
			observer.onBillingChecked(false);
		}
	}

	/** Tells every observer that the request was cancelled: the item is not paid for. */
	public static void requestPurchase(Context context, String itemId) {
		for (IBillingObserver observer : observers()) {
			observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_USER_CANCELED);
			observer.onPurchaseStateChanged(itemId, Transaction.PurchaseState.CANCELLED);
		}
	}

	private static synchronized List<IBillingObserver> observers() {
		return new ArrayList<IBillingObserver>(sObservers);
	}
}
