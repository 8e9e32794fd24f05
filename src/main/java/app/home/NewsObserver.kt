package app.home

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import co.evnero.bosscompany.R

class NewsObserver<T>(private val fragment: HomeFragment) : Observer<Resource<List<T>>?> {

    override fun onChanged(response: Resource<List<T>>?) {
        if (response != null) {
            if (response.errorMessage == null) {
                val news = response.data!!
                (fragment.findViewCached(R.id.newsRv) as RecyclerView).adapter =
                    NewsAdapter(fragment.requireActivity(), news, NewsItemListener(fragment))
            }
        }
    }
}
