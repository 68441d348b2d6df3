/*
 * Base FrameLayout for views that open activities, show animated NiftyDialogBuilder dialogs and
 * hold a click listener for subclasses. The ScreenManager is injected lazily through Koin, so it
 * is resolved on first access rather than at construction. dialogShow maps a numeric position to
 * an entrance effect, shows the given view in the dialog and returns the builder.
 */
package com.zalraren.ktv.view.base

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.dorrenor.dialog.Effectstype
import com.dorrenor.dialog.NiftyDialogBuilder
import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent

open class BaseFrameLayout:FrameLayout
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    protected val mScreenManager : ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)


    //根据class类进行跳转
    fun goActivity(context: Context, cla: Class<*>?) {
        // cla must not be null, or the !! throws before any activity starts; the intent is built
        // with no extra flags.
        val intent = Intent()
        intent.setClass(context, cla!!)
        context.startActivity(intent)
    }

    /**
     *
     * @param position 类别
     * @param view 显示布局
     * @param cancle 点击外部是否可取消
     * @return
     */
    private var effect: Effectstype? = null

    // Positions 1 to 14 each pick one effect; for example, 5 gives SlideBottom and 9 gives Fliph.
    // The builder is configured with duration 400, shown, and then returned to the caller.
    fun dialogShow(position:Int=1,view: View?,cancle:Boolean): NiftyDialogBuilder {
        var mDialogBuilder = NiftyDialogBuilder.getInstance(context)

        when (position) {
            1 -> effect = Effectstype.Fadein
            2 -> effect = Effectstype.Slideright
            3 -> effect = Effectstype.Slideleft
            4 -> effect = Effectstype.Slidetop
            5 -> effect = Effectstype.SlideBottom
            6 -> effect = Effectstype.Newspager
            7 -> effect = Effectstype.Fall
            8 -> effect = Effectstype.Sidefill
            9 -> effect = Effectstype.Fliph
            10 -> effect = Effectstype.Flipv
            11 -> effect = Effectstype.RotateBottom
            12 -> effect = Effectstype.RotateLeft
            13 -> effect = Effectstype.Slit
            14 -> effect = Effectstype.Shake
        }
        mDialogBuilder
            .withDuration(400)
            .withEffect(effect)
            .isCancelableOnTouchOutside(cancle)
            .setCustomView(view, context)
            .show()
        return mDialogBuilder
    }

    /**
     * 判断是否获取焦点
     */
    fun hasViewFocus(view:View?):Boolean{
        // A null view counts as unfocused; hasFocus is true when the view or one of its
        // descendants holds focus.
        if (view == null) {
            return false
        }
        return view.hasFocus()
    }

    // Stored by setOnViewClickListener and left for subclasses to call; nothing in this class
    // invokes it.
    var onViewClickListeners:OnViewClickListener?=null
    fun setOnViewClickListener(onViewClickListener:OnViewClickListener){
        onViewClickListeners = onViewClickListener
    }

    interface OnViewClickListener{
        fun onViewClick(view: View)
    }

}
