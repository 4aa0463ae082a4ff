/*
 * Inflates the font tab layout, then in onViewCreated builds a three-column grid in
 * R.id.recycle_view backed by a FontAdapter. The fragment registers as the adapter's font
 * listener, so a chosen font path goes from the adapter to onFontSelected and then to the host
 * activity. It borrows the spacing decoration from CircleColorAdapter instead of defining its own.
 */
package com.zalratec.lockscreen.locker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.adapters.CircleColorAdapter;
import com.zalratec.lockscreen.locker.adapters.FontAdapter;

/**
 * Shows fonts in a three-column grid and relays each pick to getActivity() when it implements
 * OnFontSelectedListener.
 */
public class FontListFragment extends BaseFragment implements FontAdapter.OnFontSelectedListener {
    /**
     * Three columns, so for example 7 fonts fill rows of 3, 3 and 1.
     */
    private static final int SPAN_COUNT = 3;
    private static final int SPACING = 20;
    RecyclerView recyclerView = null;
    FontAdapter adapter = null;
    
    /**
     * A null getActivity() after detaching also fails the instanceof test below, so the path is
     * dropped in that case too.
     */
    @Override
    public void onFontSelected(String path) {
        // If getActivity() does not implement the listener, the selected font path is dropped without
        // notice.
        if (getActivity() instanceof FontAdapter.OnFontSelectedListener) {
            ((FontAdapter.OnFontSelectedListener) getActivity()).onFontSelected(path);
        }
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycle_view);
        
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        
        recyclerView.setLayoutManager(layoutManager);
        // setFontListener returns the adapter itself, which lets construction and listener
        // registration share one expression.
        adapter = new FontAdapter(getActivity()).setFontListener(this);
        // The same decoration class and the same SPACING value of 20 as the colour picker.
        recyclerView.addItemDecoration(new CircleColorAdapter.CircleSpacingDecoration(SPACING));
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_font_style_tab_fragment, container, false);
    }
    
}
