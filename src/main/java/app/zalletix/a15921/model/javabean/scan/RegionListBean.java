/*
 * Parsed answer of ScanBuyModel.getRegionListByCityPhoneCode: the regions for a city code, each
 * with an id and a display name.
 */
package app.zalletix.a15921.model.javabean.scan;

import java.util.List;

public class RegionListBean {
    private List<Region> regionList;

    public List<Region> getRegionList() { return regionList; }

    public static class Region {
        private String regionId;
        private String regionName;

        public String getRegionId() { return regionId; }
        public String getRegionName() { return regionName; }
    }
}
