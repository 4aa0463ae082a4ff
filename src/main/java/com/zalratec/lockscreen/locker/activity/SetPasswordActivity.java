/*
 * Sets the lock PIN in two passes: the user enters four digits and presses next, then types them
 * again and presses confirm. passState moves from STATE_INPUT_NEW to STATE_CONFIRM. A match moves
 * it to STATE_CONFIRMED, stores "KEY_LS_PASSWORD" and sets RESULT_OK; a mismatch goes back to
 * STATE_INPUT_NEW and discards both entries. When started with EXTRA_NEED_START_SERVICE and
 * overlay permission is granted, it also starts LockScreenService and sets
 * "KEY_ENABLE_LOCK_SCREEN". On Android 13+ that happens only after the notification permission
 * result arrives. The confirm button is enabled only by the fourth digit, and any deletion or
 * reset disables it again.
 */
package com.zalratec.lockscreen.locker.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.annotation.Nullable;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.custom.KeypadLayout;
import com.zalratec.lockscreen.locker.custom.KeypadView;
import com.zalratec.lockscreen.locker.common.LockerUtils;
import com.zalratec.lockscreen.locker.custom.CircleKeypad;
import com.zalratec.lockscreen.locker.custom.HeartKeypad;
import com.zalratec.lockscreen.locker.custom.NumericKeypad;
import com.zalratec.lockscreen.locker.receiver.LockScreenService;
import com.zalratec.lockscreen.locker.sounds.SoundPlayer;
import prefs.AppPreferences;
import effects.ViewEffects;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, KeypadView.OnKeypadClickListener {
    private static final String TAG = SetPasswordActivity.class.getSimpleName();
    /**
     * Boolean extra read into needStartService in onCreate; it defaults to false.
     */
    public static final String EXTRA_NEED_START_SERVICE = "KEY_NEED_START_SERVICE";

    private ImageView passSymbol1;
    private ImageView passSymbol2;
    private ImageView passSymbol3;
    private ImageView passSymbol4;

    private TextView confirmButton;
    private KeypadLayout numpad = null;
    private int currentTheme = ThemeActivity.THEME_CODE_DEFAULT;
    private TextView hintText = null;
    private ImageView deleteButton = null;
    private int passLength = 0;
    public static final int STATE_INPUT_NEW = 0;
    public static final int STATE_CONFIRM = 1;
    public static final int STATE_CONFIRMED = 2;

    private StringBuffer passBuffer = new StringBuffer();
    /**
     * Holds the first four-digit entry while the user types it a second time.
     */
    private String currentPass = "";
    private int passState = STATE_INPUT_NEW;
    private boolean needStartService = false;
    private SoundPlayer soundPlayer = null;

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            result -> onPermissionResult(result));

    /**
     * Unlike onKeypadClick, this plays no sound; onClick plays it before calling here. Example:
     * with passLength 4, index 3 is removed, passSymbol4 is blanked, the length becomes 3 and
     * confirm is disabled, because only a full entry may be submitted.
     */
    private void deleteLastDigit() {
        if (passLength <= 0) {
            return;
        }

        passBuffer.deleteCharAt(passLength - 1);
        Log.d(TAG, "passBuff length: " + passBuffer.length());
        if (passLength == 1) {
            passSymbol1.setImageResource(R.drawable.empty_lock);
        } else if (passLength == 2) {
            passSymbol2.setImageResource(R.drawable.empty_lock);
        } else if (passLength == 3) {
            passSymbol3.setImageResource(R.drawable.empty_lock);
        } else if (passLength == 4) {
            passSymbol4.setImageResource(R.drawable.empty_lock);
        }
        passLength--;
        confirmButton.setEnabled(false);
    }

    private void bindViews() {
        this.passSymbol1 = this.findViewById(R.id.pass_symbol1);
        this.passSymbol2 = this.findViewById(R.id.pass_symbol2);
        this.passSymbol3 = this.findViewById(R.id.pass_symbol3);
        this.passSymbol4 = this.findViewById(R.id.pass_symbol4);
        this.confirmButton = this.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Ignores isGranted: the service is started and the lock screen enabled whether or not
     * notifications were allowed, and then the activity finishes.
     */
    private void onPermissionResult(Boolean isGranted) {
        Intent intent = new Intent(this, LockScreenService.class);
        startService(intent);
        AppPreferences.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
        finish();
    }

    private void resetPassSymbols() {
        passSymbol1.setImageResource(R.drawable.empty_lock);
        passSymbol2.setImageResource(R.drawable.empty_lock);
        passSymbol3.setImageResource(R.drawable.empty_lock);
        passSymbol4.setImageResource(R.drawable.empty_lock);
    }

    @Override
    public void onKeypadClick(View keypadView, int digit) {
        // As in the lock screen, the count is raised before the bound check, so a fifth digit
        // plays the sound and is then dropped.
        passLength++;
        if (soundPlayer != null) {
            soundPlayer.play();
        }
        if (passLength >= 5) {
            passLength--;
            return;
        }

        passBuffer.append(digit);
        Log.d(TAG, "passBuff length: " + passBuffer.length());
        if (passLength == 1) {
            passSymbol1.setImageResource(R.drawable.locked_symbol);
            ViewEffects.pulse(passSymbol1);
        } else if (passLength == 2) {
            passSymbol2.setImageResource(R.drawable.locked_symbol);
            ViewEffects.pulse(passSymbol2);
        } else if (passLength == 3) {
            passSymbol3.setImageResource(R.drawable.locked_symbol);
            ViewEffects.pulse(passSymbol3);
        } else if (passLength == 4) {
            // The hint toast matches the button's current label: next on the first pass, confirm
            // on the second. STATE_CONFIRMED shows no toast.
            if (passState == STATE_INPUT_NEW) {
                LockerUtils.showShortToast(this, getResources().getString(R.string.press_next));
            } else if (passState == STATE_CONFIRM) {
                LockerUtils.showShortToast(this, getResources().getString(R.string.press_confirm));
            }
            confirmButton.setEnabled(true);
            passSymbol4.setImageResource(R.drawable.locked_symbol);
            ViewEffects.pulse(passSymbol4);
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.confirm_btn) {
            if (passState == STATE_CONFIRMED) {
                Log.d(TAG, "PASS_STATE_CONFIRMED");
                return;
            } else if (passState == STATE_INPUT_NEW) {
                // confirm is enabled only by the fourth digit, so the saved first entry always has
                // four digits.
                currentPass = passBuffer.toString();
                passBuffer = new StringBuffer();
                passLength = 0;
                resetPassSymbols();
                hintText.setText(getResources().getString(R.string.retype_pass_confirm));
                confirmButton.setText(getResources().getString(R.string.confirm));
                confirmButton.setEnabled(false);
                passState = STATE_CONFIRM;
            } else if (passState == STATE_CONFIRM) {
                // Compares the second entry with the saved first one; only a match writes the
                // password.
                if (currentPass.equals(passBuffer.toString())) {
                    AppPreferences.getInstance().putString("KEY_LS_PASSWORD", currentPass);
                    passState = STATE_CONFIRMED;
                    setResult(RESULT_OK);

                    if (needStartService) {
                        // The service starts only when overlay drawing is allowed, and
                        // canDrawOverlays exists only from Android M. Otherwise the password is
                        // still saved and the activity finishes without starting the service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getApplicationContext())) {
                            // On Android 13+ the service is started once the notification permission result arrives
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                                // Returning here skips finish(); onPermissionResult starts the
                                // service and finishes once the user answers.
                                return;
                            }
                            Intent intent = new Intent(this, LockScreenService.class);
                            startService(intent);
                            AppPreferences.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", true);
                        }
                    }
                    finish();
                } else {
                    // On a mismatch, both entries are discarded and the user starts again from the
                    // first pass, with a toast and a double vibration.
                    passState = STATE_INPUT_NEW;
                    hintText.setText(getResources().getString(R.string.enter_new_unlock_pass));
                    confirmButton.setText(getResources().getString(R.string.next));
                    confirmButton.setEnabled(false);
                    currentPass = "";
                    passBuffer = new StringBuffer();
                    passLength = 0;
                    resetPassSymbols();
                    LockerUtils.showShortToast(this, getResources().getString(R.string.wrong_password));
                    LockerUtils.vibrateTwice(this);
                }
            }
            Log.d(TAG, "passState: " + passState);
        } else if (viewId == R.id.del_btn) {
            if (soundPlayer != null) {
                soundPlayer.play();
            }
            deleteLastDigit();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPreferences.getInstance().getBoolean("KEY_ENABLE_SOUND", true)) {
            soundPlayer = new SoundPlayer(this);
        }
        // Puts the state machine at its start on every creation.
        passLength = 0;
        passState = STATE_INPUT_NEW;
        passBuffer = new StringBuffer();
        setContentView(R.layout.set_passwd_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.set_password);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        currentTheme = AppPreferences.getInstance().getInt("KEY_CURRENT_THEME", ThemeActivity.THEME_CODE_DEFAULT);
        // Same theme-to-keypad choice as the lock screen, so digits look alike in both places.
        if (currentTheme == ThemeActivity.THEME_CODE_HEART) {
            numpad = new HeartKeypad(this, this.findViewById(R.id.numpad_view), this);
        } else if (currentTheme == ThemeActivity.THEME_CODE_CIRCLE) {
            numpad = new CircleKeypad(this, this.findViewById(R.id.numpad_view), this);
        } else {
            numpad = new NumericKeypad(this, this.findViewById(R.id.numpad_view), this);
        }

        needStartService = getIntent().getBooleanExtra(EXTRA_NEED_START_SERVICE, false);
        this.hintText = this.findViewById(R.id.hint_textview);
        this.deleteButton = this.findViewById(R.id.del_btn);
        // The delete button uses the shared onClick handler, which plays the sound and then calls
        // deleteLastDigit.
        deleteButton.setOnClickListener(this);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        if (soundPlayer != null) {
            soundPlayer.dispose();
        }
        super.onDestroy();
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
