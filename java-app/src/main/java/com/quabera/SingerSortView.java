/*
 * Drives the singer tab of SongSelectActivity: a grid of singer categories, which a paged singer
 * list filtered by category and T9 text can replace. initData fetches the categories over HTTP,
 * turns them into SingerTypeInfo entries and lays them out with firstsetData. Clicking a category
 * records the clicked view, sets the type and header in the activity and loads page 1. Back from
 * the list restores the grid, resets the list to type 0 and refocuses the clicked category. The
 * context is cast to SongSelectActivity throughout to reach its T9 view, header and count label.
 */
package com.quabera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import okhttp3.Call;

import com.Piacasso.CircleTransform;
import com.quanovo.SongSelectActivity;
import com.zalraren.ktv.R;
import com.control.Contants;
import com.alvilor.bean.InitParam;
import com.alvilor.http.HttpLogUtil;
import com.model.OkhttpCallBack.SongerTypeCallBack;
import com.model.OkhttpInfo.SongerTypeInfo;
import com.model.entity.BasePageInfo;
import com.model.entity.SingerSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.prineVex.model.SingerSortInfo;
import com.prineVex.model.SingerTypeInfo;
import com.prineVex.view.SingerItemView;
import com.prineVex.view.SingerNextListView;
import com.prineVex.view.SingerSortItemView;
import com.squareup.picasso.Picasso;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.OtherUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class SingerSortView extends BaseLinearLayout {

	public LinearLayout mLayoutContainer;

	SingerNextListView mSingerNextListView;

	TextWatcher mWatcher;
	/**
	 * The last text the watcher acted on, used to skip change events that repeat the same text.
	 */
	CharSequence mLastText;
	/**
	 * The category view that opened the list; showSortView(true) gives it focus again and then
	 * clears it.
	 */
	View mCurSortView;
	/**
	 * Set to true by a category click and reset to false by Back from the list.
	 */
	boolean mIsOpenSortList;
	private Context mycontext;

	/**
	 * Image URL of the first category in the HTTP response.
	 */
	private String All_icon_path;
    /**
     * Image URL of the first category given to firstsetData; showSortView loads it into the header
     * when the grid comes back.
     */
    private String headUrlImg;

	/**
	 * Base id for grid items: the item at index n gets sItemId + n, so focus links can name a
	 * neighbour by its index.
	 */
	public static int sItemId = R.string.singer_sort_id;

	public SingerSortView(Context context) {
		super(context);
		mycontext = context;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.singer_sort_view;
	}

	/**
	 * At most ROW_SIZE * COL_SIZE = 10 categories are laid out; any further entries are ignored.
	 */
	private static final int ROW_SIZE = 2;
	private static final int COL_SIZE = 5;

	/**
	 * The last list passed to firstsetData; being static, it is shared by all instances.
	 */
	public static ArrayList<SingerTypeInfo> headImg = new ArrayList<SingerTypeInfo>();

	// Lays out the singer categories as a ROW_SIZE x COL_SIZE grid with explicit focus navigation.
	@SuppressLint("ResourceType")
	public void firstsetData(ArrayList<SingerTypeInfo> data) {
		// Null or empty data leaves the current grid as it is.
		if (data == null || data.size() <= 0) {
			return;
		}
		headImg = data;
		headUrlImg = data.get(0).img;

		// Old rows are removed first, so a repeated call rebuilds the grid instead of adding to
		// it.
		mLayoutContainer.removeAllViews();
		int len = data.size();
		for (int i = 0; i < ROW_SIZE; i++) {
			LinearLayout row_lly = new LinearLayout(mContext);
			row_lly.setOrientation(LinearLayout.HORIZONTAL);
			row_lly.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			for (int j = 0; j < COL_SIZE; j++) {
				// Indices run row by row: row 1, column 2 gives 1*5+2 = 7. With 7 categories the
				// first row is full, and the second row stops after index 6.
				int index = i * COL_SIZE + j;
				if (index >= len) {
					break;
				}
				SingerItemView itemView = getSingerSortItemView(data
						.get(index));
				itemView.mLayoutAll.setId(sItemId + index);
				row_lly.addView(itemView);
				if ((i == 0) && (j == 0)) {
					// Down from the first item goes to id sItemId + 5, the first item of the
					// second row.
					itemView.mLayoutAll.setNextFocusDownId(sItemId + COL_SIZE);
				}
				if ((i == 1) && (j == 0)) {
					itemView.mLayoutAll.setNextFocusUpId(sItemId);
				}

				if (i==1)
				{
					// Down from any second-row item leaves the grid for the select_song view.
					itemView.mLayoutAll.setNextFocusDownId(R.id.select_song);
				}

				// The last item of each row (index 4 and index 9) points Right at itself, so focus
				// does not leave the grid sideways.
				if ((index == COL_SIZE - 1) || (index == COL_SIZE * 2 - 1)) {
					itemView.mLayoutAll.setNextFocusRightId(itemView.mLayoutAll
							.getId());
				}
			}
			mLayoutContainer.addView(row_lly);
		}
	}

	/**
	 * Filled in initView with ten copies of the same default image resource.
	 */
	public static int[] mImageList;

	@SuppressLint("ResourceType")
    public void setData(ArrayList<SingerSortInfo> data) {
		if (data == null || data.size() <= 0) {
			return;
		}
		mLayoutContainer.removeAllViews();
		int len = data.size();
		for (int i = 0; i < ROW_SIZE; i++) {
			LinearLayout row_lly = new LinearLayout(mContext);
			row_lly.setOrientation(LinearLayout.HORIZONTAL);
			row_lly.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			for (int j = 0; j < COL_SIZE; j++) {
				int index = i * COL_SIZE + j;
				if (index >= len) {
					break;
				}
				SingerItemView itemView = getSingerSortItemView(data
						.get(index));
				itemView.mLayoutAll.setId(sItemId + index);
				row_lly.addView(itemView);
				if ((i == 0) && (j == 0)) {
					itemView.mLayoutAll.setNextFocusDownId(sItemId + COL_SIZE);
				}
				if ((i == 1) && (j == 0)) {
					itemView.mLayoutAll.setNextFocusUpId(sItemId);
				}

				if (i==1)
				{
					itemView.mLayoutAll.setNextFocusDownId(R.id.select_song);
				}

				if ((index == COL_SIZE - 1) || (index == COL_SIZE * 2 - 1)) {
					itemView.mLayoutAll.setNextFocusRightId(itemView.mLayoutAll
							.getId());
				}
			}
			mLayoutContainer.addView(row_lly);
		}
	}

	public SingerSortItemView getSingerSortItemView(final SingerSortInfo info) {
		final SingerSortItemView itemView = new SingerSortItemView(mContext);
		itemView.setData(info);
		// A click marks the list as opened, keeps the clicked view so focus can return to it, and
		// loads that category.
		itemView.setOnItemClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsOpenSortList = true;
				mCurSortView = v;
				rquest(info);
			}
		});
		return itemView;
	}

	/**
	 * Same as the SingerSortInfo overload, for the SingerTypeInfo items that firstsetData lays
	 * out.
	 */
	public SingerSortItemView getSingerSortItemView(final SingerTypeInfo info) {
		final SingerSortItemView itemView = new SingerSortItemView(mContext);
		itemView.setData(info);
		itemView.setOnItemClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsOpenSortList = true;
				mCurSortView = v;
				rquest(info);
			}
		});
		return itemView;
	}

	@Override
	public void initView(Context context) {

		// The view only works inside a SongSelectActivity; any other context makes this cast throw
		// ClassCastException.
		SongSelectActivity songSelectActivity = ((SongSelectActivity) context);

		// Down from the T9 keyboard leads to select_song, the same target the grid's second row
		// uses.
		songSelectActivity.t9_view.setDownFocusId(R.id.select_song);

		initWathcer();
		songSelectActivity.t9_view.addTextChangedListener(mWatcher);

		mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
		mSingerNextListView = (SingerNextListView) findViewById(R.id.singer_next_list_view);
		mSingerNextListView.setPageSize(10);
		// Type 0 is also the type that showSortView restores.
		mSingerNextListView.setSingerType(0);
		mSingerNextListView.setPostEventBus(true);
		mSingerNextListView.setItemDownId(R.id.select_song);

		mImageList = new int[]{R.mipmap.sing_default_img,R.mipmap.sing_default_img,R.mipmap.sing_default_img,R.mipmap.sing_default_img,
				R.mipmap.sing_default_img,R.mipmap.sing_default_img,R.mipmap.sing_default_img,R.mipmap.sing_default_img,
				R.mipmap.sing_default_img,R.mipmap.sing_default_img
		};
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData(Context context) {
		requestListData();
	}

	public void initWathcer() {
		mWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text changes are ignored while the singer list is hidden.
				if (!mSingerNextListView.isShown()) {
					return;
				}
				// An empty text returns here, before mLastText is updated.
				if(s.toString().equals("")){
				    return;
                }
				// Only text that differs from mLastText triggers a request; mLastText is then
				// updated whether or not a request was made.
				if (!s.equals(mLastText)) {
					{
						if (s.length() == 0) {
							if (mIsOpenSortList) {
								requestData(s.toString());
							}
						} else {
							requestData(s.toString());
						}
					}

				}



				mLastText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(((SongSelectActivity)mycontext).t9_view.onKeyDown(keyCode,event))
		{
			return true;
		}

		// Back from the singer list returns to the category grid.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Acts only while the list is showing in place of the grid; otherwise Back is left to
            // the superclass.
            if(mLayoutContainer.getVisibility() == GONE && mSingerNextListView.getVisibility() == VISIBLE)
            {
				((SongSelectActivity)mycontext).hide_head();
                mIsOpenSortList = false;
                showSortView(true);
				return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}

	public void requestData(String keyword) {
		// The grid is swapped for the list before the request is sent, so any keyword search shows
		// the list.
		mLayoutContainer.setVisibility(GONE);
		mSingerNextListView.setVisibility(VISIBLE);

		mSingerNextListView.requestSingerListData(false, 1, keyword,
				new APICallback() {
					@Override
					public void onFailed(APIStatus status) {
						super.onFailed(status);
						// On failure the count shows 0 and focus goes back to the T9 keyboard.
						setSizeTx(0);
						((SongSelectActivity)mycontext).t9_view.requestCurFocus();
					}

					@Override
					public void onSuccess(Object object) {
						// On success the count shows the total of the result, or 0 for null, and
						// the activity's nav bar is set to focus index 1.
						super.onSuccess(object);
						BasePageInfo list = (SingerSearchInfo) object;
						if (list != null) {
							setSizeTx(list.total);
						} else {
							setSizeTx(0);
						}

						((SongSelectActivity) mycontext).mNavBar.setCurrentFocus(1);
					}
				}, "null");
	}

	public void requestListData() {
		// Without a connection no request is made.
		if (NetBroadcastReceiver.Is_Internet) {
			InitParam initParam = new InitParam();
			// Channel, both version names and the device id are converted to query parameters by
			// objectToMap.
			initParam.umengchannel = MyUtil.getChannel();
			initParam.version = OtherUtil.getversionName();
			initParam.version_new = OtherUtil.getversionName1();
			initParam.uid = DeviceUuidFactory.getDeviceId();
			OkHttpUtils.get()
					.url(Contants.URL_SINGE_TYPE)
					.params(HttpLogUtil.objectToMap(initParam))
					.build()
					.execute(
							new SongerTypeCallBack() {
								@Override
								public void onError(Call call, Exception e, int id) {
								}

								@Override
								public void onResponse(SongerTypeInfo response,
										int id) {
									// An empty category list leaves the grid and the header
									// unchanged.
									if (response.getData().size() <= 0) {
										return;
									}
									// The first category fills the header: its image, when
									// non-empty, is loaded as a circle, and its name is shown.
									All_icon_path = response.getData().get(0).getSingtypeimgurl();
									if (All_icon_path != null && !All_icon_path.equals("")) {
										Picasso.with(mycontext).load(response.getData().get(0).getSingtypeimgurl())
												.transform(new CircleTransform())
												.into(((SongSelectActivity)mycontext).mHeadImg);
									}
									 ((SongSelectActivity)mycontext).mSingerNameTv.
											 setText(response.getData().get(0).getSingetypename());
									ArrayList<SingerTypeInfo> info = new ArrayList<>();
									for (int i = 0; i < response.getData().size(); i++) {
										SingerTypeInfo infos = new SingerTypeInfo();
										infos.name=response.getData().get(i).getSingetypename();
										infos.img = response.getData().get(i).getSingtypeimgurl();
										// The type is the category's position in the response, so
										// the first category is type 0, the type that showSortView
										// resets to.
										infos.type = i;
										info.add(infos);
									}
									firstsetData(info);
								}
							});
		}
	}

	public void rquest(SingerSortInfo info) {
		// Stores the type in the activity and in the list, shows the category's image as a circle
		// and its name in the header, then loads page 1.
		int infotype = info.type;
		((SongSelectActivity)mycontext).type= infotype;
		mSingerNextListView.setSingerType(infotype);
		Picasso.with(mycontext).load(info.img)
				.transform(new CircleTransform())
				.into(((SongSelectActivity)mycontext).mHeadImg);
		((SongSelectActivity)mycontext).mSingerNameTv.setText(info.name);

		// An empty keyword loads the whole category.
		requestData("");
	}

	public void rquest(SingerTypeInfo info) {
		int infotype = info.type;
		((SongSelectActivity)mycontext).type = infotype;
		mSingerNextListView.setSingerType(infotype);
		Picasso.with(mycontext).load(info.img)
				.transform(new CircleTransform())
				.into(((SongSelectActivity)mycontext).mHeadImg);
		((SongSelectActivity)mycontext).mSingerNameTv.setText(info.name);
		requestData("");
	}

	public void showSortView(boolean endBar) {
		mLayoutContainer.setVisibility(VISIBLE);
		mSingerNextListView.setVisibility(GONE);
		// Clears the list and the count label, shows the fixed "all" label, sets type 0 and
		// reloads the first category's image into the header.
		mSingerNextListView.resetData();
		((SongSelectActivity)mycontext).mSongSizeTv.setText("");
		((SongSelectActivity)mycontext).mSingerNameTv.setText("全部");
		mSingerNextListView.setSingerType(0);
		new GlideUtils((FragmentActivity) mContext)
				.loadIntoImageViewAsynCircle(mContext, headUrlImg,
						0, 0, false, ((SongSelectActivity)mycontext).mHeadImg);
		// With endBar the T9 keyboard is reset too, and focus returns once to the category that
		// was clicked last.
		if (endBar) {
			((SongSelectActivity)mycontext).t9_view.retSetData();
			if (mCurSortView != null) {
				mCurSortView.requestFocus();
				mCurSortView = null;
			}
		}
	}

	public void reuquestCurFocus() {
		// Passes the focus request on to the list, when the list exists.
		if (mSingerNextListView != null) {
			mSingerNextListView.reuquestCurFocus();
		}

	}

	/**
	 * The count is turned into a String before it is formatted into the label.
	 */
	public void setSizeTx(int size) {
		((SongSelectActivity)mycontext).mSongSizeTv.setText(mContext.getResources()
				.getString(R.string.singer_size_tx, size + ""));
	}

	public SingerSortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mycontext=context;
	}

	public SingerSortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mycontext = context;
	}
}
