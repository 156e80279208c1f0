/*
 * Slot check result for subscribeResult; freeCount reads 0 when absent.
 */
package app.zalletix.a15921.model.javabean.storeService;

public class ServiceOrderCheckBean {
    private int freeCount;

    public int getFreeCount() { return freeCount; }
}
