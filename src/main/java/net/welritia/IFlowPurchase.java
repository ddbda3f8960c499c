/*
 * Declares a single no-argument purchase-flow callback for implementers.
 */
package net.welritia;

public interface IFlowPurchase {

	void flowPurchase();

}
