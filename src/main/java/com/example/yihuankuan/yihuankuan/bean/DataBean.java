/*
 * A province as parsed from the region answer, holding its code and its cities. Through
 * IPickerViewData it also serves as an entry of the picker, which shows its name.
 */
package com.example.yihuankuan.yihuankuan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** A province of /allinpay/region (see DingWeiBean), also a picker entry built by hand. */
public class DataBean implements IPickerViewData {
    /**
     * Read only through getPickerViewText; there is no getName.
     */
    private String name;
    private String allinpay_code;
    private List<SubordinateBean> subordinate;

    /**
     * The setters let a caller build an entry without parsing; such an entry keeps subordinate
     * null because no setter exists for it.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAllinpay_code() {
        return allinpay_code;
    }

    public void setAllinpay_code(String allinpay_code) {
        this.allinpay_code = allinpay_code;
    }

    public List<SubordinateBean> getSubordinate() {
        return subordinate;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city: name and code only, without its own picker text.
     */
    public static class SubordinateBean {
        private String name;
        private String allinpay_code;

        public String getName() {
            return name;
        }

        public String getAllinpay_code() {
            return allinpay_code;
        }
    }
}
