// Stand-in for the ad library's user model: the signed-in user's membership.
package com.xinqidian.adcommon.login;

public class UserModel {
    public static class DataBean {
        private String expireDate = "";
        private int userLevel;

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }
    }
}
