/*
 * Turns ApiService calls into LiveData results for screens that handle company news, organisation
 * lists, storage, settings and media upload. Each request method enqueues one asynchronous
 * Retrofit call. Its callbacks write a Resource into one private ResultLiveData, and a getter
 * exposes that holder; a screen observes the getter and then calls the request method. Which
 * getter a request feeds follows the field its callback writes, not the method names, so the field
 * comments give each pairing. The pairs share no state, and each holder keeps only the latest
 * value set on it.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.ManageNewsResponse
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each instance owns its own result holders, so two screens see each other's replies only if they
 * share one instance.
 */
class CompanyRepositoryImpl2(private val apiService: ApiService) :OrganizationDataSource {
    /**
     * Holds the reply of apiService.getCompanyNews.
     */
    private val news = ResultLiveData<Resource<List<NewsResponse>>>()
    /**
     * Reply of apiService.createCompanyNews, written by updateEmployee and read through
     * getManageNews.
     */
    private val newsUpdateResult = ResultLiveData<Resource<ManageNewsResponse>>()
    /**
     * Reply of apiService.editCompanyNews, written by createEmployee and read through
     * getManageNewsList.
     */
    private val newsEditResult = ResultLiveData<Resource<ManageNewsResponse>>()
    /**
     * Reply of apiService.deleteCompanyNews, written by setBranchLimit and read through
     * getUpdateStatus.
     */
    private val statusResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Holds the reply of apiService.getStorageLeft.
     */
    private val storageLeft = ResultLiveData<Resource<StorageLeft>>()
    /**
     * Reply of apiService.uploadMedia, written by setChangeListener and read through
     * getUploadImage.
     */
    private val uploadImage = ResultLiveData<Resource<UploadImage>>()
    /**
     * Reply of apiService.publishCompanyNews, written by addNews and read through getDeleteStatus.
     */
    private val settingsResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Reply of apiService.getEmployees, written by updateBranch and read through getEmployeeList.
     */
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    /**
     * Reply of apiService.getBranches, written by deleteEmployee and read through getBranches.
     */
    private val branches = ResultLiveData<Resource<List<Branch>>>()
    /**
     * Reply of apiService.getDivisions, written by deleteNews and read through getDivisions.
     */
    private val divisions = ResultLiveData<Resource<List<Division>>>()
    /**
     * Reply of apiService.getPositions, written by deletePosition and read through getPositions.
     */
    private val positions = ResultLiveData<Resource<List<Position>>>()
    /**
     * Reply of apiService.getDepartments, written by deleteDepartment and read through
     * getDepartments.
     */
    private val departments = ResultLiveData<Resource<List<Department>>>()

    /**
     * Filled by deleteBranch.
     */
    override fun getNewsList(): LiveData<Resource<List<NewsResponse>>> = news

    /**
     * The getters return the holders typed as LiveData, whose setValue is protected, so code that
     * has only the getter's type cannot write results.
     */
    override fun getManageNewsList(): LiveData<Resource<ManageNewsResponse>
    > = newsEditResult

    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>
    > = statusResult

    /**
     * Filled by deleteDivision.
     */
    override fun getStorageLeft(): LiveData<Resource<StorageLeft>
    > = storageLeft

    override fun getUploadImage(): LiveData<Resource<UploadImage>> = uploadImage

    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> = settingsResult

    override fun getEmployeeList(): LiveData<Resource<List<Employee>>> = employees

    override fun getBranches(): LiveData<Resource<List<Branch>>> = branches

    override fun getDivisions(): LiveData<Resource<List<Division>>> = divisions

    override fun getPositions(): LiveData<Resource<List<Position>>> = positions

    override fun getDepartments(): LiveData<Resource<List<Department>>> = departments

    override fun getManageNews(): LiveData<Resource<ManageNewsResponse>> = newsUpdateResult

