/*
 * Holds a total and a list of order rows. Each row carries both an order id and a money id, the
 * two keys by which ServiceRefundApplyContract loads refund info.
 */
package app.zalletix.a15921.model.javabean.storeService;

import java.util.List;

public class ServiceOrderListBean {
    private int total;
    private List<Row> orderList;

    public int getTotal() { return total; }
    public List<Row> getOrderList() { return orderList; }

    public static class Row {
        private String orderId;
        private String moneyId;
        private String title;
        private String state;

        public String getOrderId() { return orderId; }
        public String getMoneyId() { return moneyId; }
        public String getTitle() { return title; }
        public String getState() { return state; }
    }
}
