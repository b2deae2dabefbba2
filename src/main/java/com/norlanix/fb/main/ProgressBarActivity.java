/*
 * Loading screen that shows an animated image and a tip text. The tip comes from the
 * "progressbar_tip" intent extra, or from the default loading string when that is absent or empty.
 * The image's background animation is started from the pre-draw callback, and the back-key and
 * release hooks do nothing.
 */
package com.norlanix.fb.main;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.Menu;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;

public class ProgressBarActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {
    ImageView progressImage;
    /**
     * 提示文本
     */
    TextView tipView;
    /**
     * 提示文本
     */
    String tipText = null;

    @Override
    public final void initViews() {
        Intent intent = getIntent();
        // The extra is read only when present, so tipText otherwise stays null.
        if (intent.hasExtra("progressbar_tip")) {
            tipText = intent.getStringExtra("progressbar_tip");
        }
    }

    @Override
    public final void loadData() {
        setContentView(R.layout.activity_progressbar);
        this.tipView = (TextView) findViewById(R.id.text_loading_progressbar);
        this.progressImage = (ImageView) findViewById(R.id.image_loading_progressbar);
        // The animation is started from onPreDraw because it runs once the view is about to be
        // drawn.
        this.progressImage.getViewTreeObserver().addOnPreDrawListener(this);
        // A null or empty tip falls back to the default loading text.
        if (this.tipText == null || this.tipText.length() == 0) {
            this.tipText = getResources().getString(R.string.text_loading);
        }
        this.tipView.setText(this.tipText);
    }

    @Override
    public final void onBackKey() {
    }

    @Override
    public final void onRelease() {
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onMenuOpened(int, android.view.Menu)
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return true;
    }

    /**
     * Runs before every draw, and returning true lets the draw go ahead. The image background must
     * be an AnimationDrawable, or the cast throws. Calling start on an animation that is already
     * running has no effect.
     */
    @Override
    public boolean onPreDraw() {
        ((AnimationDrawable) this.progressImage.getBackground()).start();
        return true;
    }
}
