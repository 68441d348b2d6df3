/*
 * Holds one page of the picture-album listing: page number, last page, items per page, total count
 * and a list of PictureMode entries. Both it and PictureMode implement Parcelable. The outer
 * writeToParcel and Parcel constructor carry only the four int fields, so the picture list is not
 * part of the parcel. A bean rebuilt from a parcel therefore has a null list.
 */
package com.github.dalveto.newFragment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 电子图册，对应的bean
 * 成员:当前页、数据、每页条数、末页页数、总条数
 */
public class ShopPictureListBean implements Parcelable {
    private int current_page;
    private int last_page;
    private List<PictureMode> data;
    private int per_page;
    private int total;


    public static final Creator<ShopPictureListBean> CREATOR = new Creator<ShopPictureListBean>() {
        @Override
        public ShopPictureListBean createFromParcel(Parcel in) {
            return new ShopPictureListBean(in);
        }

        @Override
        public ShopPictureListBean[] newArray(int size) {
            return new ShopPictureListBean[size];
        }
    };

    /**
     * Reads the ints in the same order that writeToParcel writes them: total, last_page,
     * current_page, per_page. Changing one side without the other would give each field another
     * field's value.
     */
    public ShopPictureListBean(Parcel in) {
        total = in.readInt();
        last_page = in.readInt();
        current_page = in.readInt();
        per_page = in.readInt();
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    /**
     * Returns the data field under a different name. The field is null for a bean built from a
     * parcel, because the list is neither written nor read there.
     */
    public List<PictureMode> getPictureList() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setPictureList(List<PictureMode> picList) {
        this.data = picList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One album entry; the accessors map front_cover to "pictureUrl" and name to "proCode".
     */
    public static class PictureMode implements Parcelable {

        private String name;
        private String front_cover;
        public static final Creator<PictureMode> CREATOR = new Creator<PictureMode>() {
            @Override
            public PictureMode createFromParcel(Parcel parcel) {
                return new PictureMode(parcel);
            }

            @Override
            public PictureMode[] newArray(int size) {
                return new PictureMode[size];
            }
        };

        /**
         * Reads front_cover and then name, matching the order in writeToParcel below.
         */
        public PictureMode(Parcel in) {
            front_cover = in.readString();
            name = in.readString();
        }

        public String getPictureUrl() {
            return front_cover;
        }

        public String getProCode() {
            return name;
        }

        public void setPictureUrl(String pictureUrl) {
            this.front_cover = pictureUrl;
        }

        public void setProCode(String proCode) {
            this.name = proCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(front_cover);
            dest.writeString(name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(last_page);
        dest.writeInt(current_page);
        dest.writeInt(per_page);

    }
}
