// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.ui.PlayerView): a dark frame with Play/Pause controls (ids exo_play, exo_pause) that act on its player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.Player;
import com.media.telugunewstv.telugunewstv.R;

/**
 * Paints only black behind its controls and renders no video, unlike ExoPlayer's PlayerView, which
 * shows the player's video output in a surface.
 */
public class PlayerView extends FrameLayout {

    private final LinearLayout controls;
    private final ImageView playButton;
    private final ImageView pauseButton;
    private Player player;

    // Shows Pause while the player plays when ready, Play otherwise, as the real controller does.
    private final Player.EventListener controlsListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateControls();
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        playButton = control(context, R.id.exo_play, "Play");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
                updateControls();
            }
        });
        pauseButton = control(context, R.id.exo_pause, "Pause");
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                updateControls();
            }
        });

        // These controls stay shown until setUseController(false), where ExoPlayer's controller
        // also hides itself after a timeout and reappears on touch.
        controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER);
        controls.addView(playButton);
        controls.addView(pauseButton);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        updateControls();
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(controlsListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(controlsListener);
        }
        updateControls();
    }

    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        controls.setVisibility(useController ? VISIBLE : GONE);
    }

    private void updateControls() {
        boolean playing = player != null && player.getPlayWhenReady();
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }

    /**
     * Each control's image is its word drawn as text, where ExoPlayer's controls use icon images.
     */
    private static ImageView control(Context context, int id, String word) {
        ImageView button = new ImageView(context);
        button.setId(id);
        button.setContentDescription(word);
        button.setImageDrawable(new WordDrawable(word, context.getResources().getDisplayMetrics().scaledDensity));
        button.setClickable(true);
        return button;
    }

    /** The control's word, drawn in white, as the control's image. */
    private static final class WordDrawable extends Drawable {

        private final String word;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WordDrawable(String word, float scaledDensity) {
            this.word = word;
            paint.setColor(Color.WHITE);
            paint.setTextSize(16 * scaledDensity);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawText(word, getBounds().left, getBounds().bottom - paint.descent(), paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) Math.ceil(paint.measureText(word));
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) Math.ceil(paint.descent() - paint.ascent());
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
