/*
 * Inflates its tab layout in onCreateView, then in onViewCreated finds R.id.recycle_view in that
 * view and fills it with the R.array.color_picker integers. The fragment registers itself as the
 * adapter's colour listener, so a tap travels from CircleColorAdapter to onColorSelected and on to
 * the host activity. The RecyclerView and adapter fields are rebuilt each time the view is
 * created.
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

/**
 * Five-column grid of the colours in R.array.color_picker; each pick goes to getActivity() when it
 * implements OnColorSelectedListener, otherwise it is dropped.
 */
public class ColorPickerFragment extends BaseFragment implements CircleColorAdapter.OnColorSelectedListener {
    /**
     * Five columns, so for example 12 colours lay out as rows of 5, 5 and 2.
     */
    private static final int SPAN_COUNT = 5;
    private static final int SPACING = 20;
    RecyclerView recyclerView = null;
    CircleColorAdapter adapter = null;
    
    @Override
    public void onColorSelected(int color) {
        // instanceof is also false when getActivity() is null after detaching, so a late pick is
        // dropped instead of throwing.
        if (getActivity() instanceof CircleColorAdapter.OnColorSelectedListener) {
            ((CircleColorAdapter.OnColorSelectedListener) getActivity()).onColorSelected(color);
        }
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The colour array is read again on every view creation, and getActivity() must be
        // non-null here, which holds while the view is being created.
        int[] colors = getActivity().getResources().getIntArray(R.array.color_picker);
        
        recyclerView = view.findViewById(R.id.recycle_view);
        
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        
        recyclerView.setLayoutManager(layoutManager);
        // The listener is set before setAdapter, so the adapter has it before the RecyclerView can
        // bind any item.
        adapter = new CircleColorAdapter(getActivity(), colors);
        adapter.setColorListener(this);
        recyclerView.addItemDecoration(new CircleColorAdapter.CircleSpacingDecoration(SPACING));
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.text_style_tab_fragment, container, false);
    }
    
}
