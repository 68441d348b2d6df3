/*
 * Compound view that inflates a layout holding a gradient text child and an image child, then
 * fills them from the optional ligtText and ligtImage XML attributes. The attribute values go
 * through the same public setters that callers use later, so the rules for hiding text and
 * skipping images are the same at inflate time and at runtime. The image can come from a resource
 * id or from a URL loaded by GlideUtils.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.utils.GlideUtils
import com.dorrenor.utils.StringUtils

/**
 * 渐变线性整体View
 */
class GradientImageTextView(context: Context,attrs: AttributeSet?) : BorderScanLinearLayout(context,attrs) {
    private var mContent:String?=null
    private var mImageResource:Int=0
    private var mTvContent:LinearGradientTextView?=null
    private var mTvImage: ImageView?=null

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?){
        if (attrs!=null){
            val typeArray=context.obtainStyledAttributes(attrs,R.styleable.LinearGradientImageTextView)
            mContent=typeArray.getString(R.styleable.LinearGradientImageTextView_ligtText)
            mImageResource=typeArray.getResourceId(R.styleable.LinearGradientImageTextView_ligtImage,0)
            // The typed array is released before inflation because only the two stored values are
            // needed afterwards.
            typeArray.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_linear_image_text,this,true)
        mTvContent=findViewById(R.id.ll_text)
        mTvImage=findViewById(R.id.iv_image)
        // This must come after both findViewById calls, because each setter returns early while
        // its view is still null.
        setImageResource(mImageResource)
        setText(mContent)
    }

    fun setText(content:String?){
        if (mTvContent==null) return
        // When content is null or empty the text view is set to gone and keeps its previous text.
        if (!TextUtils.isEmpty(content)){
            mTvContent?.hasVisibility()
            mTvContent?.setText(content)
        }else{
            mTvContent?.hasGone()
        }
    }

    fun setImageResource(imageResource:Int?){
        if (mTvImage==null) return
        // A null argument falls back to the stored attribute id. A value of 0 is ignored and the
        // current image is kept, and any other id is applied.
        if (imageResource==null||imageResource!=0){
            mTvImage?.setImageResource(imageResource ?: mImageResource)
        }
    }

    fun setImageResource(imageUrl:String?){
        val image=mTvImage?:return
        // A null or empty URL leaves the current image unchanged.
        if (StringUtils.isEmpty(imageUrl)){
            return
        }
        GlideUtils.displayImage(image,imageUrl)
    }
}
