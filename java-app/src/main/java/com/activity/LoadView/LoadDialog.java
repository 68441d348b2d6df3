/*
 * Builds a loading panel as a FrameLayout. Every constructor stores the context and calls build().
 * build() inflates load_view into this view, shows one of twelve drawables at random in the
 * spinning image, starts the rotate_picture animation on that image's container, and caches the
 * three text views. The Set methods then fill those text views, and they work because every
 * constructor runs build() first.
 */
package com.activity.LoadView;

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

public class LoadDialog extends FrameLayout {


    /**
     * Candidate drawables for the spinning image, filled in build() and picked by a random index
     * from 0 to length minus one.
     */
    private int[] loadImageIds;
    private FrameLayout fl_rotate;
    private ImageView iv_rotate;
    /**
     * Needed by build() to inflate the layout and load the animation, so each constructor sets it
     * before calling build().
     */
    Context mContext;

    public LoadDialog(@NonNull Context context) {

        super(context);
        mContext = context;
        build();
    }

    private void build() {


        loadImageIds = new int[] {
                R.drawable.load_one,
                R.drawable.load_two, R.drawable.load_three, R.drawable.load_four,
                R.drawable.load_five, R.drawable.load_six, R.drawable.load_seven,
                R.drawable.load_eight, R.drawable.load_night, R.drawable.load_ten,
                R.drawable.load_eleven, R.drawable.load_twelve
        };
        // With attachToRoot true the layout is added as a child of this FrameLayout and this view
        // is returned, so the lookups below search the inflated tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.load_view, this, true);
        fl_rotate = view.findViewById(R.id.fl_rotate);
        tv_song_name = (TextView) view.findViewById(R.id.tv_song_name);
        tv_songer = (TextView) view.findViewById(R.id.tv_songer);
        iv_rotate = (ImageView) view.findViewById(R.id.iv_rotate);
        // Show a randomly chosen loading picture
        Random rand= new Random();
        // nextInt(length) gives 0 to 11 for the twelve ids, so every picture can be chosen and the
        // index always stays in range.
        iv_rotate.setImageResource(loadImageIds[rand.nextInt(loadImageIds.length)]);


        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.rotate_picture);

        // The animation is set on the container rather than the image, so everything inside
        // fl_rotate turns together.
        fl_rotate.setAnimation(animation);
        fl_rotate.startAnimation(animation);



        tv_Loading_speed = (TextView) view.findViewById(R.id.tv_Loading_speed);
    }

    private TextView tv_song_name;
    private TextView tv_songer;
    private TextView tv_Loading_speed;

    public void SetSinger(String singer){
        tv_songer.setText(singer);
    }
    public void SetSongName(String songname){
        tv_song_name.setText(songname);
    }
    public void SetSpeed(String speed){
        tv_Loading_speed.setText(speed);
    }


    /**
     * Constructor used for XML inflation; the attributes go only to FrameLayout, and the content
     * built is the same as in the other constructors.
     */
    public LoadDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        build();


    }

    public LoadDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        build();
    }

    /**
     * Callable only from API 21 on, where the four-argument FrameLayout constructor exists.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public LoadDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        build();
    }
}
