/*
 * Shows storage use on the home screen. A progress bar is filled to the used share of the
 * available space, and a text line gives the used and available amounts, each scaled down by
 * factors of 1024, with a percentage. A null resource or an error response leaves both views
 * untouched.
 */
package app.home

import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import java.util.Locale

class StorageObserver<T>(private val fragment: HomeFragment) : Observer<Resource<StorageLeft>?> {

    override fun onChanged(response: Resource<StorageLeft>?) {
        if (response != null) {
            if (response.errorMessage == null) {
                // When nothing is left, or nothing is available, the bar is shown full and no
                // division takes place. Otherwise, 300 used of 1200 available gives progress 25.
                if (response.data!!.left!!.toDouble() <= 0.0 || response.data!!.available!!.toDouble() <= 0.0) {
                    fragment.requireView().findViewById<ProgressBar>(R.id.storageLeftPb).progress = 100
                } else {
                    fragment.requireView().findViewById<ProgressBar>(R.id.storageLeftPb).progress = (response.data!!.used!!.toDouble() / response.data!!.available!!.toDouble() * 100).toInt()
                }

                // When available is zero or less, the percentage takes the fixed 100 branch, which
                // matches the full bar and avoids dividing by zero.
                val percentageFormat =
                    if (response.data!!.available!!.toDouble() <= 0.0) "".format(Locale.US, 100.0)
                    else "".format(Locale.US, response.data!!.used!!.toDouble() / response.data!!.available!!.toDouble() * 100)
                // Raw values are divided by 1024 once, and then up to two more times while they
                // stay at or above 1024. For example, 5,242,880 becomes 5120 and then 5.
                var availableStorage = response.data!!.available!!.toDouble() / 1024
                var availableStorageStringFormat = ""
                var usedStorage = response.data!!.used!!.toDouble() / 1024
                var usedStorageStringFormat = ""

                // Available and used are scaled separately, so they can stop after different
                // numbers of divisions.
                if (availableStorage >= 1024) {
                    availableStorage /= 1024
                    availableStorageStringFormat = ""

                    if (availableStorage >= 1024) {
                        availableStorage /= 1024
                        availableStorageStringFormat = ""
                    }
                }

                if (usedStorage >= 1024) {
                    usedStorage /= 1024
                    usedStorageStringFormat = ""

                    if (usedStorage >= 1024) {
                        usedStorage /= 1024
                        usedStorageStringFormat = ""
                    }
                }

                // The text is built from the used amount, its label, the localized "of" string,
                // the available amount, its label, and the percentage in parentheses ending with a
                // percent sign, all separated by spaces.
                fragment.requireView().findViewById<TextView>(R.id.storageLeftTv).text = StringBuilder()
                    .append("".format(Locale.US, usedStorage))
                    .append(' ')
                    .append(usedStorageStringFormat)
                    .append(' ')
                    .append(fragment.getString(R.string.of))
                    .append(' ')
                    .append("".format(Locale.US, availableStorage))
                    .append(' ')
                    .append(availableStorageStringFormat)
                    .append(' ')
                    .append('(')
                    .append(percentageFormat)
                    .append("%)")
                    .toString()
            }
        }
    }
}
