/*
 * Gson target for the start reply, with the token and a nested contact block under data.
 */
package com.dormelia.tv.bean;

/**
 * start/index 返回：token 与联系方式
 */
public class StartPagerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private ContactBean contact;

        public String getToken() {
            return token;
        }

        public ContactBean getContact() {
            return contact;
        }
    }

    /**
     * Contact details kept as plain text. Gson fills each field only from a key of exactly the
     * same name, so a key the reply names differently leaves its getter returning null.
     */
    public static class ContactBean {
        private String contribution;
        private String cooperation_email;
        private String customer_service_email;
        private String qq;

        public String getContribution() {
            return contribution;
        }

        public String getCooperation_email() {
            return cooperation_email;
        }

        public String getCustomer_service_email() {
            return customer_service_email;
        }

        public String getQq() {
            return qq;
        }
    }
}
