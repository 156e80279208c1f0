/*
 * A list of service codes, the type loaded by ServiceCodeContract.Model.
 */
package app.zalletix.a15921.model.javabean.storeService;

import java.util.List;

public class ServiceCodeListBean {
    private List<String> codeList;

    public List<String> getCodeList() { return codeList; }
}
