package com.belmerio.findyou.geofence;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子围栏边界计算。
 */
public class GeoBoundsUtil {

    /**
     * 获取以指定经纬度为中心，在四个方向上相距指定米数的点。
     *
     * @param c 中心经纬度
     * @param d 半径(米)
     * @return 将4个点数据封装到一个Map中，中心为null时返回null
     */
    public static final Map<String, LatLng> getSquareBounds(LatLng c, double d) {
        Map<String, LatLng> ret = null;
        if (c != null) {
            // left and right shift latitude by the offset. top and bottom shift longitude by the
            // offset divided by the cosine of the latitude, as a degree of longitude is that much
            // shorter.
            double off = getDegreeOffset(c, d);
            double lngOff = off / Math.cos(Math.toRadians(c.latitude));
            ret = new HashMap<String, LatLng>();
            ret.put("left", new LatLng(c.latitude - off, c.longitude));
            ret.put("right", new LatLng(c.latitude + off, c.longitude));
            ret.put("top", new LatLng(c.latitude, c.longitude + lngOff));
            ret.put("bottom", new LatLng(c.latitude, c.longitude - lngOff));
        }
        return ret;
    }

    /**
     * 边界计算。算法复杂度O(n)。
     *
     * @param pts 点集合
     * @return 将4个边界点封装到一个Map中
     */
    public static final Map<String, LatLng> getBoundingPoints(List<LatLng> pts) {
        // pts must hold at least one point, because the indices start at 0 and are read after the
        // loop without a check.
        if (pts != null) {
            Map<String, LatLng> ret = new HashMap<String, LatLng>();
            int l = pts.size();
            int leftIdx = 0;
            int rightIdx = 0;
            int topIdx = 0;
            int bottomIdx = 0;
            double minLat = 180.0;
            double maxLat = -180.0;
            double minLng = 180.0;
            double maxLng = -180.0;
            for (int i = 0; i < l; i++) {
                LatLng p = pts.get(i);
                // Strict comparisons keep the earliest point on ties. left and right are the min
                // and max latitude; bottom and top are the min and max longitude.
                if (p.latitude < minLat) {
                    minLat = p.latitude;
                    leftIdx = i;
                }
                if (p.latitude > maxLat) {
                    maxLat = p.latitude;
                    rightIdx = i;
                }
                if (p.longitude < minLng) {
                    minLng = p.longitude;
                    bottomIdx = i;
                }
                if (p.longitude > maxLng) {
                    maxLng = p.longitude;
                    topIdx = i;
                }
            }
            ret.put("left", pts.get(leftIdx));
            ret.put("right", pts.get(rightIdx));
            ret.put("top", pts.get(topIdx));
            ret.put("bottom", pts.get(bottomIdx));
            return ret;
        }
        return null;
    }

    /**
     * 计算给定点上N米在经纬上的度数大小。
     * 以纬度增加0.001度之间的距离为基准计算。
     *
     * @see com.baidu.mapapi.utils.DistanceUtil
     *
     * @param origin 原点
     * @param distInMeter 米
     * @return 经纬位移大小
     */
    public static final double getDegreeOffset(LatLng origin, double distInMeter) {
        // Example: if 0.001 degrees of latitude measures about 111 m here, then 500 m gives 0.001
        // / 111 * 500, about 0.0045 degrees.
        LatLng od = new LatLng(origin.latitude + 0.001, origin.longitude);
        double dist = DistanceUtil.getDistance(origin, od);
        return 0.001 / dist * distInMeter;
    }

}
