/*
 * Holds one static PackageInformationBean shared across the whole process.
 */
package lptv.auxiliaryclass;

import lptv.Bean.PackageInformationBean;

public class StaticClassBean {
    public static PackageInformationBean packageInformationBean;
}
