/*
 * An event object carrying a kind string and, optionally, one string value.
 */
package com.example.yihuankuan.yihuankuan.bean;

/** EventBus event: strMessage3 names what happened, strMessage2 and intMessage carry its value. */
public class EventBean {
    private String strMessage3;
    private String strMessage2;
    private int intMessage;

    /**
     * Leaves strMessage2 null; only the kind is set.
     */
    public EventBean(String strMessage3) {
        this.strMessage3 = strMessage3;
    }

    public EventBean(String strMessage3, String strMessage2) {
        this.strMessage3 = strMessage3;
        this.strMessage2 = strMessage2;
    }

    public String getStrMessage3() {
        return strMessage3;
    }

    public String getStrMessage2() {
        return strMessage2;
    }

    public int getIntMessage() {
        return intMessage;
    }
}
