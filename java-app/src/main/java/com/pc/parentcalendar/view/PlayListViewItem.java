/*
 * Song list row that renders title, description, cover image and paid badge, and reapplies its
 * styling on every draw. initView, called from both constructors, inflates the row layout. setData
 * fills the row, and setOnclick marks it as chosen or not. onDraw combines that mark with whether
 * the row is selected while the hosting ListPlayActivity reports its list focused, which gives
 * four looks.
 */
package com.pc.parentcalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.ListPlayActivity;
import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.zensaTra.model.SongInfo;

public class PlayListViewItem extends LinearLayout implements View.OnClickListener {

	public PlayListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayListViewItem(Context context) {
		super(context);
		initView(context);
	}

	private TextView mTitle;
	private ImageView mIcon;
	private TextView mDesc;
	private View mRoot;
	private View mPrime;
	private Context mContext;
	private View tv_line;
    private LinearLayout ll_background;
	public void hideVideoIcon() {
		ImageView video_item_icon = (ImageView) this
				.findViewById(R.id.video_item_icon);
		video_item_icon.setVisibility(View.GONE);
	}

	public void initView(Context context) {
		mContext = context;
		inflate(context, R.layout.listview_item, this);
		mTitle = (TextView) findViewById(R.id.title);
		tv_line = findViewById(R.id.tv_line);
		mIcon = (ImageView) findViewById(R.id.icon);
		mDesc = (TextView) findViewById(R.id.desc);
		mRoot = findViewById(R.id.root);
		mPrime = findViewById(R.id.isprime);
        ll_background = (LinearLayout) findViewById(R.id.ll_background);
		setOrientation(LinearLayout.VERTICAL);
		// With a non-null divider, LinearLayout no longer skips drawing itself, so the onDraw
		// override below gets called.
		setDividerDrawable(context.getResources().getDrawable(
				R.drawable.db_update_app_list_focus));

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The context must be a ListPlayActivity, or this cast fails. When the row is selected and
		// the list has focus, the root is scaled to 1.05 and the inner layout carries the
		// highlight drawable, the blue one if chosen. Otherwise the root returns to scale 1 and
		// takes a flat color, item_select if chosen. In either case a chosen row gets the chosen
		// text color and a visible video icon.
		if (isSelected()
				&& ((ListPlayActivity) mContext).Is_ListView_getfocus) {

			mRoot.setScaleX(1.05f);
			mRoot.setScaleY(1.05f);
			if (!is_onclick) {
                setll_backgroundBackgroup(getResources().getDrawable(R.drawable.video_list_bg));
				mTitle.setTextColor(mContext.getResources()
						.getColor(R.color.text_color));
				mDesc.setTextColor(mContext.getResources()
						.getColor(R.color.text_color));
                tv_line.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.text_color));
				findViewById(R.id.video_item_icon).setVisibility(View.GONE);
			} else {
                setll_backgroundBackgroup(getResources().getDrawable(R.drawable.video_list_bg_bule));
				mTitle.setTextColor(mContext.getResources().getColor(
						R.color.List_chosed_textColor));
				mDesc.setTextColor(mContext.getResources().getColor(
						R.color.List_chosed_textColor));
				tv_line.setBackgroundColor(mContext.getResources().getColor(
                        R.color.List_chosed_textColor));
                findViewById(R.id.video_item_icon).setVisibility(View.VISIBLE);
			}
            // Only one of the two backgrounds is set at a time; the unfocused branch clears the
            // inner one instead.
            setRootBackgroup(null);

		} else {
			mRoot.setScaleX(1f);
			mRoot.setScaleY(1f);
			if (!is_onclick) {
				setRootBackgroup(getResources()
						.getColor(R.color.item_normal));
				mTitle.setTextColor(mContext.getResources()
						.getColor(R.color.text_color));
				mDesc.setTextColor(mContext.getResources()
						.getColor(R.color.text_color));
                tv_line.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.text_color));
				findViewById(R.id.video_item_icon).setVisibility(View.GONE);
			} else {
				setRootBackgroup(getResources()
						.getColor(R.color.item_select));
				mTitle.setTextColor(mContext.getResources().getColor(
						R.color.List_chosed_textColor));
				mDesc.setTextColor(mContext.getResources().getColor(
						R.color.List_chosed_textColor));
                tv_line.setBackgroundColor(mContext.getResources().getColor(
                        R.color.List_chosed_textColor));
				findViewById(R.id.video_item_icon).setVisibility(View.VISIBLE);
			}
            setll_backgroundBackgroup(null);
		}
	}

    /**
     * Any visibility set here is replaced on the next draw, since onDraw sets the video icon in
     * every branch, as it does for hideVideoIcon.
     */
    public void setVideoIcon() {
		ImageView video_item_icon = (ImageView) this
				.findViewById(R.id.video_item_icon);
		video_item_icon.setVisibility(View.VISIBLE);
	}

	public void setData(SongInfo info) {
		// A null song leaves the row's previous contents in place.
		if (info == null) {
			return;
		}
		// For example, name A and singer B are shown as A--B.
		mTitle.setText(info.name + "--" + info.singer);
		mDesc.setText(info.songsdesc);
		if (info.isPay()) {
			mPrime.setVisibility(View.VISIBLE);
		} else {
			mPrime.setVisibility(View.GONE);
		}

		// The shared ImageLoader instance displays the cover image in the icon view.
		ImageLoader.getInstance().displayImage(info.songimg, mIcon);
	}

	/**
	 * Changed only through setOnclick, which does not redraw the row, so the new look appears on
	 * the next draw.
	 */
	private boolean is_onclick = false;

	public void setOnclick(boolean is_onclick) {
		this.is_onclick = is_onclick;
	}

	/**
	 * Expects a color value such as one returned by getColor, not a resource id.
	 */
	public void setRootBackgroup(int id) {
		mRoot.setBackgroundColor(id);
	}

    public void setll_backgroundBackgroup(Drawable id) {
        ll_background.setBackgroundDrawable(id);
    }

	public void setRootBackgroup(Drawable id) {
		mRoot.setBackgroundDrawable(id);
	}

}
