package com.velnevio.mydefaultpname

import android.graphics.BitmapFactory
import android.util.Log
import android.widget.ImageView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.net.URL

class ImageLoader {
    /** Fetches the image off the main thread and shows it; a failed fetch leaves the view as it is. */
    fun load(imageView: ImageView, url: String?) {
        Single.fromCallable { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageView.setImageBitmap(it) }, { Log.w("ImageLoader", "$url: $it") })
    }
}
