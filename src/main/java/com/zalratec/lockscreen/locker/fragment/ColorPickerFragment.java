package com.zalratec.lockscreen.locker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.o0_2;

import com.lockscreen.kpop.R;
import com.zalratec.lockscreen.locker.adapters.CircleColorAdapter;

/**
 * Five-column grid of the colours in R.array.color_picker; each pick goes to q() when it
 * implements OnColorSelectedListener, otherwise it is dropped.
 */
public class ColorPickerFragment extends BaseFragment implements CircleColorAdapter.OnColorSelectedListener {
    private static final int SPAN_COUNT = 5;
    private static final int SPACING = 20;
    RecyclerView recyclerView = null;
    CircleColorAdapter adapter = null;
    
    @Override
    public void onColorSelected(int color) {
        if (q() instanceof CircleColorAdapter.OnColorSelectedListener) {
            ((CircleColorAdapter.OnColorSelectedListener) q()).onColorSelected(color);
        }
    }
    
    @Override
    public void onViewCreated(View view, @o0_2 Bundle savedInstanceState) {
        // Read as ints, so every item in the array must be a colour value; an empty array gives an
        // empty grid.
        int[] colors = q().getResources().getIntArray(R.array.color_picker);
        
        recyclerView = view.findViewById(R.id.recycle_view);
        
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(q(), SPAN_COUNT);
        
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleColorAdapter(q(), colors);
        adapter.setColorListener(this);
        // Same circle spacing decoration as the font list, with a spacing of 20.
        recyclerView.n(new CircleColorAdapter.CircleSpacingDecoration(SPACING));
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    public @o0_2
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.text_style_tab_fragment, container, false);
        return rootView;
    }
    
}
