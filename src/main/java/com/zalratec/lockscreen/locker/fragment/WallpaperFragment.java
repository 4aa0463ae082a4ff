/*
 * In onCreateView, tells the host activity that a load has started, then inflates the tab layout.
 * onViewCreated builds the grid over the shared wallpapers list and starts a WallpaperListTask for
 * the "TAB_TYPE" argument. When the task calls onLoaded, the list contents are replaced in place,
 * the adapter is notified and the result is passed on to the activity. When a tap's ripple
 * completes, the item's path is sent to SetWallpaperActivity. The fragment and its adapter hold
 * the same list object, so it must be changed in place and never reassigned.
 */
package com.zalratec.lockscreen.locker.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.andexert.library.RippleView;
import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.activity.SetWallpaperActivity;
import com.zalratec.lockscreen.locker.task.WallpaperListTask;
import com.zalratec.lockscreen.locker.common.LockerUtils;
import com.zalratec.lockscreen.locker.widget.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column grid of wallpaper paths loaded by WallpaperListTask for one tab type; load start
 * and finish are passed on to getActivity() when it implements WallpaperListener.
 */
public class WallpaperFragment extends BaseFragment implements WallpaperListTask.WallpaperListener {
    WallpaperAdapter wallpaperAdapter;
    int gridColumns;
    int gridRows;
    private WallpaperListTask loadTask = null;
    /**
     * This instance is handed to WallpaperAdapter, which keeps the reference, so onLoaded clears
     * and refills it rather than replacing it.
     */
    List<String> wallpapers = new ArrayList<>();
    RecyclerView recyclerView = null;
    /**
     * The value is in pixels because it is written straight into the item offsets.
     */
    private static final int SPACING = 5;
    /**
     * Values for the "TAB_TYPE" argument; a missing argument means TAB_TYPE_FEATURED.
     */
    public final static int TAB_TYPE_FEATURED = 0;
    public final static int TAB_TYPE_LOVES = 1;
    public final static int TAB_TYPE_ANIMALS = 2;
    public final static int TAB_TYPE_FLOWERS = 3;
    public final static int TAB_TYPE_LANDSCAPE = 4;
    public final static int TAB_TYPE_FESTIVAL = 5;
    public final static int TAB_TYPE_OTHERS = 6;
    
    /**
     * Must run before the load task starts, because onLoaded calls notifyDataSetChanged on
     * wallpaperAdapter.
     */
    public void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycle_view);
        wallpaperAdapter = new WallpaperAdapter(getActivity(), wallpapers);
        
        // Three columns, which matches the adapter's item width of one third of the screen.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        
        //layout animation
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.grid_item_fadein);
        
        // Each child plays grid_item_fadein, and the controller staggers the start of each child
        // by its default delay.
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        recyclerView.setLayoutAnimation(controller);
        
        recyclerView.setAdapter(wallpaperAdapter);
        recyclerView.startLayoutAnimation();
        
        // Add spacing decoration
        recyclerView.addItemDecoration(new ItemSpacingDecoration(SPACING));
    }
    
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own onLoadStarted is empty, so this call is where the activity learns
        // that a load has started.
        final FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListTask.WallpaperListener) {
            ((WallpaperListTask.WallpaperListener) activity).onLoadStarted();
        }
        return inflater.inflate(R.layout.wallpaper_tab_fragment, container, false);
    }
    
    @Override
    public void onLoaded(List<String> result) {
        // An empty result leaves an empty grid, and that result is still passed on to the
        // activity.
        wallpapers.clear();
        wallpapers.addAll(result);
        wallpaperAdapter.notifyDataSetChanged();
        
        // When the fragment is detached, getActivity() is null and the result is not passed on,
        // although the grid above has already been updated.
        final FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListTask.WallpaperListener) {
            ((WallpaperListTask.WallpaperListener) activity).onLoaded(result);
        }
    }
    
    @Override
    public void onLoadStarted() {
    
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
        
        // The fragment must be created with an arguments bundle, and a bundle without "TAB_TYPE"
        // loads the featured tab. Each new view creation starts a fresh task.
        loadTask = new WallpaperListTask(getArguments().getInt("TAB_TYPE", TAB_TYPE_FEATURED));
        loadTask.setListener(this);
        loadTask.execute();
        
        
    }
    
    
    /**
     * Item Spacing Decoration for RecyclerView Grid
     */
    public static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;
        
        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }
        
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 0;
            // Spacing on left, right and top only
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
        }
    }
    
    private static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RippleView rippleView;
        
        /**
         * The image and ripple views are looked up once per inflated row and reused on every
         * rebind.
         */
        public WallpaperViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            rippleView = itemView.findViewById(R.id.rippleView);
        }
    }
    
    private static class WallpaperAdapter extends RecyclerView.Adapter<WallpaperViewHolder> {
        Context context;
        private List<String> wallpapers;
        Point screenSize;
        int itemWidth = 200;
        int itemHeight = 400;
        
        /**
         * The defaults of 200 and 400 are always replaced here. For example, a screen 1080 wide
         * gives itemWidth 360 and itemHeight 540, and integer division makes 1081 give 360 as
         * well.
         */
        public WallpaperAdapter(Context context, List<String> wallpapers) {
            this.wallpapers = new ArrayList<>();
            this.context = context;
            // Stores the caller's list itself, not a copy, so the fragment's changes appear after
            // notifyDataSetChanged.
            this.wallpapers = wallpapers;
            this.screenSize = LockerUtils.getScreenSize(context);
            this.itemWidth = screenSize.x / 3;
            this.itemHeight = (int) (itemWidth * 1.5);
        }
        
        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Stable ids are not turned on in this code, so RecyclerView
            // does not rely on these values.
            return 0;
        }
        
        @Override
        public void onBindViewHolder(final WallpaperViewHolder holder, final int position) {
            final String wallPath = wallpapers.get(position);
            
            // The placeholder colour shows until the image arrives. Glide decodes it at the
            // computed item size and centre-crops it to the 2:3 cell.
            GlideHelper.withContext(context)
                .load(wallPath)
                .placeholder(R.drawable.color_primary_dark)
                .override(itemWidth, itemHeight)
                .centerCrop()
                .into(holder.imageView);
            
            // The listener is replaced on every bind, so a recycled row always opens the path it
            // currently shows. It runs only after the ripple animation completes, not on touch
            // down.
            holder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    Intent intent = new Intent(context, SetWallpaperActivity.class);
                    intent.putExtra(SetWallpaperActivity.WP_TYPE_KEY, SetWallpaperActivity.WP_TYPE_INTERNET);
                    intent.putExtra(SetWallpaperActivity.WP_URL_KEY, wallpapers.get(position));
                    context.startActivity(intent);
                }
            });
        }
        
        @Override
        public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_wall_item, parent, false);
            return new WallpaperViewHolder(itemView);
        }
        
        /**
         * Returns the live shared list, not a snapshot.
         */
        public List<String> getWallpapers() {
            return wallpapers;
        }
        
        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
    
}
