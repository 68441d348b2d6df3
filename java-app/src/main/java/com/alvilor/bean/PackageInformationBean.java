/*
 * Holds the decoded packages reply: a user record and a page of packages. Both are read through
 * getters. The only state change is setVip.
 */
package com.alvilor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get/packages: the signed-in user's VIP state and the packages on sale.
 */
public class PackageInformationBean {
    private UserBean user;
    private PackagesBean packages;

    public UserBean getUser() {
        return user;
    }

    public PackagesBean getPackages() {
        return packages;
    }

    /**
     * Times are Unix seconds; type 1 is a family user, level 1 a VIP.
     */
    public static class UserBean implements Serializable {
        private String name;
        private String phone;
        private int isvip;
        private int remain;
        private int total;
        private int used;
        private int islog;
        private int type;
        private int level;
        /**
         * The three times are boxed Longs, so they stay null when absent. Unboxing them then
         * throws NullPointerException.
         */
        private Long expired_at;
        private Long begin_at;
        private Long systemdate;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getIsvip() {
            return isvip;
        }

        public int getRemain() {
            return remain;
        }

        public int getTotal() {
            return total;
        }

        public int getUsed() {
            return used;
        }

        public int getIslog() {
            return islog;
        }

        public Long getExpired_at() {
            return expired_at;
        }

        public Long getBegin_at() {
            return begin_at;
        }

        public Long getSystemdate() {
            return systemdate;
        }

        /**
         * type 1 gives the family label. Any other value, including 0 when the field was absent,
         * gives the enterprise label.
         */
        public String getTypeName() {
            return type == 1 ? "家庭用户" : "企业用户";
        }

        public boolean isFamilyUser() {
            return type == 1;
        }

        /**
         * VIP state comes from level, not from isvip; the two fields are independent.
         */
        public boolean isVip() {
            return level == 1;
        }

        /**
         * Changes only level, so isVip turns true while getIsvip keeps its old value.
         */
        public void setVip() {
            level = 1;
        }
    }

    /**
     * Unlike UserBean and DataBean, this wrapper is not Serializable.
     */
    public static class PackagesBean {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Prices in cents; packageCategory 0 TV, 1 phone, 4 both.
         */
        public static class DataBean implements Serializable {
            private int id;
            private String name;
            private int days;
            private int mobileDay;
            /**
             * Compare with 0, 1 or 4 as the class comment lists them.
             */
            private int packageCategory;
            /**
             * In cents, so 1990 means 19.90; original_price uses the same unit.
             */
            private int price;
            private int original_price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getDays() {
                return days;
            }

            public int getMobileDay() {
                return mobileDay;
            }

            public int getPackageCategory() {
                return packageCategory;
            }

            public int getPrice() {
                return price;
            }

            public int getOriginal_price() {
                return original_price;
            }
        }
    }
}
