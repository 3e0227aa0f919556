// Stand-in for the robotmedia Android market billing library: the states of a purchase.
package net.robotmedia.billing.model;

public final class Transaction {

	public enum PurchaseState {
		PURCHASED,
		CANCELLED,
		REFUNDED
	}

	private Transaction() {
	}
}
