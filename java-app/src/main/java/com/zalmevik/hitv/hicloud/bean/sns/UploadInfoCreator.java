/*
 * Parcelable creator that rebuilds an UploadInfo from a Parcel through its Parcel constructor and
 * sizes UploadInfo arrays.
 */
package com.zalmevik.hitv.hicloud.bean.sns;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadInfoCreator implements Parcelable.Creator {

    public UploadInfo createFromParcel(Parcel parcel)
    {
        return new UploadInfo(parcel);
    }
    public UploadInfo[] newArray(int i)
    {
        return new UploadInfo[i];
    }
}
