/*
 * Shows the user's applications in a six-column grid and lets them launch or uninstall them. On
 * start it registers a receiver for network and package-removal broadcasts, wires the adapter's
 * click and focus listeners and the top view's delete toggle, then loads the list through the view
 * model behind a loading dialog. Uninstall mode is an isUninstall flag set on every list item by
 * setUninstall, and the first item's flag is read as the mode of the whole grid. Confirming an
 * uninstall opens the system delete screen and remembers the package, and the EventBus handler
 * later removes the focused item once that package is gone.
 */
package com.zalraren.ktv.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.KeyEvent

import androidx.recyclerview.widget.RecyclerView

import com.zalraren.ktv.R
import com.zalraren.ktv.databinding.ActivityMoreApplicationBinding
import com.zalraren.ktv.dialog.AppCurrencyTipsDialog
import com.zalraren.ktv.receiver.ApplicationStatusReceiver
import com.zalraren.ktv.ui.view.adapter.MineApplicationAdapter
import com.zalraren.ktv.ui.view.application.ApplicationCenterTopView
import com.zalraren.ktv.ui.viewmodel.application.ApplicationCallBack
import com.zalraren.ktv.ui.viewmodel.application.ApplicationCenterViewModel
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.manager.CenterGridManager
import com.dorrenor.base.BaseActivity
import com.dorrenor.entity.ApplicationCenterEntity
import com.dorrenor.manager.ScreenManager
import com.dorrenor.network.event.ApplicationConnectEntity
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.StringUtils
import com.dorrenor.utils.ToastUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class MineApplicationActivity : BaseActivity<ActivityMoreApplicationBinding>() {
    private val mViewModel by viewModel<ApplicationCenterViewModel>()
    private val mMineApplicationAdapter: MineApplicationAdapter by lazy { MineApplicationAdapter(this, 1) }

    override fun initActivity(savedInstanceState: Bundle?) {
        mBinding.apply {
            registerReceiver()
            val mGridManager = CenterGridManager(this@MineApplicationActivity,GRID_COUNT)
            recyclerView.layoutManager = mGridManager
            // Item spacing scales with the screen width ratio; a ratio of 1.5 gives (10.0 *
            // 1.5).toInt() = 15.
            recyclerView.addItemDecoration(SpaceItemDecorationGridView((10.0 * mScreenManager.getWidthRadio()).toInt(), GRID_COUNT))
            // With no item animator, refreshes of single items redraw without RecyclerView's
            // default change animation.
            recyclerView.itemAnimator = null
            mMineApplicationAdapter.setHasStableIds(true)
            recyclerView.adapter = mMineApplicationAdapter
            mMineApplicationAdapter.setOnItemClickListener { position, name, packageName, isUninstall ->
                if (isUninstall){
                    // No dialog is shown while the activity is finishing.
                    if (isFinishActivity())
                        return@setOnItemClickListener
                    // setData returns a nullable dialog, so the confirm callback is attached only
                    // when it is non-null.
                    AppCurrencyTipsDialog.show(this@MineApplicationActivity.supportFragmentManager)
                        .setData(StringUtils.getStringBuilder().append(getString(R.string.app_uninstall_one)).append(StringUtils.getNotNullParam(name)).append(
                            getString(R.string.app_uninstall_two)).toString(),
                            getString(R.string.app_uninstall_hint))?.apply {
                            setCallback(object : AppCurrencyTipsDialog.Callback{
                                override fun onConfigClick() {
                                    uninstallApk(packageName)
                                }

                            })
                        }
                    // In uninstall mode a tap only offers removal and never launches the app.
                    return@setOnItemClickListener
                }
                packageName?.let {
                    val pm = packageManager
                    // The app is launched only if it is installed and has a launch intent;
                    // otherwise a toast naming the package is shown.
                    val isInstall = FileUtils.checkPackInfo(this@MineApplicationActivity, it)
                    if (isInstall){
                        pm.getLaunchIntentForPackage(it)?.apply {
                            startActivity(this)
                        }
                    } else {
                        ToastUtils.showToast("\u6ca1\u6709\u5b89\u88c5$it")
                    }
                }
            }
            mMineApplicationAdapter.setOnFocusChangeListener { focus, position, isSelect ->
                if (focus){
                    // mSelectPosition follows focus; setUninstall re-selects this position and
                    // onEvent removes the item at it.
                    mSelectPosition = position
                }
                if (!isSelect)
                    // The grid scrolls to the item only when it is not already marked selected.
                    mGridManager.smoothScrollToPosition(recyclerView,RecyclerView.State(),position)
            }
            viewTop.setOnTopClickListener(object : ApplicationCenterTopView.OnTopClickListener{
                override fun onDeleteClick() {
                    // The first item's flag is read as the grid's mode: if it is set, uninstall
                    // mode is left, otherwise it is entered. An empty list always calls
                    // setUninstall(true), which only changes the top view.
                    if (mMineApplicationAdapter.getDataList().size > 0){
                        mMineApplicationAdapter.getDataList()[0]?.let { app ->
                            if (app.isUninstall){
                                setUninstall(false)
                                return
                            }
                        }
                    }
                    setUninstall(true)
                }

            })
            showHttpDialog()
            mViewModel.appApplicationListData(object :ApplicationCallBack{
                override fun applicationListDateCallBack(data: List<ApplicationCenterEntity>?) {
                    // The loading dialog is dismissed on every callback, but the adapter is
                    // refreshed only for non-null data.
                    dismissHttpDialog()
                    if (data != null) {
                        mMineApplicationAdapter.refreshAdapter(data)
                    }
                }
            })
        }
    }
    private var mSelectPosition = 0
    private var mUninstallPackage: String? = null
    private fun uninstallApk(packageName:String?){
        if (StringUtils.isEmpty(packageName)) return
        // The package is kept so onEvent can check that the removal actually happened.
        mUninstallPackage = packageName
        val packageURI = Uri.parse("package:$packageName")
        // The system delete screen is opened with a package: URI and request code 1.
        startActivityForResult(Intent(Intent.ACTION_DELETE, packageURI), 1)
    }

    override fun onCustomKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While in uninstall mode, Back leaves that mode instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mMineApplicationAdapter.getDataList().size > 0){
            mMineApplicationAdapter.getDataList()[0]?.let { app ->
                if (app.isUninstall){
                    setUninstall(false)
                    return true
                }
            }
        }
        return super.onCustomKeyDown(keyCode, event)
    }

    private fun setUninstall(isUninstall:Boolean){
        if (isUninstall){
            mBinding.viewTop.setViewDeleteData(getString(R.string.app_uninstall_back),R.drawable.ic_app_uninstall_back)
        } else {
            mBinding.viewTop.setViewDeleteData(getString(R.string.application_uninstall),R.drawable.ic_application_delete)
        }
        mMineApplicationAdapter.getDataList()?.forEach {
            it?.isUninstall = isUninstall
        }
        // With 3 items and mSelectPosition 5, the index is out of range, so the whole list is
        // redrawn instead.
        if (mSelectPosition < mMineApplicationAdapter.getDataList().size){
            mMineApplicationAdapter.getDataList()[mSelectPosition]?.apply {
                isSelect = true
            }
            mMineApplicationAdapter.refreshAdapter(mSelectPosition)
        } else {
            mMineApplicationAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ApplicationConnectEntity?) {
        event?.let {
            // Checks run in order: a local line connection, then an uninstall, and otherwise the
            // Wi-Fi state.
            if (it.isLocalNetLineConnect) {
                mBinding.viewTop.setHaveNet(it.isLocalNetLineConnect, false)
            } else if (it.isApplicationUnInstall){
                val pkg = mUninstallPackage
                // Nothing is removed if no uninstall is pending, if the package is still installed
                // (for example, the user cancelled), or if the focused position is past the end of
                // the list.
                if (pkg == null || FileUtils.checkPackInfo(this, pkg) || mSelectPosition >= mMineApplicationAdapter.getDataList().size)
                    return@let
                // Cleared first, so a later removal event cannot delete another item.
                mUninstallPackage = null
                mMineApplicationAdapter.getDataList().removeAt(mSelectPosition)
                mMineApplicationAdapter.notifyItemRemoved(mSelectPosition)
                // Items after the removed one are rebound so their positions update; with 10 items
                // and removal at 3, the 6 remaining items from index 3 onward are notified.
                mMineApplicationAdapter.notifyItemRangeChanged(mSelectPosition,mMineApplicationAdapter.getDataList().size - mSelectPosition)
            } else {
                mBinding.viewTop.setHaveNet(false, it.isWifiConnect)
            }
        }
    }

    override fun isShouldRegisterEventBus(): Boolean {
        return true
    }

    /**
     * One receiver instance serves both registrations, so the single unregisterReceiver in
     * onDestroy removes both filters.
     */
    private val mApplicationReceiver:ApplicationStatusReceiver by lazy { ApplicationStatusReceiver() }

    // Listens for network changes and package removals
    private fun registerReceiver(){
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(mApplicationReceiver, intentFilter)
        val packageFilter = IntentFilter()
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // ACTION_PACKAGE_REMOVED broadcasts carry a package: data URI, and without this scheme the
        // filter would not match them.
        packageFilter.addDataScheme("package")
        registerReceiver(mApplicationReceiver, packageFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mApplicationReceiver)
    }

    /**
     * Injected lazily through Koin and first read in initActivity to scale the item spacing.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    companion object{
        const val GRID_COUNT = 6
        // A null context makes this a no-op.
        fun startActivity(context: Context?){
            val intent = Intent(context,MineApplicationActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_more_application
    }
}
