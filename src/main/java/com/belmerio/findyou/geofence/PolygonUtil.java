/*
 * Tests whether a point lies inside a polygon by ray casting, treating latitude as x and longitude
 * as y.
 */
package com.belmerio.findyou.geofence;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 多边形相关计算。
 */
public class PolygonUtil {

    /**
     * 射线法判定点在一多边形内外。
     *
     * @param pt 测试点
     * @param pols 封装多边形各个顶点
     * @return 当在多边形内部返回true
     */
    public static final boolean isPointInPolygon(LatLng pt, List<LatLng> pols) {
        boolean inside = false;
        if (pt != null && pols != null && pols.size() >= 3) {
            int l = pols.size();
            double tx = pt.latitude;
            double ty = pt.longitude;
            int j = l - 1;
            // j trails i by one and starts at the last vertex, so each step tests the edge from
            // vertex j to vertex i and the ring is closed.
            for (int i = 0; i < l; j = i++) {
                LatLng iPt = pols.get(i);
                double ix = iPt.latitude;
                double iy = iPt.longitude;
                LatLng jPt = pols.get(j);
                double jx = jPt.latitude;
                double jy = jPt.longitude;

                // An edge counts when it straddles the point's longitude and crosses at a smaller
                // latitude; an odd count leaves inside true.
                if (((iy < ty && jy >= ty) || (jy < ty && iy >= ty))
                        && (ix <= tx || jx <= tx)) {
                    if ((ix + (ty - iy) / (jy - iy) * (jx - ix)) < tx) {
                        inside = !inside;
                    }
                }
            }
        }
        return inside;
    }

}
