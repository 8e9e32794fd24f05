/*
 * Orders NorsaTec entries by name ignoring case; a null entry or name throws.
 */
package app.norsatec.view

import co.evnero.bosscompany.data.response.NorsaTec
import java.util.Comparator

object NorsaTecNameComparator :Comparator<NorsaTec>{
    override fun compare(first: NorsaTec?, second: NorsaTec?): Int {
        return first!!.norsaTecName!!.compareTo(second!!.norsaTecName!!,true)
    }

}
