/*
 * Row holder that keeps the inflated binding so adapters can set its variables.
 */
package com.dorrenor.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseVMViewHolder<VB : ViewDataBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
