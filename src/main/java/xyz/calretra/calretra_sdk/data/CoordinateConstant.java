/*
 * Holds the string names of three coordinate systems as constants; callers pass or compare these
 * exact strings, so changing their text changes what matches.
 */
package xyz.calretra.calretra_sdk.data;

/**
 * description： 坐标系常量
 */

public final class CoordinateConstant {
    public static final CoordinateConstant INSTANCE = new CoordinateConstant();

    private CoordinateConstant() {
    }

    /**
     * 国标GCJ02坐标系
     */
    public static final String GCJ02 = "GCJ02";

    /**
     * WGS84坐标系 也就是全球定位系统 返回的坐标系
     */
    public static final String WGS84 = "WGS84";

    /**
     * 百度坐标系
     */
    public static final String BAIDU = "BAIDU";
}
