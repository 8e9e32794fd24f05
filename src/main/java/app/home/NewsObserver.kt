/*
 * Each time a news resource arrives without an error, the home screen's news list gets a new
 * adapter. A null resource or an error leaves the list as it was.
 */
package app.home

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.News

class NewsObserver<T>(private val fragment: HomeFragment) : Observer<Resource<List<News>>?> {

    override fun onChanged(response: Resource<List<News>>?) {
        if (response != null) {
            if (response.errorMessage == null) {
                // This requires data whenever errorMessage is null, because !! throws otherwise;
                // requireView also throws if the fragment has no view.
                val news = response.data!!
                fragment.requireView().findViewById<RecyclerView>(R.id.newsRv).adapter =
                    NewsAdapter(fragment.requireActivity(), news, NewsItemListener(fragment))
            }
        }
    }
}
