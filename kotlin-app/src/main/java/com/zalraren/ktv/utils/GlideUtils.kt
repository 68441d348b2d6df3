package com.zalraren.ktv.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrenor.base.BaseApplication
import com.zalraren.ktv.R

object GlideUtils {
    fun displayImage(imageView: ImageView?, url: String?) {
        displayImage(imageView, url, R.drawable.default_image_ground)
    }

    /** Loads the image, showing the placeholder while it loads and when it fails. */
    fun displayImage(imageView: ImageView?, url: String?, placeholder: Int) {
        imageView ?: return
        Glide.with(imageView).load(url).apply(RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView)
    }

    fun displayAvatar(imageView: ImageView?, url: String?) {
        displayAvatar(imageView, url, R.drawable.ic_default_user_avatar)
    }

    /** A round avatar. */
    fun displayAvatar(imageView: ImageView?, url: String?, placeholder: Int) {
        imageView ?: return
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(imageView)
    }

    fun displaySingerImage(imageView: ImageView?, url: String?) {
        displayAvatar(imageView, url)
    }

    /** Frees the images Glide keeps in memory. */
    fun clearMemory() {
        Glide.get(BaseApplication.instance).clearMemory()
    }

    /** Cancels the view's load and frees its image. */
    fun clearMemory(imageView: ImageView) {
        Glide.with(imageView).clear(imageView)
    }
}
