/*
 * Shows a four-digit PIN lock screen as a full-screen view added through WindowManager rather than
 * through setContentView, with wallpaper, a themed keypad, a live clock and status icons. The
 * keypad object sends each tap to onKeypadClick, which fills four symbol slots and, on the fourth
 * digit, compares the entry with the stored "KEY_LS_PASSWORD" string. A match exits after 500 ms;
 * a mismatch vibrates, shakes the symbols and clears the entry. passLength and passBuffer are
 * shared state that onKeypadClick, deleteLastDigit and the reset paths keep in step. exitActivity
 * and onDestroy both remove the overlay and null rootView, so whichever runs first does the
 * removal and the other skips it.
 */
package com.zalratec.lockscreen.locker.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.MainActivity;
import com.zalratec.lockscreen.locker.adapters.StatusIconUpdater;
import com.zalratec.lockscreen.locker.common.LockerUtils;
import com.zalratec.lockscreen.locker.custom.CircleKeypad;
import com.zalratec.lockscreen.locker.custom.HeartKeypad;
import com.zalratec.lockscreen.locker.custom.KeypadLayout;
import com.zalratec.lockscreen.locker.custom.KeypadView;
import com.zalratec.lockscreen.locker.custom.NumericKeypad;
import com.zalratec.lockscreen.locker.sounds.SoundPlayer;
import prefs.AppPreferences;
import effects.ViewEffects;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class PasswordLockActivity extends Activity implements KeypadView.OnKeypadClickListener, View.OnClickListener, Runnable {
    /**
     * Set to true in onCreate and false in onDestroy, so other classes can read whether this lock
     * screen currently exists.
     */
    public static boolean isShowing = false;
    /**
     * How long the forgot-password holder stays visible once onKeypadClick shows it: 15 * 1000 =
     * 15000 ms.
     */
    private static final long FORGET_PASS_SHOW_MS = 15 * 1000;
    public static final int SHOW_DELAY_MS = (int) (2.5f * 1000);
    /**
     * Intent extra read into showEnterPass in onCreate; the current value of showEnterPass is the
     * default when the extra is absent.
     */
    public static final String EXTRA_SHOW_ENTER_PASS = "SHOW_ENTER_PASS";
    /**
     * Boolean extra set to true on the MainActivity intent built by openMainWithReset.
     */
    public static final String EXTRA_RESET_PASS = "RESET_PASS";
    /**
     * Exclusive bound: onKeypadClick undoes the increment once passLength reaches 5, so at most 4
     * digits are ever held.
     */
    private static final int MAX_PASS_LENGTH = 5;
    private static final long ERROR_DELAY_MS = (long) (1.5 * 1000);

    /**
     * Created when the activity is constructed and bound to that thread's looper; it runs the
     * delayed hide, the delayed exit and the post-shake reset.
     */
    Handler handler = new Handler();
    WindowManager.LayoutParams layoutParams = null;
    Handler hideHandler = new Handler();
    private ViewGroup rootView;
    private final Random random = new Random(System.currentTimeMillis());
    /**
     * Number of digits entered; it equals passBuffer's length except inside onKeypadClick, where
     * it is raised before the bound check.
     */
    private int passLength = 0;
    private StringBuffer passBuffer = new StringBuffer();
    ImageView passSymbol1;
    ImageView passSymbol2;
    ImageView passSymbol3;
    ImageView passSymbol4;
    private LinearLayout numpadContainer = null;
    private KeypadLayout numpadView = null;
    ImageView deleteButton = null;
    private LinearLayout passSymbolContainer;

    private boolean showEnterPass = false;

    private WindowManager windowManager;
    private ViewPager viewPager;
    RelativeLayout forgetPassHolder = null;
    ImageView forgetPassButton = null;
    /**
     * Raised on every completed four-digit entry, before the entry is compared, so correct entries
     * count too; reset at 5 and in exitActivity.
     */
    int wrongAttempts = 0;

    private ImageView indicatorIcon = null;
    private int currentTheme = ThemeActivity.THEME_CODE_DEFAULT;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private TextView dateText;
    private TextView timeText;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "EEE, dd MMM");
    /**
     * Created and registered in onCreate, then unregistered in onDestroy.
     */
    private BroadcastReceiver timeTickReceiver = null;
    private KeypadLayout numpad = null;
    private SoundPlayer soundPlayer = null;
    private StatusIconUpdater statusIndicator = null;

    /**
     * Removes the newest digit and blanks the slot it filled. Example: with passLength 3, index 2
     * is deleted from passBuffer, passSymbol3 becomes empty and passLength drops to 2. An empty
     * entry only hides the delete button.
     */
    private void deleteLastDigit() {
        if (soundPlayer != null) {
            soundPlayer.play();
        }
        if (passLength <= 0) {
            deleteButton.setVisibility(View.INVISIBLE);
            return;
        }

        passBuffer.deleteCharAt(passLength - 1);
        // The old length decides which slot to blank; deleting the only digit also hides the
        // delete button again.
        if (passLength == 1) {
            deleteButton.setVisibility(View.INVISIBLE);
            passSymbol1.setImageResource(R.drawable.empty_lock);
        } else if (passLength == 2) {
            passSymbol2.setImageResource(R.drawable.empty_lock);
        } else if (passLength == 3) {
            passSymbol3.setImageResource(R.drawable.empty_lock);
        } else if (passLength == 4) {
            passSymbol4.setImageResource(R.drawable.empty_lock);
        }
        passLength--;
    }

    /**
     * Posted by onKeypadClick to hide the forgot-password holder once FORGET_PASS_SHOW_MS has
     * elapsed.
     */
    Runnable hideForgetPassRunnable = new Runnable() {
        @Override
        public void run() {
            if (forgetPassHolder != null) {
                forgetPassHolder.setVisibility(View.GONE);
            }
        }
    };

    private void bindPassSymbols(ViewGroup rootView) {
        this.passSymbol1 = rootView.findViewById(R.id.pass_symbol1);
        this.passSymbol2 = rootView.findViewById(R.id.pass_symbol2);
        this.passSymbol3 = rootView.findViewById(R.id.pass_symbol3);
        this.passSymbol4 = rootView.findViewById(R.id.pass_symbol4);
    }

    /**
     * The forgot-password views are looked up on the field rootView, the rest on the parameter;
     * onCreate passes the same inflated view, so the field must be set before this runs.
     */
    private void bindViews(ViewGroup rootView) {
        forgetPassButton = this.rootView.findViewById(R.id.forget_pass);
        forgetPassButton.setOnClickListener(this);
        forgetPassHolder = this.rootView.findViewById(R.id.forget_pass_holder);

        passSymbolContainer = rootView.findViewById(R.id.pass_symbol);
        deleteButton = rootView.findViewById(R.id.del_btn);
        deleteButton.setOnClickListener(this);
        bindPassSymbols(rootView);
    }

    /**
     * Only resets the visuals; callers must also reset passLength and passBuffer, as the
     * post-shake runnable does.
     */
    private void resetPassSymbols() {
        deleteButton.setVisibility(View.INVISIBLE);
        passSymbol1.setImageResource(R.drawable.empty_lock);
        passSymbol2.setImageResource(R.drawable.empty_lock);
        passSymbol3.setImageResource(R.drawable.empty_lock);
        passSymbol4.setImageResource(R.drawable.empty_lock);
    }

    /**
     * CLEAR_TASK together with NEW_TASK starts MainActivity as the root of a fresh task, with
     * EXTRA_RESET_PASS set to true and the task kept out of recents.
     */
    private void openMainWithReset() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_RESET_PASS, true);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    /**
     * Passes the saved "key_wallpaper_uri" string, which may be null, and R.drawable.ic_bg as the
     * default drawable to LockerUtils.showCachedImage.
     */
    private void loadWallpaper(ViewGroup rootView) {
        ImageView wallpaperImageView = rootView.findViewById(R.id.img_wp);
        String wallpaperPath = AppPreferences.getInstance().getString("key_wallpaper_uri", null);
        LockerUtils.showCachedImage(wallpaperImageView, wallpaperPath, R.drawable.ic_bg);
    }

    /**
     * Needs dateText and timeText bound first. The font is loaded from assets/fonts/<name>; if
     * that fails, the exception is printed and both views keep their current typeface.
     */
    private void applyFonts() {
        dateText.setTextColor(AppPreferences.getTextColor());
        timeText.setTextColor(AppPreferences.getTextColor());

        try {
            String fontName = AppPreferences.getInstance().getString("KEY_TEXT_FONT", null);
            if (fontName != null) {
                Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/" + fontName);
                timeText.setTypeface(typeface);
                dateText.setTypeface(typeface);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onKeypadClick(View keypadView, int digit) {
        if (soundPlayer != null) {
            soundPlayer.play();
        }
        deleteButton.setVisibility(View.VISIBLE);
        // The count is raised first and the bound is checked after. A fifth tap makes it 5, which
        // is rolled back and ignored, although the sound has already played and the delete button
        // is shown.
        passLength++;
        if (passLength >= MAX_PASS_LENGTH) {
            passLength--;
            return;
        }
        passBuffer.append(digit);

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
            // Only the fourth digit completes an entry, so this is where the attempt counter
            // advances and the comparison happens.
            wrongAttempts += 1;
            passSymbol4.setImageResource(R.drawable.locked_symbol);
            ViewEffects.pulse(passSymbol4);
            // Every fifth complete entry shows the forgot-password option for a while
            if (wrongAttempts >= 5) {
                wrongAttempts = 0;
                forgetPassHolder.setVisibility(View.VISIBLE);
                // Removing any pending hide first restarts the 15 s window instead of letting an
                // older timer hide the holder early.
                handler.removeCallbacks(hideForgetPassRunnable);
                handler.postDelayed(hideForgetPassRunnable, FORGET_PASS_SHOW_MS);
            }
            String pwd = passBuffer.toString();
            String realPwd = AppPreferences.getInstance().getString("KEY_LS_PASSWORD", "");
            if (pwd.equals(realPwd)) {
                // Disabling delete keeps the matched entry from being changed during the 500 ms
                // before exitActivity runs.
                deleteButton.setEnabled(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitActivity();
                    }
                }, 500);
            } else {
                LockerUtils.vibrateFor(this, 200);
                if (passSymbolContainer != null) {
                    // The Thread is never started; it is posted to handler as a plain Runnable, so
                    // its run() executes on the handler's thread, where the animation can touch
                    // views.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            Animation shake = AnimationUtils.loadAnimation(PasswordLockActivity.this, R.anim.shake);
                            passSymbolContainer.startAnimation(shake);
                            // The entry is cleared 300 ms after the shake starts. Taps in that gap
                            // push passLength from 4 to 5, which is rolled back, so they are
                            // ignored.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    passLength = 0;
                                    passBuffer = new StringBuffer();
                                    resetPassSymbols();
                                }
                            }, 300);
                        }
                    };

                    handler.post(thread);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.del_btn) {
            deleteLastDigit();
        } else if (view.getId() == R.id.forget_pass) {
            // MainActivity is started before exitActivity removes the overlay and finishes this
            // activity.
            openMainWithReset();
            exitActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        // Must come before any AppPreferences.getInstance() read, starting with loadWallpaper.
        AppPreferences.init(this);
        showEnterPass = getIntent().getBooleanExtra(EXTRA_SHOW_ENTER_PASS, showEnterPass);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.passwork_lockscreen_activity, null);
        loadWallpaper(rootView);
        int layoutFlag;
        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on; older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutFlag = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, layoutFlag, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        // This replaces the earlier instance with the application context's WindowManager; addView
        // here and removeView in exitActivity and onDestroy all use this one.
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // These parameters are applied to the activity's own window first, then changed below and
        // reused to add rootView as a separate overlay.
        getWindow().setAttributes(layoutParams);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.OPAQUE;
        layoutParams.flags = LockerUtils.getOverlayWindowFlags(this);
        // The inflated layout appears only through this call; the activity never calls
        // setContentView.
        windowManager.addView(rootView, layoutParams);

        currentTheme = AppPreferences.getInstance().getInt("KEY_CURRENT_THEME", ThemeActivity.THEME_CODE_DEFAULT);

        // The theme code chooses the keypad class; any code other than heart or circle gets
        // NumericKeypad.
        if (currentTheme == ThemeActivity.THEME_CODE_HEART) {
            numpad = new HeartKeypad(this, rootView.findViewById(R.id.numpad_view), this);
        } else if (currentTheme == ThemeActivity.THEME_CODE_CIRCLE) {
            numpad = new CircleKeypad(this, rootView.findViewById(R.id.numpad_view), this);
        } else {
            numpad = new NumericKeypad(this, rootView.findViewById(R.id.numpad_view), this);
        }

        dateText = rootView.findViewById(R.id.txt_date);
        timeText = rootView.findViewById(R.id.txt_time);
        applyFonts();

        dateText.setText(dateFormat.format(new Date()));
        timeText.setText(timeFormat.format(new Date()));
        // ACTION_TIME_TICK arrives once a minute, so the clock is redrawn at each minute change;
        // errors while formatting are printed and ignored.
        timeTickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    try {
                        timeText.setText(timeFormat.format(new Date()));
                        dateText.setText(dateFormat.format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        statusIndicator = new StatusIconUpdater(rootView.findViewById(R.id.status_indicator));
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        bindViews(rootView);

        // Sound is on unless "KEY_ENABLE_SOUND" is stored as false; every use of soundPlayer
        // checks for null.
        if (AppPreferences.getInstance().getBoolean("KEY_ENABLE_SOUND", true)) {
            soundPlayer = new SoundPlayer(this);
        }
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        if (timeTickReceiver != null) {
            // Pairs with the registerReceiver call in onCreate.
            unregisterReceiver(timeTickReceiver);
        }
        if (statusIndicator != null) {
            statusIndicator.stopSignalListening();
        }
        // Destroyed without the right PIN, e.g. by the system: the overlay and sounds go too.
        if (rootView != null && windowManager != null) {
            windowManager.removeView(rootView);
            rootView = null;
        }
        if (soundPlayer != null) {
            soundPlayer.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void run() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the clock right away, since the next tick can be up to a minute off.
        if (dateText != null) {
            dateText.setText(dateFormat.format(new Date()));
        }
        if (timeText != null) {
            timeText.setText(timeFormat.format(new Date()));
        }
    }

    public void exitActivity() {
        // Only removes callbacks posted with this activity as the Runnable; the other runnables on
        // handler stay scheduled.
        handler.removeCallbacks(this);
        try {
            if (rootView != null && windowManager != null) {
                windowManager.removeView(rootView);
                // Nulling rootView makes the removal in onDestroy a no-op.
                rootView = null;
            }
            if (soundPlayer != null) {
                soundPlayer.dispose();
            }
            // Finishes the activity and removes its task from the recent-tasks list; any exception
            // from these steps is printed and swallowed.
            finishAndRemoveTask();
            wrongAttempts = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("tag", "exitActivity done");
    }
}
