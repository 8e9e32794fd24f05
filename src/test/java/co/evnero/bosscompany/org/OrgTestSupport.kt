package co.evnero.bosscompany.org

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import app.network.di.networkModule
import app.prefs.Preferences
import app.prefs.SharedPrefsStore
import app.state.HomeDataState
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.di.orgModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/** A company signed in on the stand-in and in the app's preferences; returns its id. */
fun StandInRule.signedInCompany(token: String = "org-test-key"): String {
    val company = server.db.insert("companies", null, mapOf("token" to token))
    if (GlobalContext.getOrNull() == null) {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            modules(networkModule, orgModule, module {
                single<Preferences> { SharedPrefsStore(androidContext()) }
                single<HomeDataState> { NoHomeData }
            })
        }
    }
    GlobalContext.get().get<Preferences>().token = token
    return company["id"].toString()
}

private object NoHomeData : HomeDataState {
    private val data = MutableLiveData<HomeData>()
    override fun setHomeData(homeData: HomeData?) { data.value = homeData }
    override fun refreshHomeData() {}
    override fun setTripDataCount(tripDataCount: Int) {}
    override fun homeLiveData(): LiveData<HomeData> = data
    override fun getTripDataRequested() = false
    override fun setTripDataRequested(tripDataRequested: Boolean) {}
}
