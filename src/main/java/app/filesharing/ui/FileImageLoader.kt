package app.filesharing.ui

import android.widget.ImageView
import app.network.api.extensions.getFragmentPresenter
import j4.u.a.c.a

class FileImageLoader<T>(val fragment: FileBrowserFragment) : a<T> {

    override fun a(view: ImageView, data: T?) {
        val requestBuilder = getFragmentPresenter(fragment).requestManager()

        requestBuilder.load(data as String?)
        requestBuilder.into(view)
    }
}
