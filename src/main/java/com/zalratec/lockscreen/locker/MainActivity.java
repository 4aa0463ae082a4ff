/*
 * Runs the settings screen for the lock screen, with switches for the lock screen and the click
 * sound and buttons for the password, wallpaper and more apps. On creation it makes sure an ad
 * manager exists, restores both switches from AppPreferences, and opens SetPasswordActivity when
 * the RESET_PASS extra is set or no password is stored. Tapping the lock switch runs
 * handleLockSwitch, which checks permissions and overlay access. The switch's checked-change
 * listener, onLockSwitchChanged, saves KEY_ENABLE_LOCK_SCREEN and starts or stops
 * LockScreenService. On Android 13+ the service is started only from the notification-permission
 * result callback.
 */
package com.zalratec.lockscreen.locker;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.bsoft.core.AdHelper;
import com.bsoft.core.AppUtils;
import com.bsoft.core.NativeAd;
import com.bsoft.core.adv2.AdManager;
import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.activity.SetPasswordActivity;
import com.zalratec.lockscreen.locker.activity.WallpaperActivity;
import com.zalratec.lockscreen.locker.receiver.LockScreenService;
import com.zalratec.lockscreen.locker.sounds.SoundPlayer;
import permission.PermissionUtils;
import prefs.AppPreferences;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PermissionUtils.PermissionCallback {

    private static final int REQUEST_SET_PASSWORD = 2900;
    private static final int REQUEST_OVERLAY_PERMISSION = 10001;

    private SwitchCompat lockSwitch = null;
    private SwitchCompat soundSwitch = null;

    private SoundPlayer soundPlayer = null;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; the callback then starts LockScreenService.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> startLockService(granted));

    /**
     * Inflates the native ad layout into the ad_view container and starts loading it.
     */
    private void loadNativeAd() {
        new NativeAd.NativeAdBuilder(this)
                .container(findViewById(R.id.ad_view))
                .layout(R.layout.layout_ad_native)
                .adId(getString(R.string.ad_native_advanced_id))
                .build()
                .load();
    }

    private AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_n2);

        new StartupHelper(this).start();

        // The ad manager is a singleton, so it is built only when none exists yet, with the same
        // settings MyApplication.initAds uses.
        if (AdManager.getInstance() == null) {
            new AdManager.AdBuilder(getApplication())
                    .setTestMode(BuildConfig.DEBUG)
                    .setFullAdId(getString(R.string.full_ad_id))
                    .setNativeAdId(getString(R.string.ad_native_advanced_id))
                    .setRefreshInterval(20)
                    .create();
        }
        AdManager.getInstance().show();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        findViewById(R.id.btn_enable_ls).setOnClickListener(this);
        findViewById(R.id.btn_change_pass).setOnClickListener(this);
        findViewById(R.id.btn_wallpaper).setOnClickListener(this);
        findViewById(R.id.btn_moreapp).setOnClickListener(this);
        findViewById(R.id.btn_enable_sound).setOnClickListener(this);

        lockSwitch = findViewById(R.id.my_switch);
        lockSwitch.setOnClickListener(this);
        lockSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onLockSwitchChanged(buttonView, isChecked));

        // The checked-change listener is already attached, so restoring true here runs
        // onLockSwitchChanged, which saves the flag again and starts the service or asks for
        // notification permission. Restoring false on a fresh switch changes nothing and fires no
        // callback.
        boolean enableLS = AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false);
        lockSwitch.setChecked(enableLS);

        soundSwitch = findViewById(R.id.my_switch_sound);
        boolean enableSound = AppPreferences.getInstance().getBoolean("KEY_ENABLE_SOUND", true);
        soundSwitch.setChecked(enableSound);

        // The helper gets finish as its callback, so onBackPressed closes the activity through it.
        adHelper = new AdHelper.AdHelperBuilder(this, getString(R.string.ad_native_advanced_id), this::finish)
                .setShowFullAd(false)
                .setShowNative(false)
                .build();

        // Check Reset Pass
        Intent intent = getIntent();
        boolean resetPass = intent.getBooleanExtra("RESET_PASS", false);
        if (resetPass) {
            openSetPassword(false);
        } else {
            String password = AppPreferences.getInstance().getString("KEY_LS_PASSWORD", null);
            if (password == null) {
                openSetPassword(true);
            }
        }

        soundPlayer = new SoundPlayer(this);
        loadNativeAd();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the ad helper instead of super.onBackPressed.
        adHelper.handleBack();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // soundPlayer is only assigned near the end of onCreate, hence the null check before
        // disposing it.
        if (soundPlayer != null) {
            soundPlayer.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the switch with the stored flag after returning from other screens such as
        // password setup or the overlay settings page.
        boolean enableLS = AppPreferences.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false);
        if (lockSwitch != null) {
            lockSwitch.setChecked(enableLS);
        }
    }

    @Override
    public void onClick(View v) {
        // Every handled click plays the click sound first.
        soundPlayer.play();
        switch (v.getId()) {
            case R.id.btn_enable_sound:
                // Flips the stored value and the switch together; the default is true, so the
                // first tap on a fresh install turns the sound off.
                boolean enableSound = AppPreferences.getInstance().getBoolean("KEY_ENABLE_SOUND", true);
                soundSwitch.setChecked(!enableSound);
                AppPreferences.getInstance().putBoolean("KEY_ENABLE_SOUND", !enableSound);
                break;

            // Tapping the lock screen row acts like tapping its switch
            case R.id.btn_enable_ls:
            // For the switch itself, the toggle and its checked-change callback have already run
            // when this handler is reached.
            case R.id.my_switch:
                handleLockSwitch();
                break;

            case R.id.btn_change_pass:
                openSetPassword(false);
                break;

            case R.id.btn_wallpaper:
                openWallpaper();
                break;

            case R.id.btn_moreapp:
                showMoreApps();
                break;
        }
    }

    /**
     * Both guards return without touching the preference or the service: a null or empty password,
     * or missing overlay permission on Android 6+, leaves the stored flag as it was.
     */
    private void onLockSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        String pass = AppPreferences.getInstance().getString("KEY_LS_PASSWORD", null);
        if (TextUtils.isEmpty(pass)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.getApplicationContext())) {
            return;
        }

        if (isChecked) {
            AppPreferences.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                startService(new Intent(MainActivity.this.getApplicationContext(), LockScreenService.class));
            }
        } else {
            AppPreferences.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", false);
            stopService(new Intent(MainActivity.this.getApplicationContext(), LockScreenService.class));
        }
    }

    /**
     * The password check runs only when PermissionUtils reports its permissions granted and
     * overlay access is present. Without overlay access the switch is unchecked, but
     * onLockSwitchChanged returns early, so the stored flag stays unchanged before the settings
     * page opens.
     */
    private void handleLockSwitch() {
        boolean isPermissionGranted = PermissionUtils.checkAndRequest(this, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            lockSwitch.setChecked(false);
            requestOverlayPermission();
        } else if (isPermissionGranted) {
            checkPasswordSet();
        }
    }

    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // The "package:" URI opens the overlay settings page for this app only.
                startActivityForResult(
                        new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())),
                        REQUEST_OVERLAY_PERMISSION);
            }
        }
    }

    private void openWallpaper() {
        Intent intent = new Intent(this, WallpaperActivity.class);
        startActivity(intent);
    }

    /**
     * needStartService is true when no password exists yet and false when an existing password is
     * reset or changed.
     */
    private void openSetPassword(boolean needStartService) {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("KEY_NEED_START_SERVICE", needStartService);
        startActivityForResult(intent, REQUEST_SET_PASSWORD);
    }

    @Override
    public void onResultCode(int resultCode) {
    }

    private void checkPasswordSet() {
        String pass = AppPreferences.getInstance().getString("KEY_LS_PASSWORD", null);
        // Only a null value opens password setup here; an empty stored string does not.
        if (pass == null) {
            openSetPassword(true);
        }
    }

    private void startLockService(Boolean granted) {
        startService(new Intent(MainActivity.this.getApplicationContext(), LockScreenService.class));
    }

    private void showMoreApps() {
        AppUtils.openMoreApps(this);
    }
}
