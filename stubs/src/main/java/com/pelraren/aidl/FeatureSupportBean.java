// Stand-in for the projector vendor service's AIDL parcelable FeatureSupportBean (outside code, can't be had).
package com.pelraren.aidl;

public class FeatureSupportBean {
    public final String feature;
    public final String support;

    public FeatureSupportBean(String feature, String support) {
        this.feature = feature;
        this.support = support;
    }
}
