/*
 * Parsed answer of getScanPurchaseStatistics: an integer count and an amount kept as text.
 */
package app.zalletix.a15921.model.javabean.scan;

public class StatisticsBean {
    private int totalCount;
    private String totalAmount;

    public int getTotalCount() { return totalCount; }
    public String getTotalAmount() { return totalAmount; }
}
