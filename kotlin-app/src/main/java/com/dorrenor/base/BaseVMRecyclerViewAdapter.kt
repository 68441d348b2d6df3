/*
 * Binds a mutable list of items to RecyclerView rows through data-binding layouts. Subclasses
 * choose a layout for each view type and fill each row's binding variables. onCreateViewHolder
 * inflates the binding into a BaseVMViewHolder. onBindViewHolder fetches the item, calls
 * setVariable, flushes the bindings and attaches click handlers that pass the bound position to
 * the optional listeners. The adapter owns its list: setData replaces its contents, and removeItem
 * deletes one entry and notifies the view.
 */
package com.dorrenor.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dorrenor.interfaces.OnItemClickListener
import com.dorrenor.interfaces.OnItemLongClickListener
import com.dorrenor.utils.KLogger

/**
 * @description RecyclerView基础适配器（DataBinding）
 */
abstract class BaseVMRecyclerViewAdapter<T>: RecyclerView.Adapter<BaseVMViewHolder<ViewDataBinding>>(),KLogger {

    /**
     * The adapter's own backing list; a null list makes getItemCount report 0.
     */
    private var mData:MutableList<T>? = ArrayList()

    /**
     * Starts at -1, meaning no row is selected, until updateSelectedPosition sets it.
     */
    private var mSelectionPosition:Int = -1

    var itemListener:OnItemClickListener? = null

    var itemLongListener:OnItemLongClickListener? = null




    /**
     * Receives the viewType that RecyclerView passes to onCreateViewHolder, so different types can
     * inflate different layouts.
     */
    abstract fun getLayoutId(viewType: Int): Int

    /**
     * Called on every bind before executePendingBindings, so variables set here are shown right
     * away.
     */
    abstract fun setVariable(data: T, position: Int, holder: BaseVMViewHolder<ViewDataBinding>)


    override fun getLoggerTag(): String {
        return super<KLogger>.getLoggerTag()
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseVMViewHolder<ViewDataBinding> {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),getLayoutId(viewType),parent,false)
        return BaseVMViewHolder(binding)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(
        holder: BaseVMViewHolder<ViewDataBinding>,
        position: Int
    ) {
        getItemData(position)?.let {
            setVariable(it,position,holder)
            // Applies the bindings now instead of on the next frame, so the row is measured with
            // its new data.
            holder.binding.executePendingBindings()
            // Listeners capture the position at bind time, which is why removeItem rebinds the
            // rows that shift.
            holder.binding.root.setOnClickListener {
                itemListener?.run {
                    this.onItemClick(position,it)
                }
            }
            holder.binding.root.setOnLongClickListener {
                itemLongListener?.run {
                    this.onItemLongClick(position,it)
                }
                // The long press is consumed when a long-click listener is set, so the click
                // listener does not also fire when the finger lifts.
                return@setOnLongClickListener itemLongListener != null
            }
        }


    }

    override fun getItemCount(): Int {
        return mData?.let {
            return it.size
        }?:0
    }

    /**
     * 更新选中的位置
     * @param position Int
     */
    fun updateSelectedPosition(position:Int){
        mSelectionPosition = position
        // Rebinds every row so both the old and new selection redraw.
        notifyDataSetChanged()
    }



    /**
     * 获取数据
     * @return List<T>?
     */
    fun getAdapterData(): List<T>? {
        return mData
    }



    /**
     * 根据索引获取数据
     * @param position Int
     * @return T?
     */
    fun getItemData(position: Int): T? {
        return mData?.let {
           return it.get(position)
        }?:null
    }

    /**
     * 设置数据
     * @param data List<T>?
     */
    fun setData(data:List<T>?){
        // A null list leaves the current items unchanged.
        if(data == null) return
        mData?.let {
            it.clear()
            // Copies the items into the adapter's own list, so later changes to the caller's list
            // do not appear here.
            it.addAll(data)
        }
    }


    fun removeItem(position:Int){
        val count = getItemCount()
        if(position>=0 && count>position){
            mData?.let {
                it.removeAt(position)
                notifyItemRemoved(position)
                // Rebinds the rows that moved up so their click positions are refreshed. Example:
                // 5 items, remove at 1, itemCount becomes 4, so positions 1 to 3 change. Removing
                // the last row skips this.
                if(position != itemCount){
                    notifyItemRangeChanged(position,itemCount-position)
                }
            }
        }

    }
}
