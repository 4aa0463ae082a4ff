/*
 * Picks a battery icon from the charge level and the charging flag and sets it on the given
 * ImageView. There are seven level ranges, each with a charging and a non-charging drawable, and
 * the method keeps no state of its own.
 */
package com.zalratec.lockscreen.locker.helper;

import android.widget.ImageView;

import com.lockscreen.kpop.R;

public class BatteryIconHelper {

    // Chuyển đổi phần trăm pin thành icon tương ứng
    public static void setBatteryIcon(ImageView imageView, int level, boolean isCharging) {
        if (level <= 20) {
            if (isCharging) {
                imageView.setImageResource(R.drawable.ic_battery_charging_20_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_battery_20_24dp);
            }
        } else if (level <= 30) {
            if (isCharging) {
                imageView.setImageResource(R.drawable.ic_battery_charging_30_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_battery_30_24dp);
            }
        } else if (level <= 50) {
            if (isCharging) {
                imageView.setImageResource(R.drawable.ic_battery_charging_50_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_battery_50_24dp);
            }
        } else if (level <= 60) {
            if (isCharging) {
                imageView.setImageResource(R.drawable.ic_battery_charging_60_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_battery_60_24dp);
            }
        } else if (level <= 80) {
            if (isCharging) {
                imageView.setImageResource(R.drawable.ic_battery_charging_80_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_battery_80_24dp);
            }
        } else if (level < 100) {
            if (isCharging) {
                imageView.setImageResource(R.drawable.ic_battery_charging_90_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_battery_90_24dp);
            }
        } else {
            if (isCharging) {
                imageView.setImageResource(R.drawable.ic_battery_charging_full_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_battery_full_24dp);
            }
        }
    }

}
