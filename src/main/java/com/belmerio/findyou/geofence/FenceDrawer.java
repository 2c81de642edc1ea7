/*
 * Builds a polygon fence on a Baidu map one tap at a time. startDrawing sets capturing, so
 * addFirstPoint takes one point; each stored point is drawn and followed by a point dialog whose
 * handlers call waitForNextPoint (which arms addNextPoint), undo the last point, or abandon. Once
 * at least three points exist, finishFence draws the polygon and offers naming, which ends in
 * createFence storing the fence and its ordered points.
 */
package com.belmerio.findyou.geofence;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.belmerio.findyou.FindYouApplication;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.geofence.capture.CreateFenceDialog;
import com.belmerio.findyou.geofence.capture.PointFinishDialog;
import com.belmerio.findyou.geofence.capture.PointSelectDialog;
import com.belmerio.findyou.location.MapAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏折点绘制器。
 * 从折点绘制到折点的封装。
 */
public class FenceDrawer {

  Context context;
  BaiduMap map;

  /**
   * Set by startDrawing and cleared by the first addFirstPoint or by waitForNextPoint; while it is
   * false, addFirstPoint ignores its input.
   */
  private boolean capturing;
  /**
   * Set by waitForNextPoint and cleared by addNextPoint or finishFence, so each prompt takes
   * exactly one point.
   */
  private boolean waitingForPoint;

  /**
   * Points in the order they were picked. The handlers in this package change the list directly:
   * undo removes the last point and abandon clears them all.
   */
  List<LatLng> points;

  private DrawerStartCallback startListener;
  private DrawerNextCallback nextListener;

  /**
   * 构造预定义一些实例变量。
   *
   * @param c 上下文
   * @param m 百度地图
   */
  public FenceDrawer(Context c, BaiduMap m) {
    context = c;
    map = m;
    points = new ArrayList<LatLng>();
  }

  /**
   * 初始绘制点到地图中。
   * 第一个折点显示为一个点，之后的连成一条线。
   *
   * @param c 上下文
   * @param m 百度地图
   * @param pnts 经纬度点集合
   */
  public static final void drawPoints(Context c, BaiduMap m, List<LatLng> pnts) {
    if (c == null || m == null || pnts == null) {
      return;
    }
    // Only adds overlays, never removes them; the undo and reselect handlers clear the map before
    // redrawing.
    int l = pnts.size();
    if (l >= 1) {
      DotOptions dotOpt = new DotOptions().center(pnts.get(0))
              .radius(c.getResources().getInteger(R.integer.geometry_dot_width))
              .color(c.getResources().getColor(R.color.draft_line_color));
      m.addOverlay(dotOpt);
    }
    // With three points the result is a dot at the first point plus an open line through all
    // three; the line is not closed back to the start.
    if (l > 1) {
      PolylineOptions lineOpt = new PolylineOptions().points(pnts)
              .color(c.getResources().getColor(R.color.draft_line_color))
              .width(c.getResources().getInteger(R.integer.geometry_line_width))
              .zIndex(3);
      m.addOverlay(lineOpt);
    }
  }

  /**
   * 创建电子围栏。
   *
   * @see com.belmerio.findyou.geofence.GeoFence
   * @see com.belmerio.findyou.geofence.GeoFencePoint
   *
   * @param fenceName 名字
   * @param pnts 经纬度点集合
   * @return 当创建成功时，返回true，否则返回false
   */
  final boolean createFence(String fenceName, List<LatLng> pnts) {
    // Fewer than three points cannot form a polygon, so nothing is saved.
    if (fenceName == null || pnts == null || pnts.size() < 3) {
      return false;
    }
    GeoFence gf = new GeoFence();
    gf.setName(fenceName);
    gf.setType(GeoFenceCommand.TYPE_POLYGON);
    boolean saved = gf.save(context);
    if (saved) {
      // The fence is read back by name to get the id that each point row needs.
      gf = GeoFence.findByName(context, fenceName);
      int idx = 0;
      for (LatLng pt : pnts) {
        GeoFencePoint gfpt = new GeoFencePoint();
        gfpt.setLatitude(pt.latitude);
        gfpt.setLongitude(pt.longitude);
        // Order is the point's index in pnts, starting at 0; for example, the third point gets 2.
        gfpt.setOrder(idx);
        gfpt.setFenceId(gf.getId());
        saved = gfpt.save(context);
        if (!saved) {
          // The fence row goes, and the points already stored go with it.
          gf.delete(context);
          Toast.makeText(context, R.string.create_fence_failed, Toast.LENGTH_LONG)
                  .show();
          return false;
        }
        idx++;
      }
    } else {
      Toast.makeText(context, R.string.create_fence_failed, Toast.LENGTH_LONG)
              .show();
      return false;
    }
    return true;
  }

  /**
   * 清空地图已绘制的覆盖物，并再根据参数点集合绘制新的围栏。
   *
   * @param c 上下文
   * @param m 百度地图
   * @param pnts 经纬度点集合
   * @return 围栏覆盖物
   */
  public static final Overlay clearAndDraw(Context c, BaiduMap m,
          List<LatLng> pnts) {
    Overlay o = null;
    // With a null argument or fewer than three points, the map keeps its overlays and null is
    // returned.
    if (c != null && m != null && pnts != null && pnts.size() > 2) {
      m.clear();
      o = GeoFenceDrawer.drawPolygon(c, m, pnts);
    }
    return o;
  }

