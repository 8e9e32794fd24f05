package co.evnero.bosscompany

import android.app.Application
import co.evnero.bosscompany.di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** The app: starts Koin with every part's module (di/AppModules.kt). */
class BossCompanyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BossCompanyApplication)
            modules(appModules)
        }
    }
}
