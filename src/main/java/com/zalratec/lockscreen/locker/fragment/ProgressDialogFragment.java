/*
 * A platform DialogFragment that fills the screen with a transparent window, dims what lies behind
 * it, keeps the screen on and cannot be cancelled by the user. onViewCreated applies the window
 * settings and looks up the progress bar and percent text, which are protected fields that start
 * with the "processing" string. onResume then stretches the window to MATCH_PARENT each time the
 * dialog comes back. Because the dim amount is only applied in onViewCreated, setDimAmount has to
 * be called before the dialog is shown to have any effect.
 */
package com.zalratec.lockscreen.locker.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lockscreen.kpop.R;

/**
 * Loading process dialog
 */
public class ProgressDialogFragment extends DialogFragment {
    
    private static final String TAG = ProgressDialogFragment.class.getSimpleName();
    protected ProgressBar progressBar;
    protected TextView percentText;
    /**
     * Window.setDimAmount expects a value from 0 (no dim) to 1 (fully dark), and 0.9 leaves the
     * content behind barely visible.
     */
    private float dimAmount = 0.9f;
    
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.progress_saving_layout, container, false);
    }
    
    @Override
    public void onResume() {
        
        super.onResume();
        // The object is really a WindowManager.LayoutParams, which is why the cast below works.
        final ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        // This runs on every resume, so the window is sized to the full screen again after each
        // return to the foreground.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen stays on for as long as this dialog's window is showing.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        // Through the window, so that the theme's dim amount does not replace it when the
        // dialog's content is set.
        window.setDimAmount(dimAmount);
        // FLAG_DIM_BEHIND has to be set for the dim amount to darken anything.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Colour 0 is fully transparent, so only the inflated layout and the dim are visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(windowParams);
        
        // Back presses and outside touches do not close the dialog, so code has to dismiss it.
        setCancelable(false);
        progressBar = getView().findViewById(R.id.progress);
        percentText = getView().findViewById(R.id.percent_tv);
        
        percentText.setText(R.string.processing);
    }
    
    /**
     * Takes effect only if called before onViewCreated runs, because a later call is never applied
     * to the window.
     */
    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }
    
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        
    }
}
