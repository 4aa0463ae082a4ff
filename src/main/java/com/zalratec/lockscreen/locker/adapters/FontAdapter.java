/*
 * The asset folder is listed once, in the constructor, and the names are kept. Each bind shows a
 * name as text and builds its typeface from the same asset path. If listing fails, the array stays
 * empty and the grid shows no items. Clicks read the listener field when they fire, so it can be
 * set after the adapter is created.
 */
package com.zalratec.lockscreen.locker.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

/**
 * Grid items for the font files in assets/fonts, each showing its file name in its own typeface;
 * a tap reports the file name to the listener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private static final String FONTS_DIR = "fonts";
    private static final int TEXT_SIZE_SP = 18;
    private static final int PADDING_DP = 12;

    private final Context context;
    private String[] fontFiles = new String[0];
    private OnFontSelectedListener listener = null;

    public FontAdapter(Context context) {
        this.context = context;
        try {
            // AssetManager.list returns names relative to the folder, so the bind adds FONTS_DIR +
            // "/" back. On IOException the field keeps its initial empty array, so getItemCount
            // returns 0 rather than failing on null.
            fontFiles = context.getAssets().list(FONTS_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this adapter, so the call can be chained after the constructor.
     */
    public FontAdapter setFontListener(OnFontSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 12 dp at density 2.0 is 24 px of padding on each side.
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        // Keeps a long file name to one row, so all the cells stay the same height.
        textView.setSingleLine(true);
        return new FontViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        final String fontFile = fontFiles[position];
        holder.textView.setText(fontFile);
        // A new typeface is made from fonts/<name> on every bind, so each cell previews its own
        // font.
        holder.textView.setTypeface(
                Typeface.createFromAsset(context.getAssets(), FONTS_DIR + "/" + fontFile));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setFontListener is called the field is null and taps are ignored.
                if (listener != null) {
                    listener.onFontSelected(fontFile);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontFiles.length;
    }

    static class FontViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        FontViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public interface OnFontSelectedListener {
        void onFontSelected(String fontFileName);
    }
}
