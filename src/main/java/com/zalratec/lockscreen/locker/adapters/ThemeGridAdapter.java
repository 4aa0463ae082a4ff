package com.zalratec.lockscreen.locker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.activity.ThemeActivity;

import prefs.AppPreferences;

/**
 * Grid items for the three keypad themes. The theme stored under KEY_CURRENT_THEME is marked
 * (selected, on a light background); a tap reports the theme code to the listener.
 */
public class ThemeGridAdapter extends RecyclerView.Adapter<ThemeGridAdapter.ThemeViewHolder> {

    private static final int[] THEME_CODES = {
            ThemeActivity.THEME_CODE_DEFAULT,
            ThemeActivity.THEME_CODE_CIRCLE,
            ThemeActivity.THEME_CODE_HEART
    };
    /**
     * Names of the keypads the codes stand for, in the order of THEME_CODES.
     */
    private static final int[] THEME_NAMES = {R.string.theme_numeric, R.string.theme_circle, R.string.theme_heart};
    private static final int ITEM_HEIGHT_DP = 120;
    private static final int TEXT_SIZE_SP = 20;

    private final Context context;
    private OnThemeSelectedListener listener = null;

    public ThemeGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns this adapter, so the call can be chained after the constructor.
     */
    public ThemeGridAdapter setThemeListener(OnThemeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int height = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        return new ThemeViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        final int code = THEME_CODES[position];
        // Read on every bind, so notifyDataSetChanged shows a newly stored theme.
        int currentTheme = AppPreferences.getInstance().getInt(
                "KEY_CURRENT_THEME", ThemeActivity.THEME_CODE_DEFAULT);
        boolean current = code == currentTheme;

        holder.textView.setText(THEME_NAMES[position]);
        holder.textView.setSelected(current);
        holder.textView.setBackgroundColor(current ? Color.WHITE : Color.DKGRAY);
        holder.textView.setTextColor(current ? Color.BLACK : Color.WHITE);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onThemeSelected(code);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return THEME_CODES.length;
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ThemeViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public interface OnThemeSelectedListener {
        void onThemeSelected(int code);
    }

    /**
     * Puts the spacing on every side of each item.
     */
    public static class GridSpacingDecoration extends CircleColorAdapter.CircleSpacingDecoration {
        public GridSpacingDecoration(int spacing) {
            super(spacing * 2);
        }
    }
}
