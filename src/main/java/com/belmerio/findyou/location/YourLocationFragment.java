/*
 * Hosts a Baidu map fragment that shows where a chosen phone number (the address) was last
 * located, using either a supplied Track or one loaded from stored or SMS tracks. setLocation
 * picks the address and track, then refresh clears the details panel, fills it from the track,
 * redraws the marker, fence and trail, notifies the host activity and checks for a geo-fence
 * warning. Map taps and double taps are routed to the fence operator's circle and polygon tools,
 * and a horizontal drag on the info panels snaps back and hands the direction to a listener.
 * Broadcast receivers registered in onActivityCreated feed command results, connectivity changes
 * and fence locations back in and are unregistered in onDestroy.
 */
package com.belmerio.findyou.location;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.belmerio.androidUtils.contacts.ContactUtils;
import com.belmerio.androidUtils.gps.LocationRecord;
import com.belmerio.androidUtils.network.ConnectivityCallback;
import com.belmerio.androidUtils.callback.ConnectivityReceiver;
import com.belmerio.androidUtils.phone.PhoneUtils;
import com.belmerio.findyou.R;
import com.belmerio.findyou.ads.AdBannerHelper;
import com.belmerio.findyou.command.CommandDeliveryReceiver;
import com.belmerio.findyou.command.CommandSentReceiver;
import com.belmerio.findyou.findme.FindMeActivity;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.geofence.CircleFenceTool;
import com.belmerio.findyou.geofence.CommandResultReceiver;
import com.belmerio.findyou.geofence.FenceDrawer;
import com.belmerio.findyou.geofence.GeoFence;
import com.belmerio.findyou.geofence.GeoFenceDrawer;
import com.belmerio.findyou.geofence.GeoFenceOperator;
import com.belmerio.findyou.geofence.GeoFencePoint;
import com.belmerio.findyou.geofence.LocationCaptureListener;
import com.belmerio.findyou.geofence.LocationCaptureReceiver;
import com.belmerio.findyou.guide.GuideActivity;
import com.belmerio.findyou.settings.MapPrefs;
import com.belmerio.findyou.track.Track;
import com.belmerio.findyou.track.TrackTimeComparator;
import com.belmerio.findyou.track.TrackUtils;
import com.belmerio.findyou.trail.TrailDrawer;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 地址和地点相关功能Fragment，封装地图相关操作。当前位置信息包括两个方面，当前(我的)地址及最新一次追踪记录构成的当前位置
 */
