/*
 * Each cell is built in code: a full-width frame holding a centred circle whose GradientDrawable
 * is kept in the holder, so a bind only recolours that shape and sets a new click listener. The
 * colors array is stored as given, and its length sets the item count. Clicks read the listener
 * field when they fire, so it may be set or replaced at any time. CircleSpacingDecoration spaces
 * the cells evenly.
 */
package com.zalratec.lockscreen.locker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid items that each show one colour as a circle; a tap reports the colour to the listener.
 */
public class CircleColorAdapter extends RecyclerView.Adapter<CircleColorAdapter.ColorViewHolder> {

    private static final int CIRCLE_SIZE_DP = 40;
    private static final int BORDER_DP = 1;

    private final Context context;
    private final int[] colors;
    private OnColorSelectedListener listener = null;

    public CircleColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setColorListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts dp to pixels: at density 2.0 the 40 dp circle is 80 px and the 1 dp border 2
        // px; the cast truncates, so 1 dp at density 1.5 gives 1 px.
        float density = context.getResources().getDisplayMetrics().density;
        int circleSize = (int) (CIRCLE_SIZE_DP * density);

        FrameLayout itemView = new FrameLayout(context);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View circle = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // The grey outline is drawn around every circle whatever its fill, so a circle the same
        // colour as the background still shows its edge.
        shape.setStroke((int) (BORDER_DP * density), Color.LTGRAY);
        circle.setBackground(shape);
        itemView.addView(circle, new FrameLayout.LayoutParams(circleSize, circleSize, Gravity.CENTER));
        // The holder keeps the shape so that onBindViewHolder can recolour it without searching
        // the frame for its child view.
        return new ColorViewHolder(itemView, shape);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Captured in a final local so the click reports the colour bound here; a later rebind
        // replaces the listener with one for the new position.
        final int color = colors[position];
        holder.shape.setColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setColorListener is called the field is null and taps do nothing.
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        final GradientDrawable shape;

        ColorViewHolder(View itemView, GradientDrawable shape) {
            super(itemView);
            this.shape = shape;
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Puts half the spacing on every side of each item, so neighbours are a full spacing apart.
     */
    public static class CircleSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public CircleSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer division: spacing 10 gives 5 px on each side, so neighbours sit 10 apart; an
            // odd spacing of 9 gives 4 on each side, 8 apart. Cells at the grid's edges get only
            // the half spacing.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;
        }
    }
}
