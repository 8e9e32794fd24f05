package co.evnero.bosscompany

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.core.ui.AcceptingFileHandler
import app.core.ui.RejectingFileHandler
import co.evnero.bosscompany.di.appModules
import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.DiskLogStrategy
import com.orhanobut.logger.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import java.io.File

/** The app: starts Koin with every part's module (di/AppModules.kt) and the app's log. */
class BossCompanyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BossCompanyApplication)
            modules(appModules)
        }

        // The log goes to logger/log/log_0.csv in the app's files, which Settings' "send log" uploads;
        // none goes to logcat.
        val folder = File(getExternalFilesDir("logger") ?: File(filesDir, "logger"), "log")
        val writer = HandlerThread("AppLogWriter").apply { start() }
        val format = CsvFormatStrategy.newBuilder()
            .logStrategy(DiskLogStrategy(LogFileWriter(writer.looper, File(folder, "log_0.csv"))))
            .build()
        Logger.clearLogAdapters()
        Logger.addLogAdapter(RejectingFileHandler())
        Logger.addLogAdapter(AcceptingFileHandler(folder, format))
    }

    /** Appends each log line that DiskLogStrategy hands over to the log file. */
    private class LogFileWriter(looper: Looper, private val file: File) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            file.parentFile?.mkdirs()
            file.appendText(msg.obj as String)
        }
    }
}
