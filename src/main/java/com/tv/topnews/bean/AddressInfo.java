package com.tv.topnews.bean;

import com.tv.www.httpapi.bean.BaseBean;

/**
 * Read by Gson from the location answer, so field names match its JSON keys.
 */
public class AddressInfo implements BaseBean {

    private String address;
    private Content content;

    public String getAddress() {
        return address;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private Address_detail address_detail;

        public Address_detail getAddress_detail() {
            return address_detail;
        }
    }

    public static class Address_detail {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
