// Stand-in for the robotmedia Android market billing library: the answers to a billing request.
package net.robotmedia.billing;

public final class BillingRequest {

	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR
	}

	private BillingRequest() {
	}
}
