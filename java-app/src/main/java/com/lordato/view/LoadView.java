/*
 * A loading panel built on FrameLayout. Every constructor stores the context and calls build(),
 * which inflates the load_view layout into this view and looks up its child views. build() also
 * shows one of twelve drawables, picked at random, in the rotating image and starts the
 * rotate_picture animation on that image's container. Callers then fill in the singer, song name
 * and speed texts through the three setters, which depend on build() having found those views.
 */
package com.lordato.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraren.ktv.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

public class LoadView extends FrameLayout {
    /**
     * Set before build() runs, because build() uses it to inflate the layout and load the
     * animation.
     */
    Context mContext;
    private int[] rotateImages;
    private ImageView iv_rotate;
    private FrameLayout fl_rotate;
    private TextView tv_songer, tv_song_name, tv_Loading_speed;

    public LoadView(@NonNull Context context) {
        super(context);
        mContext = context;
        build();
    }

    public void SetSinger(String singername) {
        tv_songer.setText(singername);
    }

    public void SetSongName(String songname) {
        tv_song_name.setText(songname);
    }

    /**
     * Shows the given string as is, so any formatting of the speed is up to the caller.
     */
    public void SetSpeed(String speed){
        tv_Loading_speed.setText(speed);
    }

    public LoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        build();
    }

    public LoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        build();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        build();
    }

    private void build() {
        rotateImages = new int[]{R.drawable.load_one, R.drawable.load_two, R.drawable.load_three,
                R.drawable.load_four, R.drawable.load_five, R.drawable.load_six,
                R.drawable.load_seven, R.drawable.load_eight, R.drawable.load_night,
                R.drawable.load_ten, R.drawable.load_eleven, R.drawable.load_twelve};
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the newly attached children.
        View loadview = LayoutInflater.from(mContext).inflate(R.layout.load_view, this, true);
        fl_rotate = loadview.findViewById(R.id.fl_rotate);
        tv_song_name = loadview.findViewById(R.id.tv_song_name);
        tv_songer = loadview.findViewById(R.id.tv_songer);

        iv_rotate =loadview.findViewById(R.id.iv_rotate);
        // pick one of the loading images at random
        Random random = new Random();
        // nextInt(12) yields 0 to 11, so every array index can be chosen and none falls out of
        // bounds.
        iv_rotate.setImageResource(rotateImages[random.nextInt(rotateImages.length)]);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_picture);
        fl_rotate.setAnimation(animation);
        // Starts the rotation at construction time, so it runs from the moment the view is built.
        fl_rotate.startAnimation(animation);
        tv_Loading_speed=loadview.findViewById(R.id.tv_Loading_speed);
    }

}
