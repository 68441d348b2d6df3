/*
 * Hosts two fragments in one container and switches between them as focus moves across two radio
 * buttons. initView binds the views, creates both fragments, checks the first button and shows the
 * first fragment. After that, each focus gain calls addFragment, which adds a fragment the first
 * time its tag is seen and later only hides the visible one and shows the stored one.
 * curShowFragment records which fragment is visible, and it is shared with onKeyDown, which uses
 * it to route the back key into SongClassFragment.
 */
package com.activity.childActivity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.quarevex.SongClassFragment;
import com.quarevex.SongClassListFragment;

/**
 * 描述：特色分类Activity
 */

public class SpecialClassActivity extends IdleBaseActivity implements View.OnFocusChangeListener {
    @BindView(R.id.special_radioGroup)
    RadioGroup special_radioGroup;
    @BindView(R.id.specialClass_rtn)
    RadioButton specialClass_rtn;
    @BindView(R.id.allSong_rtn)
    RadioButton allSong_rtn;
    private FragmentManager manager;

    private FragmentTransaction transaction;
    private Fragment mSpecialFragment;
    private Fragment mSongListFragment;
    private Fragment curShowFragment;
    private Fragment showFragment;
    @BindView(R.id.location1)
    TextView location1;
    @BindView(R.id.location2)
    TextView location2;
    @BindView(R.id.location3)
    TextView location3;
    @BindView(R.id.symbol1)
    TextView symbol1;
    @BindView(R.id.symbol2)
    TextView symbol2;

    {
        // An instance initializer runs during construction, before any lifecycle callback, so
        // manager is already set when initView and addFragment use it.
        manager = getSupportFragmentManager();
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.spacile_class_activity;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The lines below use the bound radio buttons, so binding must come first.
        ButterKnife.bind(this);
        mSpecialFragment = new SongClassFragment();
        mSongListFragment = new SongClassListFragment();
        specialClass_rtn.setChecked(true);
        // The tag is the lookup key in addFragment, so later calls must pass the same string or a
        // second copy of the fragment would be added.
        addFragment(mSpecialFragment, "mSpecialFragment");
        initRadioGroup();
    }

    public void initRadioGroup() {

        specialClass_rtn.setOnFocusChangeListener(this);
        allSong_rtn.setOnFocusChangeListener(this);

    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * There are three cases, keyed by tag. If the tag is unknown, the current fragment is hidden
     * and the new one added; for example, the first call with curShowFragment null only adds. If
     * the tag is known and not current, the current fragment is hidden and the stored one shown,
     * and the passed fragment is ignored. If the tag is already current, nothing is queued and an
     * empty transaction is committed.
     */
    public void addFragment(Fragment fragment, String Tag) {
        transaction = manager.beginTransaction();
        Fragment tempFragment = manager.findFragmentByTag(Tag);
        if (tempFragment == null) {
            if (curShowFragment != null) {
                transaction.hide(curShowFragment);
            }
            transaction.add(R.id.special_fragment, fragment, Tag);
            curShowFragment = fragment;
        } else if (tempFragment != curShowFragment) {
            if (curShowFragment != null) {
                transaction.hide(curShowFragment);
            }
            transaction.show(tempFragment);
            curShowFragment = tempFragment;
        }
        transaction.commit();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        specialClass_rtn.setFocusable(true);
        allSong_rtn.setFocusable(true);

        switch (v.getId()) {
            case R.id.specialClass_rtn:
                // Gaining focus checks the button and shows its fragment. Losing focus unchecks it
                // only when the other button is now checked; otherwise it stays checked, so one
                // button stays marked.
                if (hasFocus) {
                    specialClass_rtn.setChecked(true);
                    addFragment(mSpecialFragment, "mSpecialFragment");
                } else {
                    if (allSong_rtn.isChecked()) {
                        specialClass_rtn.setChecked(false);


                    } else {
                        specialClass_rtn.setChecked(true);
                    }
                }
                break;

            case R.id.allSong_rtn:
                if (hasFocus) {
                    allSong_rtn.setChecked(true);
                    addFragment(mSongListFragment, "mSongListFragment");
                } else {
                    // This mirrors the first case for the second button: it keeps its check unless
                    // the first button has taken it.
                    if (specialClass_rtn.isChecked()) {
                        allSong_rtn.setChecked(false);


                    } else {
                        allSong_rtn.setChecked(true);
                    }
                }
                break;


        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (specialClass_rtn.isFocused() && !allSong_rtn.isFocused()) {
            Toast.makeText(this,"上",Toast.LENGTH_SHORT).show();
        }
        boolean consume = true;
        showFragment = curShowFragment;
        // A back press while SongClassFragment is current goes to its setOnKeyDown and is
        // consumed. Other keys, and any key while the list fragment shows, fall through to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && showFragment instanceof SongClassFragment) {
            ((SongClassFragment) showFragment).setOnKeyDown();
            return consume;
        }
        return super.onKeyDown(keyCode, event);
    }

}
