/*
 * Read-only holder for collected services: a total plus a list of rows, each with a service id and
 * a title, exposed through getters only.
 */
package app.zalletix.a15921.model.javabean.customer;

import java.util.List;

public class ServiceCollectListBean {
    private int total;
    private List<Service> serviceList;

    public int getTotal() { return total; }
    public List<Service> getServiceList() { return serviceList; }

    public static class Service {
        private String serviceId;
        private String title;

        public String getServiceId() { return serviceId; }
        public String getTitle() { return title; }
    }
}
