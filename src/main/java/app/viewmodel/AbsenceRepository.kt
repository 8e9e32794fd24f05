/*
 * Declares the data-access contract that view models use for tokens, home data, employees,
 * absences, storage and uploads, with no implementation here. Reads come back in two ways: as
 * LiveData wrapping Resource, which callers observe, or as nullable values returned directly.
 * Commands such as updateEmployee and submitAbsence return nothing, so callers get no result from
 * those calls themselves.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.data.response.AbsenceList
import co.evnero.bosscompany.data.response.AbsenceReason
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody

interface AbsenceRepository {
    fun saveToken(token: String)

    fun refresh()

    fun setCallback(o: MultipartBody.Part)

    /**
     * Returns a nullable value directly rather than LiveData, so callers must handle null.
     */
    fun getHomeData(): HomeData?

    fun getAbsences(absence: String): List<Absence>?

    fun getEmployees(): LiveData<Resource<List<Employee>>>

    fun reload()

    /**
     * Every field is passed as a plain String, so any parsing or checking of values is left to the
     * implementation.
     */
    fun updateEmployee(
        nama: String,
        gender: String,
        nip: String,
        tanggalLahir: String,
        alamat: String,
        tempatLahir: String,
        agama: String,
        noHp: String,
        email: String,
        statusMenikah: String,
        golonganDarah: String,
    )

    fun clearState()

    fun logout()

    fun fetchStorageLeft(): LiveData<Resource<StorageLeft>>

    fun fetchAbsenceReasons(): LiveData<Resource<List<AbsenceReason>>>

    /**
     * Unlike setCallback, which takes a MultipartBody.Part, this call takes the image as a String.
     */
    fun submitAbsence(
        startDate: String,
        endDate: String,
        reason: String,
        absenceType: String,
        reasonDesc: String,
        startTime: String,
        endTime: String,
        image: String,
        nip: String,
    )

    /**
     * This and the getters below hand back LiveData to observe rather than a value returned at
     * once.
     */
    fun getAbsenceList(): LiveData<Resource<AbsenceList>>

    fun getUploadImageResult(): LiveData<Resource<UploadImage>>

    fun getStatus(): LiveData<Resource<StatusResponse>>
}
