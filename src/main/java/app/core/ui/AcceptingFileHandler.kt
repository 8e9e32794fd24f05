package app.core.ui

import java.io.File

class AcceptingFileHandler(file: File, handler: j4.r.a.e) : j4.r.a.c(handler) {

    override fun b(priority: Int, tag: String?): Boolean {
        return true
    }


}
