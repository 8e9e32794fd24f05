package app.core.ui

class RejectingFileHandler : j4.r.a.a() {


    override fun b(priority: Int, tag: String?): Boolean {
        return false
    }

}