public class YourLocationFragment extends Fragment implements
        View.OnClickListener, View.OnTouchListener, BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMyLocationClickListener,
        BaiduMap.OnMapDoubleClickListener, ConnectivityCallback,
        LocationCaptureListener {
    static final String TAG = YourLocationFragment.class.getSimpleName();

    /**
     * Host activity callback told the final address, track and source at the end of every refresh;
     * onAttach fails with ClassCastException when the activity does not implement it.
     */
    private OnLocationChangedListener addressLocationListener;
    /**
     * Host activity callback for next and previous track, used by showNextTrack and
     * showPreviousTrack.
     */
    private OnLocationTurnedListener turnedListener;

    private MapView mapView;
    /**
     * Null until initMapArea runs; refreshMap re-creates the map area when it is null.
     */
    BaiduMap baiduMap;
    /**
     * The overlay for the located number, added by moveToMyLocation; onMarkerClick compares
     * against it to tell it apart from trail markers.
     */
    private Marker myMarker;
    /**
     * Main-thread handler used for every delayed step: the 500 ms map moves, the popup focus
     * retries and the fence locator callbacks.
     */
    private Handler handler = new Handler();

    private CommandSentReceiver smsSentReceiver;
    private CommandDeliveryReceiver smsDeliveryReceiver;
    private CommandResultReceiver emailSentReceiver;
    private ConnectivityReceiver connectivityReceiver;

    private LocationCaptureReceiver fenceLocationReceiver;

    private OnRequestOpenAddressSelectorListener addressSelectorListener;
    private OnRequestOpenTrackSelectorListener trackSelectorListener;

    /**
     * Distance in pixels a horizontal move must exceed before a touch on the info panels counts as
     * a drag.
     */
    private int touchSlop;
    /**
     * X position of the last ACTION_DOWN, the origin for both the drag distance and the left/right
     * decision on release.
     */
    private float touchStartX;
    /**
     * True from the first move past touchSlop until ACTION_UP, so small jitters after a drag
     * starts still move the view.
     */
    private boolean dragging;
    private View slidingView;

    /**
     * Created lazily on the fence menu item and set to null by setLocation when the address
     * changes; the map click handlers skip fence work while it is null.
     */
    GeoFenceOperator fenceControler;

    /**
     * Zoom and rotation applied by moveToMyLocation; read from MapPrefs at creation and again on
     * each resetDetails, so an unsaved zoom is dropped on refresh.
     */
    float zoomLevel;
    float rotation;

    private String address;
    private Track track;
    /**
     * Which source the track came from: findLatestTrack sets 1 for stored tracks and 2 for SMS
     * tracks, and refreshLocationInfo labels value 2 as SMS.
     */
    private int trackFrom;

    /**
     * Gates clearMap, the zoom buttons and moveToMyLocation, so none of them touch the map before
     * this is true.
     */
    boolean mapLoadSucceeded;

    TextView lngValue;
    TextView latValue;
    private TextView sourceTimeValue;
    private TextView receivedTimeValue;
    TextView radiusValue;
    TextView messageFromValue;
    TextView tipAddressValue;

    private TextView simpleTime;
    TextView simpleAddress;

    private TextView tipMessage;
    private TextView locationFailedMessage;
    private LinearLayout simpleInfoLayout;
    private LinearLayout locationDetailsInfo;
    private LinearLayout locationDetailsLayout;
    
    private RelativeLayout showAreaLayout;
    
    ImageView zoomInButton;
    ImageView zoomOutButton;
    private ImageView changeMapTypeButton;
    private ImageView locateMyButton;
    private ImageView showInfoButton;
    private ImageView showTrailButton;
    private ImageView saveMapPrefsButton;
    private ImageView inputAddressButton;
    private ImageView selectTrackButton;
    private ImageView authButton;

    private TextView warningTimeView;
    private TextView warningFenceIdView;
    private TextView warningNumberView;
    private TextView warningStatusView;
    private TextView warningTimesView;
    private View warningBoard;
    PopupWindow warningPopup;
    /**
     * Position of the marker from the last moveToMyLocation; showInfoWindow anchors the popup
     * here.
     */
    private LatLng targetLatLng;
    private View myMarkerView;

    private InfoWindow infoWindow;

    private View popInfoView;
    private TextView myNameView;
    private TextView mySourceTimeView;
    private TextView myLongitudeView;
    private TextView myLatitudeView;

    private LinearLayout radiusFrame;
    private View mapAreaView;

    private TrailDrawer trailPainter;
    /**
     * Remembered across refreshes so refreshMap redraws the trail in the same state the user left
     * it.
     */
    private boolean trailShown;

    private GeoCoder geoCoder = null;

    @Override
    public void onSuccess() {
        Log.d(TAG, "onNetworkReady");
        loadAd(getActivity());
    }

    @Override
    public void onFailure() {
        Log.d(TAG, "onNetworkFailed");
        Toast.makeText(getActivity(), R.string.network_failed,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps the current zoom, rotation and tilt and changes only the target, then hands the update
     * to a MoveToLatLngRunnable posted 500 ms later rather than moving at once.
     */
    public void moveMapTo(LatLng loc) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus())
                .target(loc).build());
        handler.postDelayed(new MoveToLatLngRunnable(this, mapStatusUpdate), 500);
    }

    @Override
    public void onLocationCaptured(LocationRecord loc) {
        fenceControler.getFenceLocator().onLocationChanged(loc, handler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        
        // Arguments are optional; without them address and track stay null and setLocation ends in
        // the no-address error tip.
        Bundle args = getArguments();
        if (args != null) {
            address = args.getString("cur_address_extra");
            track = (Track)args.getParcelable("cur_track_extra");
            trackFrom = args.getInt("cur_track_from");
            Log.d(TAG, "get arguments: addr=" + address + ", t=" + track
                    + ", from=" + trackFrom);
        }
        
        Activity activity = getActivity();

        ViewConfiguration configuration = ViewConfiguration.get(activity);
        touchSlop = configuration.getScaledTouchSlop();
        
        // Saved map preferences are the starting zoom and rotation for the first move to the
        // located number.
        zoomLevel = MapPrefs.getMapZoom(activity);
        rotation = MapPrefs.getMapRotate(activity);

        loadAd(activity);

        lngValue = (TextView)activity.findViewById(R.id.lng_value);
        latValue = (TextView)activity.findViewById(R.id.lat_value);
        sourceTimeValue = (TextView)activity.findViewById(R.id.source_time_value);
        receivedTimeValue = (TextView)activity.findViewById(R.id.received_time_value);
        radiusValue = (TextView)activity.findViewById(R.id.radius_value);
        messageFromValue = (TextView)activity.findViewById(R.id.message_from_value);
        tipAddressValue = (TextView)activity.findViewById(R.id.tip_address_value);
        tipMessage = (TextView)activity.findViewById(R.id.tip_message);
        locationFailedMessage = (TextView)activity.findViewById(R.id.location_failed_message);

        simpleInfoLayout = (LinearLayout)activity.findViewById(R.id.simple_info);
        simpleTime = (TextView)activity.findViewById(R.id.simple_time);
        simpleAddress = (TextView)activity.findViewById(R.id.simple_address);
        locationDetailsInfo = (LinearLayout)activity.findViewById(R.id.location_details_info);
        locationDetailsLayout = (LinearLayout)activity.findViewById(R.id.location_details);
        
        showAreaLayout = (RelativeLayout)activity.findViewById(R.id.show_area);
        radiusFrame = (LinearLayout)activity.findViewById(R.id.radius_frame);

        inputAddressButton = (ImageView)activity.findViewById(R.id.input_address);
        selectTrackButton = (ImageView)activity.findViewById(R.id.select_track);
        authButton = (ImageView)activity.findViewById(R.id.auth);
        
        // Only the two info panels get the touch listener; onTouch ignores every other view.
        simpleInfoLayout.setOnTouchListener(this);
        inputAddressButton.setOnClickListener(this);
        selectTrackButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        locationDetailsInfo.setOnTouchListener(this);

        initMyInfoView();
        initMapArea();
        initGeoCoder();
        initWarningBoard(activity);
        // Runs the first full refresh with the argument values, which may be null.
        setLocation(address, track, trackFrom);

        // Each receiver registered here has a matching unregisterReceiver in onDestroy, so these
        // five must stay in step.
        this.smsSentReceiver = new CommandSentReceiver();
        activity.registerReceiver(this.smsSentReceiver, new IntentFilter(
                "com.belmerio.findyou.command.SMS_CMD_SENT"));
        this.smsDeliveryReceiver = new CommandDeliveryReceiver();
        activity.registerReceiver(this.smsDeliveryReceiver, new IntentFilter(
                "com.belmerio.findyou.command.SMS_CMD_DELIVERY"));
        this.emailSentReceiver = new CommandResultReceiver();
        activity.registerReceiver(this.emailSentReceiver, new IntentFilter(
                "com.belmerio.findyou.command.EMAIL_CMD_SENT"));
        // The connectivity receiver calls back into onSuccess and onFailure on this fragment.
        this.connectivityReceiver = new ConnectivityReceiver();
        this.connectivityReceiver.setCallback(this);
        activity.registerReceiver(this.connectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        // The location receiver calls onLocationCaptured on this fragment for each captured fence
        // location.
        this.fenceLocationReceiver = new LocationCaptureReceiver();
        this.fenceLocationReceiver.setListener(this);
        activity.registerReceiver(this.fenceLocationReceiver, new IntentFilter(
                "fence_location_captured"));
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach");
        super.onAttach(activity);
        try {
            this.addressLocationListener = (OnLocationChangedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLocationChangedListener");
        }
        try {
            this.turnedListener = (OnLocationTurnedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLocationTurnedListener");
        }
        try {
            this.addressSelectorListener = (OnRequestOpenAddressSelectorListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " must implement OnRequestOpenAddressSelectorListener");
        }
        try {
            this.trackSelectorListener = (OnRequestOpenTrackSelectorListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                            + " must implement OnRequestOpenTrackSelectorListener");
        }
        // GuideActivity is needed for showGuide in refresh and getFullOffset in showWarningPopup.
        if (!(activity instanceof GuideActivity)) {
            throw new ClassCastException(activity.toString()
                    + " must be subclass of GuideActivity");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == inputAddressButton) {
            requestAddressSelector();
        } else if (view == selectTrackButton) {
            requestTrackSelector();
        } else if (view == authButton) {
            openFindMe();
        } else if (view == changeMapTypeButton) {
            toggleMapType();
        } else if (view == locateMyButton) {
            moveToMyLocation();
        } else if (view == showInfoButton) {
            toggleDetails();
        } else if (view == showTrailButton) {
            toggleTrail();
        } else if (view == saveMapPrefsButton) {
            saveMapPrefs();
        } else if (view == zoomInButton) {
            zoomIn(); 
        } else if (view == zoomOutButton) {
            zoomOut(); 
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Lets onOptionsItemSelected receive the fence menu action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_your_location,
                container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // 关闭定位图层
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        // The popup is only dismissed and dropped when showing; a hidden popup keeps its
        // reference.
        if (warningPopup != null && warningPopup.isShowing()) {
            warningPopup.dismiss();
            warningPopup = null;
        }
        geoCoder.destroy();
        geoCoder = null;
        getActivity().unregisterReceiver(this.smsSentReceiver);
        getActivity().unregisterReceiver(this.smsDeliveryReceiver);
        getActivity().unregisterReceiver(this.emailSentReceiver);
        getActivity().unregisterReceiver(this.connectivityReceiver);
        getActivity().unregisterReceiver(this.fenceLocationReceiver);
        super.onDestroy();
    }

    @Override
    public void onMapClick(LatLng point) {
        Log.d(TAG, "onMapClick");
        baiduMap.hideInfoWindow();
        if (fenceControler != null) {
            CircleFenceTool circleFenceTool = fenceControler.getCircleFenceTool();
            if (circleFenceTool != null) {
                // Centre picks also recentre the map on the tap; radius picks do not, so the
                // chosen centre stays in view.
                if (circleFenceTool.isSelectingCenter()) {
                    hideTip();
                    moveMapTo(point);
                    circleFenceTool.onCenterPicked(point);
                } else if (circleFenceTool.isSelectingRadius()) {
                    hideTip();
                    circleFenceTool.onRadiusPicked(point);
                }
            }
            
            // The polygon drawer is checked after the circle tool, so one tap can reach both if
            // both are waiting.
            FenceDrawer fenceDrawer = fenceControler.getFenceDrawer();
            if (fenceDrawer != null) {
                if (fenceDrawer.isCapturing()) {
                    hideTip();
                    moveMapTo(point);
                    fenceDrawer.addFirstPoint(point);
                } else if (fenceDrawer.isWaitingForPoint()) {
                    hideTip();
                    moveMapTo(point);
                    fenceDrawer.addNextPoint(point);
                }
            }
        }
    }

    @Override
    public void onMapDoubleClick(LatLng point) {
        baiduMap.hideInfoWindow();
        if (fenceControler != null) {
            FenceDrawer fenceDrawer = fenceControler.getFenceDrawer();
            if (fenceDrawer != null && fenceDrawer.isWaitingForPoint()) {
                hideTip();
                fenceDrawer.finishFence();
            }
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi point) {
        Log.d(TAG, "onMapPoiClick");
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == myMarker) {
            showInfoWindow();
        } else if (trailPainter != null) {
            trailPainter.showMarkerInfo(marker);
        }
        return true;
    }

    @Override
    public boolean onMyLocationClick() {
        showInfoWindow();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected");
        boolean handled = true;
        switch (item.getItemId()) {
        case R.id.action_fence:
            if (fenceControler != null) {
                fenceControler.release();
            } else {
                fenceControler = createGeoFenceOperator();
            }
            hideTip();
            fenceControler.start();
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        if (view == locationDetailsInfo || view == simpleInfoLayout) {
            handled = true;
            slidingView = view;
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The move result decides whether the event is consumed, so it is false until a
                // drag has started.
                handled = onTouchMove(view, event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(view, event);
                break;
            }
        }
        return handled;
    }

    private void bringMapAreaToFront() {
        // The map area is added to showAreaLayout after the info views, so it is raised explicitly
        // when a track is shown.
        mapAreaView.bringToFront();
    }

    /**
     * Removes every overlay and the location layer, but only once the map has loaded.
     */
    private void clearMap() {
        if (mapLoadSucceeded) {
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
        }
    }

    /**
     * Inflates a fresh marker view each call; the icon is the contact photo when the number has
     * one, else the contact name, else the raw number.
     */
    private void createMyMarkerView() {
        myMarkerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.my_marker, null);
        ImageView markerImg = (ImageView)myMarkerView.findViewById(R.id.marker_image);
        TextView markerTxt = (TextView)myMarkerView.findViewById(R.id.marker_text);
        String uri = getContactPhotoUri(getActivity(), address);
        Log.d(TAG, "photo uri: " + uri);
        if (uri != null) {
            markerImg.setImageURI(Uri.parse(uri));
            markerImg.setVisibility(View.VISIBLE);
        } else {
            String name = ContactUtils.getContactName(getActivity(), address);
            if (name != null) {
                markerTxt.setText(name);
            } else {
                markerTxt.setText(address);
            }
            markerTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every callback gets this fragment so the fence tools can report back to it; the operator is
     * bound to the address current at creation.
     */
    private GeoFenceOperator createGeoFenceOperator() {
        return new GeoFenceOperator(getActivity(), baiduMap, address)
                .setCircleCallback(new FenceCircleCallback(this))
                .setPolygonCallback(new FencePolygonCallback(this))
                .setSearchCallback(new FenceSearchCallback(this))
                .setDrawCallback(new FenceDrawCallback(this))
                .setDeleteCallback(new FenceDeleteCallback(this));
    }

    private void setTrailVisible(boolean trailShown) {
        // The button shows the action the next tap will take: a hide icon while the trail is
        // visible.
        int imgId = trailShown ? R.drawable.ic_trail_hide : R.drawable.ic_trail;
        showTrailButton.setImageResource(imgId);
        this.trailShown = trailShown;
        // The old trail is always cleared first, so showing it again redraws it for the current
        // address, track and source instead of stacking a second copy.
        if (trailPainter != null) {
            trailPainter.clear();
            baiduMap.hideInfoWindow();
        }
        if (!this.trailShown) {
            Log.d(TAG, "hide trail");
        } else {
            // The drawer is made once and afterwards only retargeted to the current address.
            if (trailPainter == null) {
                trailPainter = new TrailDrawer(getActivity(), address, baiduMap);
            } else {
                trailPainter.setTarget(address);
            }
            trailPainter.drawTrail(trackFrom, track);
        }
    }

    private void onTouchDown(View view, MotionEvent event) {
        // Records the start only; nothing moves until onTouchMove sees the finger pass touchSlop.
        touchStartX = event.getX();
    }

    /**
     * Moves the panel with the finger, at most 10 pixels either way; for example a 25 px drag
     * right gives a translation of 10 and a 4 px drag gives 4 once dragging has started.
     */
    private boolean onTouchMove(View view, MotionEvent event) {
        boolean handled = false;
        if (slidingView != null) {
            float distance = event.getX() - touchStartX;
            if (Math.abs(distance) > touchSlop) {
                dragging = true;
                // A copy of the event with its action changed to cancel is run back through
                // onTouch, keeping the pointer index from the original event.
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                        | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                onTouch(view, cancelEvent);
            }
            if (dragging) {
                final float maxD = 10;
                distance = distance > maxD ? maxD : distance;
                distance = distance < -maxD ? -maxD : distance;
                ViewHelper.setTranslationX(slidingView, distance);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Only a real drag animates: the panel slides back to 0 over 300 ms and the listener learns
     * the direction, negative distance meaning left.
     */
    private void onTouchUp(View view, MotionEvent event) {
        if (slidingView != null) {
            if (dragging) {
                boolean isToLeft = event.getX() - touchStartX < 0;
                ViewPropertyAnimator.animate(slidingView).translationX(0.0F)
                        .setDuration(300L)
                        .setListener(new SlideAnimationEndListener(this, isToLeft));
                // Cleared here so the next gesture starts as a tap until it passes touchSlop
                // again.
                dragging = false;
            }
        }
    }

    /**
     * Picks the marker background by speed band, checking the highest threshold first; for
     * example, with walking 2 and bike 6, a speed of 4 fails the rail, auto and bike tests, passes
     * the walking test and gets my_marker_bk_bg.
     */
    private void updateMarkerBackground(float speed) {
        // Does nothing until createMyMarkerView has built the view.
        if (myMarkerView != null) {
            final int walkSpeedTop = getActivity().getResources().getInteger(
                    R.integer.walking_top);
            final int bikeSpeedTop = getActivity().getResources().getInteger(
                    R.integer.bike_top);
            final int hiRailSpeedTop = getActivity().getResources().getInteger(
                    R.integer.hi_speed_rail_top);
            final int autoSpeedTop = getActivity().getResources().getInteger(
                    R.integer.auto_top);
            int id;
            if (speed > hiRailSpeedTop) {
                id = R.drawable.my_marker_pl_bg;
            } else if (speed > autoSpeedTop) {
                id = R.drawable.my_marker_hr_bg;
            } else if (speed > bikeSpeedTop) {
                id = R.drawable.my_marker_at_bg;
            } else if (speed > walkSpeedTop) {
                id = R.drawable.my_marker_bk_bg;
            } else {
                id = R.drawable.my_marker_nl_bg;
            }
            myMarkerView.findViewById(R.id.my_marker).setBackgroundResource(id);
        }
    }

    public boolean isDetailsVisible() {
        return locationDetailsInfo.getVisibility() == View.VISIBLE;
    }

    /**
     * Switches between normal and satellite; the button icon then shows the other type, and the
     * simple info text colours change to stay readable over the new map.
     */
    private void toggleMapType() {
        if (baiduMap != null) {
            int mapType = BaiduMap.MAP_TYPE_NORMAL;
            if (BaiduMap.MAP_TYPE_NORMAL == baiduMap.getMapType()) {
                mapType = BaiduMap.MAP_TYPE_SATELLITE;
                changeMapTypeButton.setImageResource(R.drawable.ic_action_map);
                simpleTime.setTextColor(getActivity().getResources()
                        .getColor(R.color.sal_map_text));
                simpleAddress.setTextColor(getActivity().getResources()
                        .getColor(R.color.sal_map_text));
            } else {
                changeMapTypeButton.setImageResource(R.drawable.ic_action_sal);
                simpleTime.setTextColor(getActivity().getResources()
                        .getColor(R.color.normal_map_text));
                simpleAddress.setTextColor(getActivity().getResources()
                        .getColor(R.color.normal_map_text));
            }
            baiduMap.setMapType(mapType);
        }
    }

    /**
     * Saves the live zoom and rotation, which are -1 when the map does not exist, and confirms
     * with a toast.
     */
    private void persistMapPrefs(String fileName) {
        float zoom = getMapZoom();
        float rotation = getMapRotation();
        MapPrefs.setMapZoom(getActivity(), zoom);
        MapPrefs.setMapRotate(getActivity(), rotation);
        Toast.makeText(getActivity(), R.string.save_map_pref_successful,
                Toast.LENGTH_SHORT).show();
    }

    private float getMapZoom() {
        float zoom = -1;
        if (baiduMap != null) {
            zoom = baiduMap.getMapStatus().zoom;
        }
        return zoom;
    }

    private float getMapRotation() {
        float rotation = -1;
        if (baiduMap != null) {
            rotation = baiduMap.getMapStatus().rotate;
        }
        return rotation;
    }

    private void loadAd(Activity activity) {
        RelativeLayout adLayout = (RelativeLayout)activity.findViewById(R.id.ad_layout);
        if (!"91".equals("mmy") && !"ha".equals("mmy")) {
            AdBannerHelper.addBanner(activity, adLayout);
        }
    }

    /**
     * Raises the zoom by one level and clamps to the map maximum; for example 19.5 with a maximum
     * of 20 becomes 20, not 20.5.
     */
    private void zoomIn() {
        if (baiduMap != null && mapLoadSucceeded) {
            float curZoom = baiduMap.getMapStatus().zoom;
            float newZoom = curZoom + 1;
            newZoom = newZoom > baiduMap.getMaxZoomLevel() ? baiduMap.getMaxZoomLevel() : newZoom;
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(newZoom);
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Lowers the zoom by one level and clamps to the map minimum, mirroring zoomIn.
     */
    private void zoomOut() {
        if (baiduMap != null && mapLoadSucceeded) {
            float curZoom = baiduMap.getMapStatus().zoom;
            float newZoom = curZoom - 1;
            newZoom = newZoom < baiduMap.getMinZoomLevel() ? baiduMap.getMinZoomLevel() : newZoom;
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(newZoom);
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Looks up a contact thumbnail by exact match of Phone.NUMBER against the number with country
     * codes stripped; it returns the first row's URI, or null when the query gives no cursor, no
     * row or an error.
     */
    public final static String getContactPhotoUri(Context context, String number) {
        String uriStr = null;
        String[] columns = new String[] { Phone.PHOTO_THUMBNAIL_URI, Phone.NUMBER };
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Phone.CONTENT_URI, columns, Phone.NUMBER
                + " = ?", new String[] { String.valueOf(PhoneUtils.stripCountryCodes(number)) }, null);
        if (cursor == null) {
            Log.d(TAG, "no contact found");
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                uriStr = cursor.getString(cursor
                        .getColumnIndex(Phone.PHOTO_THUMBNAIL_URI));
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return uriStr;
    }

    private Track findLatestTrack() {
        // Stored tracks win over SMS tracks; SMS tracks are only loaded when no stored track
        // exists for the address.
        List<Track> trackList = Track.loadAll(getActivity(), address);
        Track curTrack = null;
        if (!trackList.isEmpty()) {
            trackFrom = 1;
            Collections.sort(trackList, new TrackTimeComparator());
            // The result is the first element after sorting with TrackTimeComparator; if neither
            // source has tracks it returns null and trackFrom keeps its earlier value.
            curTrack = trackList.get(0);
        } else {
            trackList = TrackUtils.loadSmsTracks(getActivity(), address);
            if (!trackList.isEmpty()) {
                trackFrom = 2;
                Collections.sort(trackList, new TrackTimeComparator());
                curTrack = trackList.get(0);
            }
        }
        return curTrack;
    }

    private void hideTip() {
        setTipMessage(false, null);
    }

    /**
     * Hides the details panel only when it is visible, but always blanks the simple time and
     * address lines.
     */
    final void hideDetails() {
        if (isDetailsVisible()) {
            locationDetailsInfo.setVisibility(View.GONE);
            showInfoButton.setImageResource(R.drawable.ic_action_show_info);
        }    
        simpleTime.setText(null);
        simpleAddress.setText(null);
    }

    /**
     * Unlike showErrorTip this sets the normal text colour but leaves the background untouched,
     * and raises the tip above the map.
     */
    private void showTip(String message) {
        setTipMessage(true, message);
        tipMessage.setTextColor(getActivity().getResources().getColor(
                R.color.content_text));
        tipMessage.bringToFront();
    }

    /**
     * Built once; showWarningBoard refills these views each time a fence warning is shown.
     */
    private void initWarningBoard(Activity activity) {
        warningBoard = LayoutInflater.from(activity).inflate(
                R.layout.view_warning_board, null);
        warningBoard.setOnClickListener(new WarningBoardClickListener(this));
        warningTimeView = (TextView)warningBoard.findViewById(R.id.time);
        warningFenceIdView = (TextView)warningBoard.findViewById(R.id.fence_id);
        warningNumberView = (TextView)warningBoard.findViewById(R.id.number);
        warningStatusView = (TextView)warningBoard.findViewById(R.id.status);
        warningTimesView = (TextView)warningBoard.findViewById(R.id.times);
    }

    /**
     * Returns true only when the track yields a location that did not fail; in that case it starts
     * a reverse geocode whose result arrives later through GeocodeResultListener.
     */
    private boolean refreshLocationInfo() {
        boolean locationValid = false;
        LocationRecord curLoc = TrackUtils.toLocation(track);
        if (curLoc == null) {
            showErrorTip(getString(R.string.no_track_for_address));
        } else {
            Log.d(TAG, "loc=" + curLoc.toString());
            TrackUtils.setBackgroundColorByProvider(locationDetailsInfo,
                    curLoc.getProvider(), curLoc.isTot());
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String time = dateFormat.format(curLoc.getTime());
            sourceTimeValue.setText(time);
            Long rcvTime = track.getReceivedTime();
            // The received time fills both the details and the simple line; without it the simple
            // time stays blank from resetDetails.
            if (rcvTime != null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                time = dateFormat.format(rcvTime);
                if (trackFrom == 2) {
                    time += " (" + getString(R.string.sms) + ")";
                }
                receivedTimeValue.setText(time);
                simpleTime.setText(time);
            }
            // A failed fix swaps the coordinate rows for a message such as prefix (gps flag,
            // network flag), built from isGenerated and isEncrypted, and shows it as an error tip
            // too.
            if (curLoc.isLnf() || curLoc.isTot() || curLoc.isLff()) {
                StringBuilder msg = new StringBuilder();
                String prefix = null;
                if (curLoc.isLnf()) {
                    prefix = getString(R.string.location_not_found);
                } else if (curLoc.isTot()) {
                    prefix = getString(R.string.time_out);
                } else if (curLoc.isLff()) {
                    prefix = getString(R.string.location_fix_failed);
                }
                msg.append(prefix).append(" (");
                if (curLoc.isGenerated()) {
                    msg.append(getString(R.string.gps_enabled));
                } else {
                    msg.append(getString(R.string.gps_disabled));
                }
                msg.append(", ");
                if (curLoc.isEncrypted()) {
                    msg.append(getString(R.string.network_enabled));
                } else {
                    msg.append(getString(R.string.network_disabled));
                }
                msg.append(")");
                locationFailedMessage.setVisibility(View.VISIBLE);
                locationFailedMessage.setText(msg.toString());
                locationDetailsLayout.setVisibility(View.GONE);
                showErrorTip(msg.toString());
            } else {
                lngValue.setText(String.valueOf(curLoc.getLongitude()));
                latValue.setText(String.valueOf(curLoc.getLatitude()));
                // Tiny radii are hidden; for example 35.5 shows as "35.50" and 0.5 as ".50"
                // because the pattern has no integer digit, while 0.05 hides the row.
                if (curLoc.getRadius() > 0.1) {
                    DecimalFormat decimalFormat = new DecimalFormat(".00");
                    radiusValue.setText(decimalFormat.format(curLoc.getRadius()));
                    radiusFrame.setVisibility(View.VISIBLE);
                } else {
                    radiusFrame.setVisibility(View.GONE);
                }
                String messageFrom = null;
                if (LocationManager.GPS_PROVIDER.equals(curLoc.getProvider())) {
                    messageFrom = getString(R.string.gps);
                } else if (LocationManager.NETWORK_PROVIDER.equals(curLoc.getProvider())) {
                    // Network fixes name the operator code 0 to 3; any other code leaves the
                    // source blank.
                    switch (curLoc.getOperators()) {
                    case 0:
                        messageFrom = getString(R.string.unknown);
                        break;
                    case 1:
                        messageFrom = getString(R.string.china_mobile);
                        break;
                    case 2:
                        messageFrom = getString(R.string.china_unicom);
                        break;
                    case 3:
                        messageFrom = getString(R.string.china_telecom);
                        break;
                    default:
                        messageFrom = "";
                    }
                } else {
                    // Other providers are matched against fixed codes, and anything unmatched
                    // falls back to the unknown provider label.
                    messageFrom = "ccp".equals(curLoc.getProvider())
                            ? getString(R.string.cache_provider) :
                                "ofl".equals(curLoc.getProvider())
                            ? getString(R.string.offline_provider) :
                                "ofnf".equals(curLoc.getProvider())
                            ? getString(R.string.offline_network_failed_provider) :
                                "UN".equals(curLoc.getProvider())
                            ? getString(R.string.unknown_provider) :
                                getString(R.string.unknown_provider);
                }
                messageFromValue.setText(messageFrom);
                TrackUtils.setBackgroundColorByProvider(locationDetailsInfo,
                        curLoc.getProvider(), curLoc.isTot());
                LatLng loc = new LatLng(curLoc.getLatitude(), curLoc.getLongitude());
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(loc));
                
                locationValid = true;
            }
        }
        return locationValid;
    }

    private void showErrorTip(String message) {
        setTipMessage(true, message);
        tipMessage.setTextColor(getActivity().getResources().getColor(
                R.color.error_text));
        tipMessage.setBackgroundResource(R.color.warning_background);
    }

    private void setTipMessage(boolean visible, String message) {
        // Hiding also clears the text, so a later show never reuses an old message.
        tipMessage.setText(!visible ? null : message);
        tipMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters: moveToMyLocation clears every overlay, so the fence and trail must be drawn
     * after it or they would be erased.
     */
    private void refreshMap() {
        if (track != null) {
            bringMapAreaToFront();
            if (baiduMap == null) {
                initMapArea();
            }
            moveToMyLocation();
            drawGeoFence();
            setTrailVisible(trailShown);
        }
    }

    private void drawGeoFence() {
        // Negative fence ids mean the track has no fence to draw.
        int fenceId = track.getGeoFenceId();
        if (fenceId >= 0) {
            GeoFence fence = GeoFence.findById(getActivity(), fenceId);
            if (fence != null) {
                List<LatLng> points = GeoFencePoint.loadPoints(getActivity(), fenceId);
                // A circle needs at least its stored centre point; a polygon is drawn from all
                // stored points.
                if (fence.getType() == GeoFenceCommand.TYPE_CIRCLE) {
                    if (points.size() > 0) {
                        LatLng center = points.get(0);
                        CircleFenceTool.drawFenceOverlays(getActivity(), baiduMap, center,
                                fence.getRadius());
                    }
                } else if (fence.getType() == GeoFenceCommand.TYPE_POLYGON) {
                    GeoFenceDrawer.drawPolygon(getActivity(), baiduMap, points);
                }
            }
        }
    }

    /**
     * Returns the panel to a blank state before a refresh and reloads zoom and rotation from
     * preferences; re-applying the current visibility makes the simple and detail panels agree
     * again.
     */
    private void resetDetails() {
        hideTip();
        locationFailedMessage.setVisibility(View.GONE);
        locationDetailsLayout.setVisibility(View.VISIBLE);
        TrackUtils.setBackgroundColorByProvider(locationDetailsInfo, null, false);
        sourceTimeValue.setText(null);
        receivedTimeValue.setText(null);
        latValue.setText(null);
        lngValue.setText(null);
        radiusValue.setText(null);
        messageFromValue.setText(null);
        tipAddressValue.setText(null);
        simpleTime.setText(null);
        simpleAddress.setText(null);
        zoomLevel = MapPrefs.getMapZoom(getActivity());
        rotation = MapPrefs.getMapRotate(getActivity());
        setDetailsVisible(isDetailsVisible());
    }

    private void initGeoCoder() {
        // One geocoder serves the whole fragment; onDestroy releases it.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeocodeResultListener(this));
    }

    /**
     * Each call inflates and adds a new map area; the map listeners, including the loaded callback
     * that mapLoadSucceeded depends on, are attached here.
     */
    private void initMapArea() {
        mapAreaView = getActivity().getLayoutInflater().inflate(R.layout.map_area, null);
        showAreaLayout.addView(mapAreaView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        
        mapView = (MapView)mapAreaView.findViewById(R.id.bmaps_view);
        hideZoomControls();
        baiduMap = mapView.getMap();

        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMyLocationClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapDoubleClickListener(this);
        baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));

        baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
        
        changeMapTypeButton = (ImageView)mapAreaView.findViewById(R.id.change_map_type);
        // Each overlay button is raised so it stays clickable on top of the MapView.
        changeMapTypeButton.bringToFront();
        locateMyButton = (ImageView)mapAreaView.findViewById(R.id.loc_my_location);
        locateMyButton.bringToFront();
        showInfoButton = (ImageView)mapAreaView.findViewById(R.id.show_info);
        showInfoButton.bringToFront();
        showTrailButton = (ImageView)mapAreaView.findViewById(R.id.show_trail);
        showTrailButton.bringToFront();
        saveMapPrefsButton = (ImageView)mapAreaView.findViewById(R.id.save_map_prefs);
        saveMapPrefsButton.bringToFront();
        zoomInButton = (ImageView)mapAreaView.findViewById(R.id.zoom_in);
        zoomInButton.bringToFront();
        zoomOutButton = (ImageView)mapAreaView.findViewById(R.id.zoom_out);
        zoomOutButton.bringToFront();

        changeMapTypeButton.setOnClickListener(this);
        locateMyButton.setOnClickListener(this);
        showInfoButton.setOnClickListener(this);
        showTrailButton.setOnClickListener(this);
        saveMapPrefsButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
    }

    /**
     * Only direct children of the MapView are scanned, hiding the built-in zoom controls in favour
     * of the custom zoom buttons.
     */
    private void hideZoomControls() {
        if (mapView != null) {
            int count = mapView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mapView.getChildAt(i);
                if (view != null && view instanceof ZoomControls) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 移动我的位置到地图中心，找不到位置时，给出提示
     */
    final boolean moveToMyLocation() {
        // Requires a loaded map and a non-blank address; it wipes all overlays first, so callers
        // must redraw anything else afterwards.
        boolean located = false;
        if (mapLoadSucceeded && address != null
                && address.trim().length() != 0) {
            baiduMap.clear();
            baiduMap.setMyLocationEnabled(false);
            LocationRecord loc = TrackUtils.toLocation(track);
            // Only a location in the regular format gets a location layer and marker; otherwise a
            // toast reports that there is nothing to move to.
            if (loc != null && loc.isRegularFormat()) {
                baiduMap.setMyLocationEnabled(true);
                // GPS fixes use the default location icon and others the fixed_pos image.
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, loc.isGps()
                                ? null : BitmapDescriptorFactory.fromResource(R.drawable.fixed_pos)));

                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(loc.getRadius())
                        .direction(loc.isGps() ? loc.getDirection() : 100)
                        .latitude(loc.getLatitude())
                        .longitude(loc.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locData);

                targetLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                createMyMarkerView();
                updateMarkerBackground(loc.getSpeed());
                // The marker image is the inflated view captured as a bitmap, drawn above default
                // overlays by zIndex 1.
                MarkerOptions markerOptions = new MarkerOptions()
                    .position(targetLatLng)
                    .icon(BitmapDescriptorFactory.fromView(myMarkerView))
                    .zIndex(1)
                    .anchor(0, -(int)(myMarkerView.getHeight() / 2.0F));

                myMarker = (Marker)baiduMap.addOverlay(markerOptions);
                
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus())
                        .zoom(zoomLevel)
                        .target(targetLatLng)
                        .rotate(rotation)
                        .build());
                
                // The camera move to the marker with the preferred zoom and rotation is posted 500
                // ms later through MoveMapRunnable.
                handler.postDelayed(new MoveMapRunnable(this, mapStatusUpdate), 500);
                
                located = true;
            } else {
                Toast.makeText(getActivity(), R.string.no_loc_to_move,
                        Toast.LENGTH_SHORT).show();
            }
        }
        return located;
    }

    private void showInfoWindow() {
        // Fills the popup first, then places it above the marker by the marker view's height, or
        // at the point itself when no marker view exists.
        refreshMyInfoView();
        infoWindow = new InfoWindow(popInfoView, targetLatLng,
                myMarkerView != null ? -myMarkerView.getHeight() : 0);
        baiduMap.showInfoWindow(infoWindow);
    }

    private void initMyInfoView() {
        popInfoView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwin_my_info, null);
        myNameView = (TextView)popInfoView.findViewById(R.id.my_name);
        mySourceTimeView = (TextView)popInfoView.findViewById(R.id.my_source_time);
        myLongitudeView = (TextView)popInfoView.findViewById(R.id.my_longitude);
        myLatitudeView = (TextView)popInfoView.findViewById(R.id.my_latitude);
    }

    private String getDisplayName() {
        // A known contact shows as name plus number, for example "Mom [5551234]"; otherwise the
        // bare number.
        String name = ContactUtils.getContactName(getActivity(), address);
        if (name != null) {
            StringBuffer nameBuf = new StringBuffer(64);
            nameBuf.append(name);
            nameBuf.append(" [").append(address).append("]");
            name = nameBuf.toString();
        } else {
            name = address;
        }
        return name;
    }

    private String getSourceTimeText() {
        // Assumes the track converts to a location; the time may still be null, giving null text.
        Long timeMillis = TrackUtils.toLocation(track).getTime();
        String time = null;
        if (timeMillis != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            time = dateFormat.format(timeMillis);
        }
        return time;
    }

    private void refreshMyInfoView() {
        // Skips a blank address; otherwise it expects the track to convert to a location, since
        // the coordinates are read without a check.
        if (address != null && address.trim().length() != 0) {
            myNameView.setText(getDisplayName());
            mySourceTimeView.setText(getSourceTimeText());
            LocationRecord loc = TrackUtils.toLocation(track);
            myLongitudeView.setText(String.valueOf(loc.getLongitude()));
            myLatitudeView.setText(String.valueOf(loc.getLatitude()));
            TrackUtils.setBackgroundColorByProvider(myNameView, loc.getProvider(), loc.isTot());
        }
    }

    private void requestAddressSelector() {
        if (addressSelectorListener != null) {
            addressSelectorListener.onRequestOpenAddressSelector();
        }
    }

    private void requestTrackSelector() {
        // Without a track there is nothing to choose from, so the user gets a toast instead of the
        // selector.
        if (track == null) {
            Toast.makeText(getActivity(), R.string.no_track_to_show,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (trackSelectorListener != null) {
                trackSelectorListener.onRequestOpenTrackSelector();
            }
        }
    }

    private void openFindMe() {
        Intent intent = new Intent(getActivity(), FindMeActivity.class);
        getActivity().startActivity(intent);
    }

    final void showWarningPopup(Activity activity) {
        // The popup cannot be anchored before the window has focus, so it retries through
        // WindowFocusRetryRunnable every 500 ms until it does.
        if (activity.hasWindowFocus()) {
            warningPopup.showAsDropDown(activity.getWindow().getDecorView(), 0,
                    ((GuideActivity)activity).getFullOffset());
        } else {
            Log.d(TAG, "waiting for window focused");
            handler.postDelayed(new WindowFocusRetryRunnable(this, activity), 500);
        }
    }

    private void showWarningBoard(Activity activity) {
        Log.d(TAG, "showWarningBoard");
        // Called only after checkWarning finds the fence, so the fence lookup is expected to
        // succeed here.
        GeoFence fence = GeoFence.findById(activity, track.getGeoFenceId());
        LocationRecord loc = TrackUtils.toLocation(track);
        String fenceId = fence.getName();
        String number = track.getNumber();
        // The board is shown only when both the fence name and the track number exist; the number
        // is replaced by the contact name when one is known.
        if (fenceId != null && number != null) {
            String contactName = ContactUtils.getContactName(activity, number);
            if (contactName != null) {
                number = contactName;
            }
            String status;
            int color;
            if (track.getStatus() == GeoFenceCommand.STATUS_ENTRY) {
                status = getString(R.string.geo_fence_entry);
                color = R.color.warning_board_entry_background;
            } else {
                status = getString(R.string.geo_fence_exit);
                color = R.color.warning_board_exit_background;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = dateFormat.format(loc.getTime());
            int times = track.getTimes();
            warningTimeView.setText(time);
            warningFenceIdView.setText(fenceId);
            warningNumberView.setText(number);
            warningStatusView.setText(status);
            warningTimesView.setText(String.valueOf(times));
            warningBoard.setBackgroundResource(color);
            // The popup is created once at full display size and reused; focusable with a
            // background so outside touches and back can dismiss it.
            if (warningPopup == null) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                warningPopup = new PopupWindow(warningBoard, display.getWidth(),
                        display.getHeight());
                warningPopup.setBackgroundDrawable(new BitmapDrawable());
                warningPopup.setFocusable(true);
            }
            if (!warningPopup.isShowing()) {
                showWarningPopup(activity);
            }
        }
    }

    /**
     * Shows the warning board whenever the current track names a fence that still exists, which
     * happens on every refresh.
     */
    private void checkWarning() {
        Log.d(TAG, "checkWarning");
        if (track != null) {
            int fenceId = track.getGeoFenceId();
            GeoFence fence = GeoFence.findById(getActivity(), fenceId);
            Log.d(TAG, "fence: " + fence);
            if (fence != null) {
                showWarningBoard(getActivity());
            }
        }
    }

    public void toggleTrail() {
        setTrailVisible(!isTrailShown());
    }

    public boolean isTrailShown() {
        return trailShown;
    }

    public void saveMapPrefs() {
        persistMapPrefs("FindYouPrefs.xml");
    }

    public void toggleDetails() {
        setDetailsVisible(!isDetailsVisible());
    }

    final void showNextTrack() {
        Log.d(TAG, "showNext");
        turnedListener.onNextTrack();
    }

    final void showPreviousTrack() {
        Log.d(TAG, "showLast");
        turnedListener.onPreviousTrack();
    }

    /**
     * Rebuilds everything for the current address and track; a null address also clears the track,
     * and the listener always hears the final values before the warning check.
     */
    public void refresh() {
        Log.d(TAG, "refresh, addr=" + address + ", t=" + track + ", from="
                + trackFrom);
        resetDetails();
        if (address != null) {
            refreshLocationInfo();
            refreshMap();
            ((GuideActivity)getActivity()).showGuide(
                    R.drawable.guide_your_location_map, "your_location_map", isDetailsVisible());
        } else {
            track = null;
            showErrorTip(getString(R.string.no_address_provided));
        }
        addressLocationListener.onLocationChanged(address, track, trackFrom);
        checkWarning();
    }

    public void setDetailsVisible(boolean showDetails) {
        // The details panel and simple info line are exclusive; asking for details without a track
        // only shows a toast and changes nothing.
        int detailsVisibility = View.GONE, simpleInfoVisibility = View.VISIBLE;
        if (showDetails && track == null) {
            Toast.makeText(getActivity(), R.string.no_track_for_address,
                    Toast.LENGTH_SHORT).show();
        } else {
            int imgId;
            if (showDetails) {
                imgId = R.drawable.ic_action_hide_info;
                detailsVisibility = View.VISIBLE;
                simpleInfoVisibility = View.GONE;
            } else {
                imgId = R.drawable.ic_action_show_info;
            }
            showInfoButton.setImageResource(imgId);
            locationDetailsInfo.setVisibility(detailsVisibility);
            simpleInfoLayout.setVisibility(simpleInfoVisibility);
        }
    }

    /**
     * A null address keeps the current one: the given track is used, or the newest found for the
     * current address; with no current address the track is left as it was and refresh then
     * reports no address.
     */
    public void setLocation(String address, Track track, int trackFrom) {
        this.trackFrom = trackFrom;
        if (address == null) {
            if (this.address != null) {
                if (track == null) {
                    this.track = findLatestTrack();
                } else {
                    this.track = track;
                }
            }
        } else {
            // Changing to a different number wipes the map so overlays for the old number do not
            // remain.
            if (this.address != null && !this.address.equals(address)) {
                clearMap();
                // The fence operator sends to the number it was made with.
                fenceControler = null;
            }
            this.address = address;
            // Without a given track, findLatestTrack fills it and also overwrites the trackFrom
            // just stored.
            if (track == null) {
                this.track = findLatestTrack();
            } else {
                this.track = track;
            }
        }
        refresh();
    }
}
