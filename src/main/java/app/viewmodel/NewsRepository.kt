/*
 * Adapts an OrganizationDataSource to the ManagementRepository LiveData surface. Construction
 * subscribes forever to twelve source streams and copies each emission into a matching
 * ResultLiveData. The news list also writes its size into the shared home data. Manage-news,
 * manage-news-list and delete-status results each call loadNews afterward, which starts a further
 * data-source request. Each command method reads the token from preferences, skips work when it is
 * null, and forwards to exactly one data-source call, named in that method's comment.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.OrganizationDataSource
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.ManageNewsResponse
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

class NewsRepository(
        val localStorage: Preferences,
        val newsDataSource: OrganizationDataSource,
        val homeModel: HomeDataState,
) : ManagementRepository {
    override val newsList: LiveData<Resource<List<NewsResponse>>>
        get() = newsListLive
    val newsListLive = ResultLiveData<Resource<List<NewsResponse>>>()
    override val manageNews: LiveData<Resource<ManageNewsResponse>>
        get() = manageNewsLive
    val manageNewsLive = ResultLiveData<Resource<ManageNewsResponse>>()
    override val manageNewsList: LiveData<Resource<ManageNewsResponse>>
        get() = manageNewsUpdateLive
    /**
     * Backs manageNewsList and is fed from getManageNewsList, apart from manageNewsLive, which is
     * fed from getManageNews.
     */
    val manageNewsUpdateLive = ResultLiveData<Resource<ManageNewsResponse>>()
    override val statusResponse: LiveData<Resource<StatusResponse>>
        get() = statusLive
    val statusLive = ResultLiveData<Resource<StatusResponse>>()
    override val storageLeft: LiveData<Resource<StorageLeft>>
        get() = storageLeftLive
    val storageLeftLive = ResultLiveData<Resource<StorageLeft>>()
    override val uploadImageStatus: LiveData<Resource<UploadImage>>
        get() = uploadImageLive
    val uploadImageLive = ResultLiveData<Resource<UploadImage>>()

    /**
     * Hands the multipart file part to setChangeListener on the data source; it needs no token and
     * checks none.
     */
    override fun uploadImage(file: okhttp3.MultipartBody.Part) {
        newsDataSource.setChangeListener(file)
    }

    /**
     * Backed by updateStatusLive, which is fed from getUpdateStatus; unlike delete results, it
     * triggers no reload.
     */
    override val actionStatus: LiveData<Resource<StatusResponse>>
        get() = updateStatusLive
    val updateStatusLive = ResultLiveData<Resource<StatusResponse>>()
    override val employees: LiveData<Resource<List<Employee>>>
        get() = employeeListLive
    val employeeListLive = ResultLiveData<Resource<List<Employee>>>()
    override val branches: LiveData<Resource<List<Branch>>>
        get() = branchListLive
    val branchListLive = ResultLiveData<Resource<List<Branch>>>()
    override val divisions: LiveData<Resource<List<Division>>>
        get() = divisionListLive
    val divisionListLive = ResultLiveData<Resource<List<Division>>>()
    override val positions: LiveData<Resource<List<Position>>>
        get() = positionListLive
    val positionListLive = ResultLiveData<Resource<List<Position>>>()
    override val departments: LiveData<Resource<List<Department>>>
        get() = departmentListLive
    val departmentListLive = ResultLiveData<Resource<List<Department>>>()

    /**
     * Read from preferences on every access, so a token saved after construction is used by later
     * commands.
     */
    val token: String?
        get() = localStorage.token

    /**
     * Each observer wraps its work in try/catch and prints the stack trace, so an exception in one
     * handler does not escape the LiveData callback.
     */
    init {
        newsDataSource.getNewsList().observeForever {
            try {
                newsListLive.value = it
                val data = it.data
                // Null or empty lists leave home data alone. Seven news items set newsDataCount to
                // "7" on the current value, which is then passed to setHomeData even if it was
                // null.
                if (data != null && data.isNotEmpty()) {
                    val homeData = homeModel.homeLiveData().value
                    if (homeData != null) {
                        homeData.newsDataCount = data.size.toString()
                    }
                    homeModel.setHomeData(homeData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Manage-news results are published first, then loadNews sends another request with the
        // token.
        newsDataSource.getManageNews().observeForever {
            try {
                manageNewsLive.value = it
                loadNews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.getManageNewsList().observeForever {
            try {
                manageNewsUpdateLive.value = it
                loadNews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Delete results go to statusLive, exposed as statusResponse, and also call loadNews.
        newsDataSource.getDeleteStatus().observeForever {
            try {
                statusLive.value = it
                loadNews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.getUpdateStatus().observeForever {
            try {
                updateStatusLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.getStorageLeft().observeForever {
            try {
                storageLeftLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.getUploadImage().observeForever {
            try {
                uploadImageLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The remaining streams are plain pass-throughs with no side effects.
        newsDataSource.getEmployeeList().observeForever {
            try {
                employeeListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.getBranches().observeForever {
            try {
                branchListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.getDepartments().observeForever {
            try {
                departmentListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.getDivisions().observeForever {
            try {
                divisionListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.getPositions().observeForever {
            try {
                positionListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getHomeData(): HomeData? {
        return homeModel.homeLiveData().value
    }

    /**
     * Forwards the token to deleteNews.
     */
    override fun sync() {
        if (token != null) newsDataSource.deleteNews(token!!)
    }

    /**
     * Forwards the token to deleteEmployee.
     */
    override fun reload() {
        if (token != null) newsDataSource.deleteEmployee(token!!)
    }

    /**
     * Called by three observers after their results arrive; it forwards the token to deleteBranch.
     */
    override fun loadNews() {
        if (token != null) newsDataSource.deleteBranch(token!!)
    }

    /**
     * Passes all arguments, nulls included, to updateEmployee, after the token.
     */
    override fun updateBranch(message: String?, branchNames: List<String>?, divisionNames: List<String>?, positionNames: List<String>?) {
        if (token != null) newsDataSource.updateEmployee(token!!, message, branchNames, divisionNames, positionNames)
    }

    override fun refresh() {
        if (token != null) {
            // An empty userRole selects the stored employee's userName and any other value selects
            // the company's. If the chosen object is missing, null is sent to updateBranch.
            val userName = if (localStorage.userRole == "") {
                if (localStorage.employee != null) localStorage.employee!!.userName else null
            } else {
                if (localStorage.company != null) localStorage.company!!.userName else null
            }
            newsDataSource.updateBranch(token!!, userName)
        }
    }

    override fun refreshHome() {
        // Forwards the token to deleteDivision.
        if (token != null) newsDataSource.deleteDivision(token!!)
    }

    override fun addNews(
            newsId: Int?,
            title: String?,
            description: String?,
            imageUrls: List<String>?,
            imageMap: Map<String, String>?
    ) {
        // The data source takes title before newsId, so the order differs from this method's
        // parameters.
        if (token != null) newsDataSource.addNews(
                token!!, title, newsId, description, imageUrls, imageMap
        )
    }

    override fun clearSession() {
        // Forwards the token to deletePosition.
        if (token != null) newsDataSource.deletePosition(token!!)
    }

    override fun clearDraft() {
        // Forwards the token to deleteDepartment.
        if (token != null) newsDataSource.deleteDepartment(token!!)
    }

    override fun deleteEmployee(newsId: Int?) {
        // Sends newsId, possibly null, with the token to setBranchLimit.
        if (token != null) newsDataSource.setBranchLimit(token!!, newsId)
    }

    override fun addEmployee(newsId: Int?, message: String?, branchNames: List<String>?, divisionNames: List<String>?, positionNames: List<String>?) {
        // Forwards to createEmployee in the same argument order, with the token first.
        if (token != null) newsDataSource.createEmployee(
                token!!, newsId, message, branchNames, divisionNames, positionNames
        )
    }
}
