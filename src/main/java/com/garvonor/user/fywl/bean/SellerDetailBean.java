package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * One seller's details: the status fields plus the seller record. FySellerBean is the seller
 * record every seller list reuses (GuessYouLikeBean, ClassDetailBean, MyCollectionBean,
 * MarchantBean).
 */
public class SellerDetailBean extends CommonInfo {

    private FySellerBean fySeller;

    public FySellerBean getFySeller() {
        return fySeller;
    }

    /**
     * A seller: identity, category, place, contact, hours and image URLs (list). distance is the
     * server's text in metres.
     */
    public static class FySellerBean {

        private String id;
        private String name;
        private String address;
        private String distance;
        private ClassIdBean classId;
        private double lat;
        private double lng;
        private String tel;
        private List<String> list;
        private String business;
        private String beginTime;
        private String endTime;
        private String produce;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public ClassIdBean getClassId() {
            return classId;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getTel() {
            return tel;
        }

        public List<String> getList() {
            return list;
        }

        public String getBusiness() {
            return business;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getProduce() {
            return produce;
        }
    }

    /**
     * The seller's category; only its name is read.
     */
    public static class ClassIdBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
