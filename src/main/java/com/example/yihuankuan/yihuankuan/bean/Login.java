/*
 * Holds the login or register answer: the session token and a UserInfoBean with name, phone and
 * sex as strings.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** Answer of /user/register (and of logging in): the session token and the user. */
public class Login {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when no data is sent, so getData must be checked before reading it.
         */
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String name;
            private String phone;
            private String sex;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getSex() {
                return sex;
            }
        }
    }
}
