/*
 * A Parcelable with no fields: the parcel constructor reads nothing, writeToParcel writes nothing,
 * and CREATOR builds instances through UploadInfoCreator.
 */
package com.zalmevik.hitv.hicloud.bean.sns;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadInfo implements Parcelable {
    public static final Parcelable.Creator<UploadInfo> CREATOR = new UploadInfoCreator();

    public UploadInfo(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
