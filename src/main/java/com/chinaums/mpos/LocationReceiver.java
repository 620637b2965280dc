/*
 * Keeps the latest location fix from the Baidu location service and logs its details. Only GPS or
 * network fixes are accepted; a null report or any other fix type replaces the stored value with a
 * fresh empty BDLocation. Because of this, getLocation never returns null.
 */
package com.chinaums.mpos;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {

    /**
     * Starts as an empty location, so callers can read it before the first report arrives.
     */
    private BDLocation location = new BDLocation();

    public BDLocation getLocation() {
        return location;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            this.location = new BDLocation();
        }
        else {
            int errCode = location.getLocType();
            if (errCode == BDLocation.TypeGpsLocation
                    || errCode == BDLocation.TypeNetWorkLocation)
            {
                this.location = location;
                AppLogger.info("收到定位通知:");
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                // GPS fixes log speed and satellite count, while network fixes log the address
                // string instead.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                }
                else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                }
                AppLogger.info(sb.toString());
            }
            else {
                // Failed or unsupported fix types discard the previous location rather than keep a
                // stale one.
                this.location = new BDLocation();
            }
        }
    }

}