  /**
   * 对话框询问是否需要下一个折点，
   * 以及放弃、回退的功能。
   *
   * @param fir 当前折点位置
   */
  private void requestLocation(LatLng fir) {
    // The dialog routes its choices: next calls waitForNextPoint, abandon clears all points, and
    // reselect undoes the last point.
    PointSelectDialog d = new PointSelectDialog(context);
    d.setNextPointListener(new FenceDrawerNextListener(this))
            .setAbandonListener(new ClearPointsHandler(this))
            .setReselectPointListener(new UndoPointHandler(this))
            .show();
  }

  /**
   * 选择点完成后，显示围栏相关操作选项对话框。
   * 有创建、放弃、重选折点功能。
   */
  private void showFenceOptions() {
    // Finish clears the map and opens naming, abandon clears everything, and reselect redraws the
    // kept points and resumes picking.
    PointFinishDialog d = new PointFinishDialog(context);
    d.setFinishListener(new ResetFenceHandler(this))
            .setAbandonListener(new ClearAllHandler(this))
            .setReselectPointListener(new UndoOrResetHandler(this))
            .show();
  }

  /**
   * 显示围栏命名对话框。
   * 围栏名字不能与已经存在的相同。
   */
  final void showFenceNaming() {
    CreateFenceDialog d = new CreateFenceDialog(context);
    d.setValidator(new FenceNameHandler(this))
            .setCancelListener(new EmptyFenceHandler(this))
            .show();
  }

  /**
   * 开始绘制时通知应用。
   */
  private void lockApp() {
    // The cast throws unless the application object is a FindYouApplication; unlockApp reverses
    // this call.
    FindYouApplication app = (FindYouApplication) context.getApplicationContext();
    app.markInitialized();
  }

  /**
   * 绘制结束时通知应用。
   */
  final void unlockApp() {
    FindYouApplication app = (FindYouApplication) context.getApplicationContext();
    app.markUninitialized();
  }

  /**
   * 记录并显示第一折点位置。
   *
   * @param ll 当前坐标
   */
  public void addFirstPoint(LatLng ll) {
    // Only the first call after startDrawing is taken; later calls are ignored until capturing is
    // set again.
    if (capturing) {
      capturing = false;
      points.add(ll);
      FenceDrawer.drawPoints(context, map, points);
      requestLocation(ll);
    }
  }

  public void setNextListener(DrawerNextCallback callback) {
    nextListener = callback;
  }

  public void setStartListener(DrawerStartCallback callback) {
    startListener = callback;
  }

  public boolean isCapturing() {
    return capturing;
  }

  /**
   * 下一位置折点绘制确认。
   *
   * @see com.belmerio.findyou.geofence.FenceDrawer#waitForNextPoint
   *
   * @param ll 当前坐标
   */
  public void addNextPoint(LatLng ll) {
    // Takes one point per waitForNextPoint; for example, two taps after one prompt add only the
    // first.
    if (waitingForPoint) {
      waitingForPoint = false;
      points.add(ll);
      FenceDrawer.drawPoints(context, map, points);
      requestLocation(ll);
    }
  }

  public boolean isWaitingForPoint() {
    return waitingForPoint;
  }

  /**
   * 清空当前地图状态。
   * 提示用户选择第一折点位置。
   */
  public void startDrawing() {
    lockApp();
    if (startListener != null) {
      startListener.onStart(this);
    }
    // The start callback has already run at this point, before capturing is set and the map is
    // cleared.
    capturing = true;
    map.clear();
    map.setMyLocationEnabled(false);
    Toast.makeText(context, R.string.pls_position_first_point, Toast.LENGTH_SHORT)
            .show();
  }

  /**
   * 等待下一个折点到来。
   * 先通知监听器，再提示用户选择下一个折点。
   */
  public void waitForNextPoint() {
    if (nextListener != null) {
      nextListener.onNext(this);
    }
    // Clearing capturing stops addFirstPoint, so only addNextPoint accepts the coming point.
    capturing = false;
    waitingForPoint = true;
    Toast.makeText(context, R.string.pls_position_next_point, Toast.LENGTH_SHORT)
            .show();
  }

  /**
   * 完成折点选择，绘制多边形并显示围栏操作选项。
   */
  public void finishFence() {
    // This check comes before the flag is cleared, so a finish with too few points leaves
    // waitingForPoint set and picking can go on.
    if (points == null || points.size() < 3) {
      Toast.makeText(context, R.string.less_point_to_make_polygon_fence,
              Toast.LENGTH_SHORT).show();
      return;
    }
    // A second finish call without a new prompt does nothing.
    if (waitingForPoint) {
      waitingForPoint = false;
      Handler h = new Handler();
      // new Handler() binds to the calling thread, which must have a Looper.
      MapAnimator.animateTo(h, map, points.get(0));
      clearAndDraw(context, map, points);
      showFenceOptions();
    }
  }

}
