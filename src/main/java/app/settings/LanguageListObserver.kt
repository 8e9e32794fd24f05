/*
 * Copies the branch list from each Resource emission into the fragment's branches list, replacing
 * what it held before. A numbered debug message records which of the three cases occurred.
 */
package app.settings

import android.util.Log
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch

class LanguageListObserver(private val fragment: SettingsFragment) : Observer<Resource<List<Branch>>> {
    override fun onChanged(response: Resource<List<Branch>>?) {
        if (response == null) {
            Log.d("SettingsFragment", "setupObserver: branch: 1")

        } else {
            // A Resource without data leaves the existing branches untouched instead of clearing
            // them.
            if (response.data == null) {
                Log.d("SettingsFragment", "setupObserver: branch: 2")

            } else {
                // Clearing before addAll keeps repeated emissions from piling up duplicate
                // branches.
                fragment.branches.clear()
                fragment.branches.addAll(response.data)
                Log.d("SettingsFragment", "setupObserver: branch: ${fragment.branches.size}")
            }
        }
    }
}
