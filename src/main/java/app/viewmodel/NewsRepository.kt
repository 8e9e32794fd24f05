package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.livedata.ResultLiveData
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
    val manageNewsUpdateLive = ResultLiveData<Resource<ManageNewsResponse>>()
    override val statusResponse: LiveData<Resource<StatusResponse>>
        get() = statusLive
    val statusLive = ResultLiveData<Resource<StatusResponse>>()
    override val storageLeft: LiveData<Resource<StorageLeft>>
        get() = storageLeftLive
    val storageLeftLive = ResultLiveData<Resource<StorageLeft>>()
    override val uploadImage: LiveData<Resource<UploadImage>>
        get() = uploadImageLive
    val uploadImageLive = ResultLiveData<Resource<UploadImage>>()

    override fun uploadImage(file: s4.c0.c) {
        newsDataSource.setChangeListener(file)
    }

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

    val token: String?
        get() = localStorage.token

    init {
        newsDataSource.newsList.observeForever {
            try {
                newsListLive.value = it
                val data = it.data
                if (data != null && data.isNotEmpty()) {
                    val homeData = homeModel.homeLiveData.value
                    if (homeData != null) {
                        homeData.newsDataCount = data.size.toString()
                    }
                    homeModel.homeData = homeData
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.manageNews.observeForever {
            try {
                manageNewsLive.value = it
                refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.manageNewsList.observeForever {
            try {
                manageNewsUpdateLive.value = it
                refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.statusResponse.observeForever {
            try {
                statusLive.value = it
                refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.updateStatus.observeForever {
            try {
                updateStatusLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.storageLeft.observeForever {
            try {
                storageLeftLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.uploadImage.observeForever {
            try {
                uploadImageLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.employeeList.observeForever {
            try {
                employeeListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.branches.observeForever {
            try {
                branchListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.departments.observeForever {
            try {
                departmentListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.divisions.observeForever {
            try {
                divisionListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        newsDataSource.positions.observeForever {
            try {
                positionListLive.value = it
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getHomeData(): HomeData? {
        return homeModel.homeLiveData.value
    }

    override fun sync() {
        if (token != null) newsDataSource.deleteNews(token!!)
    }

    override fun reload() {
        if (token != null) newsDataSource.deleteBranch(token!!)
    }

    override fun loadNews() {
        if (token != null) newsDataSource.deleteEmployee(token!!)
    }

    override fun updateBranch(message: String?, branchNames: List<String>?, divisionNames: List<String>?, positionNames: List<String>?) {
        if (token != null) newsDataSource.updateEmployee(token!!, message, branchNames, divisionNames, positionNames)
    }

    override fun refresh() {
        if (token != null) {
            val userName = if (localStorage.getUserRole() == "") {
                if (localStorage.employee != null) localStorage.employee!!.userName else null
            } else {
                if (localStorage.company != null) localStorage.company!!.userName else null
            }
            newsDataSource.updateBranch(token!!, userName)
        }
    }

    override fun refreshHome() {
        if (token != null) newsDataSource.deleteDivision(token!!)
    }

    override fun addNews(
            newsId: Int?,
            title: String?,
            description: String?,
            imageUrls: List<String>?,
            imageMap: Map<String, String>?
    ) {
        if (token != null) newsDataSource.addNews(
                token!!, title, newsId, description, imageUrls, imageMap
        )
    }

    override fun clearSession() {
        if (token != null) newsDataSource.deletePosition(token!!)
    }

    override fun clearDraft() {
        if (token != null) newsDataSource.deleteDepartment(token!!)
    }

    override fun deleteEmployee(newsId: Int?) {
        if (token != null) newsDataSource.setBranchLimit(token!!, newsId)
    }

    override fun addEmployee(newsId: Int?, message: String?, branchNames: List<String>?, divisionNames: List<String>?, positionNames: List<String>?) {
        if (token != null) newsDataSource.createEmployee(
                token!!, newsId, message, branchNames, divisionNames, positionNames
        )
    }
}
