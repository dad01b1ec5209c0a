/*
 * Builds the orb from two children added in code: a full-size View with an oval GradientDrawable
 * background, and a centred microphone ImageView on top of it. Colour changes go through the
 * shared drawable. Size changes scale only the orb child, so the icon keeps its size. reset gives
 * the idle look, and setSoundLevel scales the orb only while the public listening field is true.
 */
package com.alterix.fmx.rcu.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bestv.fmgotablet.R;

/**
 * The round voice button of the remote: a coloured orb behind a microphone icon. While the box
 * listens the orb takes the listening colour and grows with the sound level.
 */
public class SpeechOrbView extends FrameLayout {
    /**
     * Largest growth of the orb, at full sound level.
     */
    public static final float SOUND_LEVEL_MAX_ZOOM = 1.5f;

    public final int listeningOrbColor;
    public final int notListeningOrbColor;
    public final float orbElevation;
    public final View orbView;
    public final ImageView iconView;
    public final GradientDrawable orbDrawable = new GradientDrawable();
    public boolean listening;
    public int currentLevel;

    public SpeechOrbView(Context context) {
        this(context, null);
    }

    public SpeechOrbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listeningOrbColor = context.getResources().getColor(R.color.rcu_orb_listening);
        notListeningOrbColor = context.getResources().getColor(R.color.rcu_orb_not_listening);
        // 4dp converted to pixels, for example 12px at density 3.
        orbElevation = 4 * context.getResources().getDisplayMetrics().density;

        orbDrawable.setShape(GradientDrawable.OVAL);
        orbView = new View(context);
        orbView.setBackground(orbDrawable);
        // Added first so it is drawn beneath the icon.
        addView(orbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Sets the idle colour and scale, so a fresh view never shows the listening state.
        reset();
    }

    public void setOrbColor(int color) {
        orbDrawable.setColor(color);
    }

    /**
     * Back to the look of a box that does not listen.
     */
    public void reset() {
        listening = false;
        currentLevel = 0;
        setOrbColor(notListeningOrbColor);
        orbView.setScaleX(1.0F);
        orbView.setScaleY(1.0F);
        orbView.setElevation(0);
        iconView.setElevation(0);
    }

    /**
     * Sound level 0 to 100; the orb eases up towards a louder level and decays from a quieter one.
     */
    public void setSoundLevel(int level) {
        if (!listening) return;
        if (level > currentLevel) {
            // Rising: closes half the gap on each call. For example, repeated calls with 80 from 0
            // give 40, then 60, then 70.
            currentLevel = currentLevel + (level - currentLevel) / 2;
        } else {
            // Falling: keeps 70% of the current level whatever the new level is, so 40 becomes 28
            // after truncation to an int.
            currentLevel = (int) (currentLevel * 0.7f);
        }
        // Linear from 1.0 at level 0 to 1.5 at level 100. Level 40 gives 1.0 + 0.5 * 40 / 100 =
        // 1.2, computed in float.
        float zoom = 1.0F + (SOUND_LEVEL_MAX_ZOOM - 1.0F) * currentLevel / 100;
        orbView.setScaleX(zoom);
        orbView.setScaleY(zoom);
    }
}