    /**
     * Sends the key and limit to apiService.deleteCompanyNews; a null apiKey or limit is passed on
     * unchanged.
     */
    override fun setBranchLimit(apiKey: String?, limit: Int?) {
        // enqueue returns at once and the reply arrives later in a callback, so the outcome can
        // only be read from getUpdateStatus, not from this call.
        apiService.deleteCompanyNews(apiKey,limit)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>,
                                        response: Response<StatusResponse>) {
                    try {
                        // On an HTTP error status Retrofit gives a null body, so this stores a
                        // Resource with no data and no message, and getErrorMessage then reports
                        // the empty-response text.
                        statusResult.value = Resource(response.body())
                    } catch (e: Exception) {
                        // Any exception thrown while reading the body or setting the value is
                        // printed and turned into an error Resource instead of escaping the
                        // callback.
                        e.printStackTrace() //log error
                        statusResult.value = Resource(
                            null, e.localizedMessage)
                    }
                }

                // Reached when the request could not be made, no reply came, or the reply could
                // not be converted; only the throwable's message is kept.
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    // t.localizedMessage may be null, for example for an exception created without
                    // a message; the Resource then has neither data nor message, getErrorMessage
                    // still returns the empty-response text, and state reads as ERROR.
                    statusResult.value = Resource(
                        null, t.localizedMessage)
                }
            })
    }

    /**
     * Fetches the division list with apiService.getDivisions and stores it in divisions.
     */
    override fun deleteNews(apiKey: String){
        apiService.getDivisions(apiKey).enqueue(object : Callback<List<Division>>{
            override fun onResponse(call: Call<List<Division>>, response: Response<List<Division>>) {
                try {
                    // A successful empty list is stored as non-null data, so getErrorMessage gives
                    // null and state reads as SUCCESS, not as an error.
                    divisions.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace() //log error
                    divisions.value = Resource(
                        null, e.localizedMessage)
                }
            }
            // Replaces the previous value, so after a failure observers get null data with the
            // message rather than the earlier division list.
            override fun onFailure(call: Call<List<Division>>, t: Throwable) {
                divisions.value = Resource(
                    null, t.localizedMessage)
            }
        })
    }

    /**
     * Fetches the department list with apiService.getDepartments into departments.
     */
    override fun deleteDepartment(apiKey: String){
        apiService.getDepartments(apiKey).enqueue(object : Callback<List<Department>>{
            override fun onResponse(call: Call<List<Department>>, response: Response<List<Department>>) {
                try {
                    departments.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace() //log error
                    departments.value = Resource(
                        null, e.localizedMessage)
                }
            }
            override fun onFailure(call: Call<List<Department>>, t: Throwable) {
                departments.value = Resource(
                    null, t.localizedMessage)
            }
        })
    }

    /**
     * Fetches the position list with apiService.getPositions into positions.
     */
    override fun deletePosition(apiKey: String){
        apiService.getPositions(apiKey).enqueue(object : Callback<List<Position>>{
            override fun onResponse(call: Call<List<Position>>, response: Response<List<Position>>) {
                try {
                    positions.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace() //log error
                    positions.value = Resource(
                        null, e.localizedMessage)
                }
            }
            override fun onFailure(call: Call<List<Position>>, t: Throwable) {
                positions.value = Resource(
                    null, t.localizedMessage)
            }
        })
    }

    /**
     * Fetches the branch list with apiService.getBranches into branches.
     */
    override fun deleteEmployee(apiKey: String){
        apiService.getBranches(apiKey).enqueue(object : Callback<List<Branch>>{
            override fun onResponse(call: Call<List<Branch>>, response: Response<List<Branch>>) {
                try {
                    branches.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace() //log error
                    branches.value = Resource(
                        null, e.localizedMessage)
                }
            }
            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                branches.value = Resource(
                    null, t.localizedMessage)
            }
        })
    }

    /**
     * Asks apiService.getStorageLeft for the remaining storage and stores the reply in
     * storageLeft.
     */
    override fun deleteDivision(apiKey: String) {
        apiService.getStorageLeft(apiKey)
            .enqueue(object : Callback<StorageLeft> {
                override fun onResponse(call: Call<StorageLeft>,
                               response: Response<StorageLeft>) {
                    try {
                        storageLeft.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace() //log error
                        storageLeft.value = Resource(
                            null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                    storageLeft.value = Resource(
                        null, t.localizedMessage)
                }
            })
    }

    /**
     * The arguments reach apiService.publishCompanyNews in a different order, with typeId before
     * title; keep that mapping when changing either signature.
     */
    override fun addNews(apiKey: String?, title: String?, typeId: Int?, content: String?, images: List<String>?, extras: Map<String, String>?){
        apiService.publishCompanyNews(apiKey,typeId,title,content,images, extras)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        settingsResult.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace() //log error
                        settingsResult.value = Resource(
                            null, e.localizedMessage)
                    }
                }
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    settingsResult.value = Resource(
                        null, t.localizedMessage)
                }
            })
    }

    /**
     * Fetches the company news list with apiService.getCompanyNews into news.
     */
    override fun deleteBranch(apiKey: String){
        apiService.getCompanyNews(apiKey).enqueue(object : Callback<List<NewsResponse>>{
            override fun onResponse(call: Call<List<NewsResponse>>, response: Response<List<NewsResponse>>) {
                try {
                    news.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace() //log error
                    news.value = Resource(
                        null, e.localizedMessage)
                }
            }
            override fun onFailure(call: Call<List<NewsResponse>>, t: Throwable) {
                news.value = Resource(
                    null, t.localizedMessage)
            }
        })
    }

    override fun updateBranch(apiKey: String?, branchId: String?) {
        // Lists the employees for branchId with a fixed third argument "1"; a null key or branchId
        // is passed on as is.
        apiService.getEmployees(apiKey,branchId,"1").enqueue(object : Callback<List<Employee>>{
            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    employees.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace() //log error
                    employees.value = Resource(
                        null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employees.value = Resource(
                    null, t.localizedMessage)
            }
        })
    }

    override fun updateEmployee(
        apiKey: String?,
        oldPass: String?,
        newPass: List<String>?,
        oldEmail: List<String>?,
        newEmail: List<String>?
    ) {
        // Hands the parameters to apiService.createCompanyNews in the same order; the reply goes
        // to newsUpdateResult.
        apiService.createCompanyNews(apiKey,oldPass, newPass,oldEmail, newEmail).enqueue(object : Callback<ManageNewsResponse> {
            override fun onResponse(call: Call<ManageNewsResponse>, response: Response<ManageNewsResponse>) {
                try {
                    newsUpdateResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace() //log error
                    newsUpdateResult.value = Resource(
                        null, e.localizedMessage)
                }
            }
            override fun onFailure(call: Call<ManageNewsResponse>, t: Throwable) {
                newsUpdateResult.value = Resource(
                    null, t.localizedMessage)
            }
        })
    }

    override fun createEmployee(apiKey: String?, id: Int?, oldPass: String?, newPass: List<String>?,oldEmail: List<String>?, newEmail: List<String>?){
        // Forwards id and the rest to apiService.editCompanyNews. The reply goes to
        // newsEditResult, which is kept apart from newsUpdateResult, so a reply from
        // updateEmployee and one from createEmployee never overwrite each other.
        apiService.editCompanyNews(apiKey,id,oldPass, newPass, oldEmail, newEmail)
            .enqueue(object : Callback<ManageNewsResponse>{
                override fun onResponse(call: Call<ManageNewsResponse>, response: Response<ManageNewsResponse>) {
                    try {
                        newsEditResult.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace() //log error
                        newsEditResult.value = Resource(
                            null, e.localizedMessage)
                    }
                }
                override fun onFailure(call: Call<ManageNewsResponse>, t: Throwable) {
                    newsEditResult.value = Resource(
                        null, t.localizedMessage)
                }
            })
    }

    /**
     * Uploads one multipart part through apiService.uploadMedia; the caller builds the Part,
     * including its form name and media type.
     */
    override fun setChangeListener(file: MultipartBody.Part) {
            apiService.uploadMedia(file)
                .enqueue(object : Callback<UploadImage> {
                    override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                        try {
                            uploadImage.value = Resource(response.body())
                        } catch (e: Exception) {
                            e.printStackTrace() //log error
                            uploadImage.value = Resource(
                                null, e.localizedMessage)
                        }
                    }
                    // Upload failures, including a connection lost partway through, end here with
                    // only the throwable's message.
                    override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                        uploadImage.value = Resource(
                            null, t.localizedMessage)
                    }
                })
        }
    }
