package app.crm.ui

import j4.j.e.a.f.e

class FloatValueFormatter:e() {

    override fun c(value: Float) = "".format(value)


}
