/*
 * Staff list handed to showServicePersonList; each person has a service user id and a name.
 */
package app.zalletix.a15921.model.javabean.storeService;

import java.util.List;

public class ServicePersonLisBean {
    private List<Person> personList;

    public List<Person> getPersonList() { return personList; }

    public static class Person {
        private String serviceUserId;
        private String name;

        public String getServiceUserId() { return serviceUserId; }
        public String getName() { return name; }
    }
}
