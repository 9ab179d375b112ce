/*
 * Parcels itself by writing the PriceBean and the item list as Serializable values, which
 * PriceBean and ItemsBean allow, and reads them back in the protected constructor that CREATOR
 * calls.
 */
package com.huawei.solar.bean.pnlogger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One price period of PriceSettingActivity: its dates (price) and its hour ranges with prices
 * (items). Parcelable, as the screen returns the list as "price".
 */
public class PricetotalBean implements Parcelable {
    private PriceBean price;
    private List<ItemsBean> items;

    public PricetotalBean() {
    }

    @SuppressWarnings("unchecked")
    protected PricetotalBean(Parcel in) {
        // Reads in the same order writeToParcel writes, price first and items second; swapping
        // either side would cast the wrong object.
        price = (PriceBean) in.readSerializable();
        items = (ArrayList<ItemsBean>) in.readSerializable();
    }

    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(price);
        // Copies into an ArrayList because writeSerializable needs a Serializable value and the
        // List interface itself is not one; a null list is written as null and reads back as null.
        dest.writeSerializable(items == null ? null : new ArrayList<>(items));
    }

    public static final Creator<PricetotalBean> CREATOR = new Creator<PricetotalBean>() {
        @Override
        public PricetotalBean createFromParcel(Parcel in) {
            return new PricetotalBean(in);
        }

        @Override
        public PricetotalBean[] newArray(int size) {
            return new PricetotalBean[size];
        }
    };
}
