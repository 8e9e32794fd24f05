/*
 * Wraps a Retrofit ApiService for cash-flow wallets, transactions, categories, dashboard and
 * statistics, and turns each asynchronous call into a value pushed into one of eighteen
 * ResultLiveData holders. Each request method enqueues a single call and returns at once. Later it
 * writes Resource(body) from onResponse, or Resource(null, message) from onFailure or from an
 * exception caught inside onResponse. The parameterless getters return those same holder
 * instances, so a caller takes a holder from a getter and then fires the matching request. Each
 * holder is written by exactly one request method, and the two forReport methods pick one of two
 * holders per call.
 */
package app.network.api

import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowCategoryResponse
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.data.response.StatusResponse
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal

/**
 * Creates each ResultLiveData once per instance rather than once per call, so every caller of a
 * getter on the same instance sees the results of every request made through it. Nothing is cached
 * or retried; a new reply simply overwrites the holder's value.
 */
class CashFlowDataSourceImpl(
    private val apiService: ApiService
) : CashFlowApi {

    /**
     * Prefix put at the start of every log line so Logger output from this class can be filtered;
     * it is a fixed literal, so renaming the class leaves it unchanged.
     */
    private val tag: String = "CashFlowDataSourceImpl"
    /**
     * Used only to build log text from the response code. No result value depends on it.
     */
    private val gson = Gson()
    /**
     * Filled by removeCashFlowTag from getCashFlowCategoryList and exposed by
     * getCashFlowCategoryData; unlike the other category holders it carries a
     * CashFlowCategoryData, not a CashFlowCategoryResponse.
     */
    private val categoryDataResult = ResultLiveData<Resource<CashFlowCategoryData>>()
    /**
     * Written by addCashFlowCategory, read through getCashFlowCategorySummary.
     */
    private val createCategoryResult = ResultLiveData<Resource<CashFlowCategoryResponse>>()
    /**
     * Written by deleteCashFlowCategory, which sends an update (categoryNo plus categoryName);
     * read through getCashFlowCategoryOptions.
     */
    private val updateCategoryResult = ResultLiveData<Resource<CashFlowCategoryResponse>>()
    /**
     * Written by removeCashFlowCategory, which sends the delete call; read through
     * getCashFlowCategories.
     */
    private val deleteCategoryResult = ResultLiveData<Resource<CashFlowCategoryResponse>>()
    /**
     * Written by editCashFlowSaving from the dashboard request; read through getCashFlowDashboard.
     */
    private val dashboardResult = ResultLiveData<Resource<List<CashFlowDashboard>>>()
    /**
     * Wallet holders pair up as follows: creation goes through addCashFlowAmount and
     * importCashFlow, update through editCashFlowTag and clearCashFlowData, and deletion through
     * deleteCashFlowRecord and archiveCashFlow.
     */
    private val createWalletResult = ResultLiveData<Resource<StatusResponse>>()
    private val updateWalletResult = ResultLiveData<Resource<StatusResponse>>()
    private val deleteWalletResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Transaction holders pair up as follows: creation goes through createCashFlowTransaction and
     * exportCashFlow, edit through addCashFlowTransaction and syncCashFlow, and deletion through
     * deleteCashFlowTransaction and backupCashFlow. transferResult pairs addCashFlowTag with
     * refreshCashFlow.
     */
    private val createTransactionResult = ResultLiveData<Resource<StatusResponse>>()
    private val editTransactionResult = ResultLiveData<Resource<StatusResponse>>()
    private val deleteTransactionResult = ResultLiveData<Resource<StatusResponse>>()
    private val transferResult = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Written by loadImportantTransactions and read through getCashFlowTransactionsByPeriod; the
     * request takes only the API key, so this list has no date range.
     */
    private val importantTransactionResult= ResultLiveData<Resource<List<CashFlowTransactionList>>>()
    /**
     * Written by addCashFlowSaving with a fromDate/toDate range; read through
     * getCashFlowTransactions.
     */
    private val transactionListResult = ResultLiveData<Resource<List<CashFlowTransactionList>>>()
    /**
     * The period and category statistics holders come in pairs split by the forReport flag: true
     * writes the Report holder, false the plain one. A report view and a non-report view can
     * therefore load the same endpoint without overwriting each other's value.
     */
    private val periodStatisticsResult= ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>()
    private val categoryStatisticsResult= ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>()
    private val periodStatisticsReportResult= ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>()
    private val categoryStatisticsReportResult= ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>()


    /**
     * Sends apiService.editCashFlowTransaction for the existing transaction cashFlowTransactionNo
     * and stores the outcome in editTransactionResult, which syncCashFlow returns. Every field,
     * amount and isImportant included, is a String, so formatting them is left to the caller.
     */
    override fun addCashFlowTransaction(
        apiKey: String,
        cashFlowTransactionNo: String,
        cashFlowTransactionTypeNo: String,
        cashFlowCategoryNo: String,
        date: String,
        cashFlowWalletNo: String,
        amount: String,
        description: String,
        isImportant: String
    ) {
        // The nine String arguments are forwarded positionally, so swapping two of them, say the
        // wallet and category numbers, still compiles but sends the wrong values.
        apiService.editCashFlowTransaction(
            apiKey,
            cashFlowTransactionNo,
            cashFlowTransactionTypeNo,
            cashFlowCategoryNo,
            date,
            cashFlowWalletNo,
            amount,
            description,
            isImportant
        ).enqueue(object : Callback<StatusResponse> {
            // Runs for every HTTP reply, not only 2xx. Retrofit's body() is null for an error
            // status, so a 4xx or 5xx ends up here as Resource(null) with no message rather than
            // in the catch branch.
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editTransactionResult.value = Resource(response.body())
                    // The value is set before logging, so an exception from the log call would
                    // make the catch replace the success value just set with an error Resource.
                    Logger.d(
                        "$tag onResponse try editCashFlowTransaction response code  ${
                            gson.toJson(response.code())
                        }"
                    )
                } catch (e: Exception) {
                    // Turns anything thrown while wrapping or logging the reply into
                    // Resource(null, message); localizedMessage can itself be null, so the error
                    // text may be missing too.
                    e.printStackTrace()
                    editTransactionResult.value = Resource(null, e.localizedMessage)
                    Logger.e(
                        "$tag onResponse catch editCashFlowTransaction code  ${
                            gson.toJson(response.code())
                        } ${e.localizedMessage}"
                    )
                }
            }

            // Called for I/O errors, cancellation or a reply that could not be converted; the
            // holder gets Resource(null, message) and the call is not repeated.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editTransactionResult.value = Resource(null, t.localizedMessage)
                Logger.e(
                    "$tag onFailure catch editCashFlowTransaction ${t.localizedMessage}"
                )
            }
        })
    }

    /**
     * Requests category statistics from getReportDataCashFlow for fromDate..toDate, passing null
     * walletNos, type or categoryNos straight through to apiService. forReport picks the holder:
     * true fills categoryStatisticsReportResult (getCashFlowCategoryStatisticsByPeriod), false
     * fills categoryStatisticsResult (getCashFlowCategoryStatistics).
     */
    override fun createCashFlowCategory(
        apiKey: String,
        fromDate: String,
        toDate: String,
        walletNos: List<String>?,
        type: String?,
        categoryNos: List<String>?,
        forReport: Boolean
    ) {
        // The fixed literal "category" is the last argument here; createCashFlowTransactionRecord
        // sends "period" to a different endpoint.
        apiService.getReportDataCashFlow(
            apiKey,
            fromDate,
            toDate,
            walletNos,
            type,
            categoryNos,
            "category"
        ).enqueue(object : Callback<List<CashFlowCategoryStatistic>> {
            // forReport is captured by this anonymous callback, so the branch uses the flag of the
            // call that started this request even while another call with the other flag is in
            // flight.
            override fun onResponse(call: Call<List<CashFlowCategoryStatistic>>,
                response: Response<List<CashFlowCategoryStatistic>>
            ) {
                try {
                   // Both branches log the same text; only the target holder differs. Example:
                   // forReport=true with a 200 reply writes the list to
                   // categoryStatisticsReportResult and leaves categoryStatisticsResult untouched.
                   if (forReport) {
                       categoryStatisticsReportResult.value = Resource(response.body())
                       Logger.d(
                           "$tag onResponse try getCashFlowCategoryStatistic forReport=$forReport response code  ${
                               gson.toJson(response.code())
                           }"
                       )
                   } else {
                       categoryStatisticsResult.value = Resource(response.body())
                       Logger.d(
                           "$tag onResponse try getCashFlowCategoryStatistic forReport=$forReport response code  ${
                               gson.toJson(response.code())
                           }"
                       )
                   }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The error goes to the same holder the success path would have used, so a
                    // report failure never clears the non-report value.
                    if (forReport) {
                        categoryStatisticsReportResult.value = Resource(null, e.localizedMessage)

                    } else {
                        categoryStatisticsResult.value = Resource(null, e.localizedMessage)
                    }
                    Logger.e(
                        "$tag onResponse catch getCashFlowCategoryStatistic forReport=$forReport code  ${
                            gson.toJson(response.code())
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun onFailure(call: Call<List<CashFlowCategoryStatistic>>, t: Throwable) {
                // Network failures follow the same split and touch only the holder chosen by
                // forReport.
                if (forReport) {
                    categoryStatisticsReportResult.value = Resource(null, t.localizedMessage)

                } else {
                    categoryStatisticsResult.value = Resource(null, t.localizedMessage)
                }
                Logger.e(
                    "$tag onFailure catch getCashFlowCategoryStatistic forReport=$forReport ${t.localizedMessage}"
                )
            }
        })
    }

  /**
   * Sends apiService.updateCashFlowCategory to set categoryNo's name to categoryName and publishes
   * the reply into updateCategoryResult, which getCashFlowCategoryOptions returns.
   */
  override fun deleteCashFlowCategory(apiKey: String, categoryNo: String, categoryName: String) {
          apiService.updateCashFlowCategory(apiKey, categoryNo, categoryName)
              .enqueue(object : Callback<CashFlowCategoryResponse> {
                  override fun onResponse(call: Call<CashFlowCategoryResponse>,
                      response: Response<CashFlowCategoryResponse>
                  ) {
                      try {
                          updateCategoryResult.value = Resource(response.body())
                          Logger.d(
                              "$tag onResponse try updateCashFlowCategory response code  ${
                                  gson.toJson(response.code())
                              }"
                          )
                      } catch (e: Exception) {
                          e.printStackTrace()
                          updateCategoryResult.value = Resource(null, e.localizedMessage);
                          Logger.e(
                              "$tag onResponse catch updateCashFlowCategory response code ${
                                  gson.toJson(response.code())
                              }  ${e.localizedMessage}"
                          )
                      }
                  }

                  override fun onFailure(call: Call<CashFlowCategoryResponse>, t: Throwable) {
                      updateCategoryResult.value = Resource(null, t.localizedMessage)
                      Logger.e(
                          "$tag onFailure catch updateCashFlowCategory ${t.localizedMessage}"
                      )
                  }
              })

    }

    /**
     * Fetches the list from getImportantTransaction using only the API key and stores it in
     * importantTransactionResult, exposed through getCashFlowTransactionsByPeriod.
     */
    override fun loadImportantTransactions(apiKey: String) {
        apiService.getImportantTransaction(apiKey)
            .enqueue(object : Callback<List<CashFlowTransactionList>> {
            override fun onResponse(call: Call<List<CashFlowTransactionList>>,
                response: Response<List<CashFlowTransactionList>>
            ) {
                try {
                    // An empty list from the server stays an empty list inside the Resource; only
                    // a missing body becomes null.
                    importantTransactionResult.value = Resource(response.body())
                    Logger.d(
                        "$tag onResponse try getImportantTransaction response code  ${
                            gson.toJson(response.code())
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    importantTransactionResult.value = Resource(null, e.localizedMessage)
                    Logger.e(
                        "$tag onResponse catch getImportantTransaction code  ${
                            gson.toJson(response.code())
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun onFailure(call: Call<List<CashFlowTransactionList>>, t: Throwable) {
                importantTransactionResult.value = Resource(null, t.localizedMessage)
                Logger.e(
                    "$tag onFailure catch getImportantTransaction ${t.localizedMessage}"
                )
            }
        })
    }

    /**
     * Creates a new transaction and, unlike addCashFlowTransaction, sends no transaction number.
     * The reply goes to createTransactionResult, returned by exportCashFlow.
     */
    override fun createCashFlowTransaction(
        apiKey: String,
        cashFlowTransactionTypeNo: String,
        cashFlowCategoryNo: String,
        date: String,
        cashFlowWalletNo: String,
        amount: String,
        description: String,
        isImportant: String
    ) {
        // As with the edit call, all eight arguments are Strings passed by position, so their
        // order must match apiService.createCashFlowTransaction.
        apiService.createCashFlowTransaction(
            apiKey,
            cashFlowTransactionTypeNo,
            cashFlowCategoryNo,
            date,
            cashFlowWalletNo,
            amount,
            description,
            isImportant
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    createTransactionResult.value = Resource(response.body())
                    Logger.d(
                        "$tag onResponse try createCashFlowTransaction response code  ${
                            gson.toJson(response.code())
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    createTransactionResult.value = Resource(null, e.localizedMessage)
                    Logger.e(
                        "$tag onResponse catch createCashFlowTransaction code  ${
                            gson.toJson(response.code())
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createTransactionResult.value = Resource(null, t.localizedMessage)
                Logger.e(
                    "$tag onFailure catch createCashFlowTransaction ${t.localizedMessage}"
                )
            }
        })
    }

    /**
     * Creates a category named categoryName under transactionTypeNo through
     * apiService.createCashFlowCategory and publishes the reply to createCategoryResult, returned
     * by getCashFlowCategorySummary.
     */
    override fun addCashFlowCategory(apiKey: String, transactionTypeNo: String, categoryName: String) {
        apiService.createCashFlowCategory(apiKey, transactionTypeNo, categoryName)
            .enqueue(object : Callback<CashFlowCategoryResponse> {
                override fun onResponse(call: Call<CashFlowCategoryResponse>,
                    response: Response<CashFlowCategoryResponse>
                ) {
                    try {
                        // Here the log runs before the value is set, so an exception from logging
                        // still leaves the holder with an error Resource from the catch instead of
                        // no new value.
                        Logger.d(
                            "$tag onResponse try createCashFlowCategory response code  ${
                                gson.toJson(response.code())
                            }"
                        )
                        createCategoryResult.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        createCategoryResult.value = Resource(null, e.localizedMessage)
                        Logger.e(
                            "$tag onResponse catch createCashFlowCategory response code ${
                                gson.toJson(response.code())
                            }  ${e.localizedMessage}"
                        )
                    }
                }

                override fun onFailure(call: Call<CashFlowCategoryResponse>, t: Throwable) {
                    createCategoryResult.value = Resource(null, t.localizedMessage)
                    Logger.e(
                        "$tag onFailure createCashFlowCategory ${t.localizedMessage}"
                    )
                }
            })
    }

    /**
     * Deletes categoryNo through apiService.deleteCashFlowCategory. The reply, typed
     * CashFlowCategoryResponse, goes to deleteCategoryResult and is read back through
     * getCashFlowCategories.
     */
    override fun removeCashFlowCategory(apiKey: String, categoryNo: String) {
        apiService.deleteCashFlowCategory(apiKey, categoryNo)
            .enqueue(object : Callback<CashFlowCategoryResponse> {
                override fun onResponse(call: Call<CashFlowCategoryResponse>,
                    response: Response<CashFlowCategoryResponse>
                ) {
                    try {
                        deleteCategoryResult.value = Resource(response.body())
                        Logger.d(
                            "$tag onResponse try deleteCashFlowCategory response code  ${
                                gson.toJson(response.code())
                            }"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        deleteCategoryResult.value = Resource(null, e.localizedMessage)
                        Logger.e(
                            "$tag onResponse catch deleteCashFlowCategory response code  ${
                                gson.toJson(response.code())
                            } ${e.localizedMessage}"
                        )
                    }
                }

                override fun onFailure(call: Call<CashFlowCategoryResponse>, t: Throwable) {
                    deleteCategoryResult.value = Resource(null, t.localizedMessage)
                    Logger.e(
                        "$tag onFailure catch deleteCashFlowCategory ${t.localizedMessage}"
                    )
                }
            })
    }

    /**
     * Deletes one transaction by number and publishes the StatusResponse to
     * deleteTransactionResult, returned by backupCashFlow.
     */
    override fun deleteCashFlowTransaction(apiKey: String, cashFlowTransactionNo: String) {
        apiService.deleteCashFlowTransaction(apiKey, cashFlowTransactionNo)
            .enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // A second delete started before this reply arrives writes to the same holder,
                    // so whichever callback runs last decides the value observers see.
                    deleteTransactionResult.value = Resource(response.body())

                    Logger.d(
                        "$tag onResponse try deleteCashFlowTransaction response code  ${
                            gson.toJson(response.code())
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteTransactionResult.value = Resource(null, e.localizedMessage)
                    Logger.e(
                        "$tag onResponse catch deleteCashFlowTransaction code  ${
                            gson.toJson(response.code())
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteTransactionResult.value = Resource(null, t.localizedMessage)
                Logger.e(
                    "$tag onFailure catch deleteCashFlowTransaction ${t.localizedMessage}"
                )
            }
        })

    }

  /**
   * The getters start no request; they only return a stored holder. This one returns
   * transactionListResult, written by addCashFlowSaving.
   */
  override fun getCashFlowTransactions(): ResultLiveData<Resource<List<CashFlowTransactionList>>> = transactionListResult

    /**
     * Returns updateWalletResult, the holder written by editCashFlowTag.
     */
    override fun clearCashFlowData(): ResultLiveData<Resource<StatusResponse>> = updateWalletResult

    /**
     * Returns editTransactionResult, written by addCashFlowTransaction.
     */
    override fun syncCashFlow(): ResultLiveData<Resource<StatusResponse>> = editTransactionResult

   /**
    * Returns deleteCategoryResult, written by removeCashFlowCategory.
    */
   override fun getCashFlowCategories(): ResultLiveData<Resource<CashFlowCategoryResponse>> = deleteCategoryResult

  /**
   * Returns updateCategoryResult, written by deleteCashFlowCategory.
   */
  override fun getCashFlowCategoryOptions(): ResultLiveData<Resource<CashFlowCategoryResponse>> = updateCategoryResult

    /**
     * Moves amount from wallet fromWallet to wallet toWallet through transferCashFlowBalance and
     * stores the reply in transferResult, read through refreshCashFlow. amount is a String, so
     * parsing and range checks are left to the caller or the server.
     */
    override fun addCashFlowTag(apiKey: String, fromWallet: String, toWallet: String, amount: String) {
        apiService.transferCashFlowBalance(apiKey, fromWallet, toWallet, amount)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        transferResult.value = Resource(response.body())
                        Logger.d(
                            "$tag onResponse try transferCashFlowBalance response code  ${
                                gson.toJson(response.code())
                            }"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        transferResult.value = Resource(null, e.localizedMessage)
                        Logger.e(
                            "$tag onResponse catch transferCashFlowBalance code  ${
                                gson.toJson(response.code())
                            } ${e.localizedMessage}"
                        )
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    transferResult.value = Resource(null, t.localizedMessage)
                    Logger.e(
                        "$tag onFailure catch transferCashFlowBalance ${t.localizedMessage}"
                    )
                }
            })
    }

    /**
     * Returns createTransactionResult, written by createCashFlowTransaction.
     */
    override fun exportCashFlow(): ResultLiveData<Resource<StatusResponse>> = createTransactionResult
    /**
     * Returns createCategoryResult, written by addCashFlowCategory.
     */
    override fun getCashFlowCategorySummary(): ResultLiveData<Resource<CashFlowCategoryResponse>> = createCategoryResult
    /**
     * Returns deleteTransactionResult, written by deleteCashFlowTransaction.
     */
    override fun backupCashFlow(): ResultLiveData<Resource<StatusResponse>> = deleteTransactionResult
    /**
     * Returns dashboardResult, written by editCashFlowSaving.
     */
    override fun getCashFlowDashboard(): ResultLiveData<Resource<List<CashFlowDashboard>>> = dashboardResult
    /**
     * Returns categoryStatisticsResult, the forReport=false branch of createCashFlowCategory.
     */
    override fun getCashFlowCategoryStatistics(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>> = categoryStatisticsResult

    /**
     * Returns categoryDataResult, written by removeCashFlowTag.
     */
    override fun getCashFlowCategoryData(): ResultLiveData<Resource<CashFlowCategoryData>> = categoryDataResult
    /**
     * Returns createWalletResult, written by addCashFlowAmount.
     */
    override fun importCashFlow(): ResultLiveData<Resource<StatusResponse>> = createWalletResult

  /**
   * Returns transferResult, written by addCashFlowTag.
   */
  override fun refreshCashFlow(): ResultLiveData<Resource<StatusResponse>> = transferResult

    /**
     * Calls apiService.getCashFlowCategoryList with only the API key and stores the
     * CashFlowCategoryData reply in categoryDataResult, which getCashFlowCategoryData returns.
     */
    override fun removeCashFlowTag(apiKey: String) {

   apiService.getCashFlowCategoryList(apiKey).enqueue(object : Callback<CashFlowCategoryData> {
       override fun onResponse(call: Call<CashFlowCategoryData>,
           response: Response<CashFlowCategoryData>
       ) {
           try {
               categoryDataResult.value = Resource(response.body())
               Logger.d(
                   "$tag onResponse try getCashFlowCategoryList response code  ${
                       gson.toJson(response.code())
                   }"
               )
           } catch (e: Exception) {
               e.printStackTrace()
               categoryDataResult.value = Resource(null, e.localizedMessage)
               Logger.e(
                   "$tag onResponse catch getCashFlowCategoryList response code ${
                       gson.toJson(response.code())
                   }  ${e.localizedMessage}"
               )
           }
       }

       override fun onFailure(call: Call<CashFlowCategoryData>, t: Throwable) {
           categoryDataResult.value = Resource(null, t.localizedMessage)
           Logger.e(
               "$tag onFailure getCashFlowCategoryList ${t.localizedMessage}"
           )
       }
   })
    }


  /**
   * Returns periodStatisticsResult, the forReport=false branch of createCashFlowTransactionRecord.
   */
  override fun getCashFlowPeriodStatistics(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>> = periodStatisticsResult

    /**
     * Returns importantTransactionResult, written by loadImportantTransactions.
     */
    override fun getCashFlowTransactionsByPeriod(): ResultLiveData<Resource<List<CashFlowTransactionList>>> = importantTransactionResult

  /**
   * Returns periodStatisticsReportResult, the forReport=true branch of
   * createCashFlowTransactionRecord.
   */
  override fun getCashFlowPeriodSummary(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>> = periodStatisticsReportResult

   /**
    * apply returns its receiver, and the block does nothing, so this yields deleteWalletResult
    * itself, the holder written by deleteCashFlowRecord.
    */
   override fun archiveCashFlow(): ResultLiveData<Resource<StatusResponse>> = deleteWalletResult.apply { this }

    /**
     * Returns categoryStatisticsReportResult, the forReport=true branch of createCashFlowCategory.
     */
    override fun getCashFlowCategoryStatisticsByPeriod(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>> = categoryStatisticsReportResult

    /**
     * Updates wallet cashFlowWalletNo with a new name and background through updateCashFlowWallet
     * and stores the reply in updateWalletResult, returned by clearCashFlowData.
     */
    override fun editCashFlowTag(apiKey: String, cashFlowWalletNo: String, walletName: String, walletBackground: String) {
        apiService.updateCashFlowWallet(apiKey, cashFlowWalletNo, walletName, walletBackground)
            .enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    updateWalletResult.value = Resource(response.body())
                    Logger.d(
                        "$tag onResponse try updateCashFlowWallet response code  ${
                            gson.toJson(response.code())
                        }"
                    )
                } catch (e: Exception) {
                    // This catch logs through Logger.d rather than Logger.e, so its message
                    // appears at debug level.
                    e.printStackTrace()
                    updateWalletResult.value = Resource(null, e.localizedMessage)
                    Logger.d(
                        "$tag onResponse catch updateCashFlowWalletResponse code  ${
                            gson.toJson(response.code())
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                updateWalletResult.value = Resource(null, t.localizedMessage)
                Logger.e(
                    "$tag onFailure catch updateCashFlowWallet ${t.localizedMessage}"
                )
            }
        })
    }

/**
 * Fetches the transactions between fromDate and toDate through getCashFlowTransactionList into
 * transactionListResult, read through getCashFlowTransactions.
 */
override fun addCashFlowSaving(apiKey: String, fromDate: String, toDate: String) {
    apiService.getCashFlowTransactionList(apiKey, fromDate, toDate)
        .enqueue(object : Callback<List<CashFlowTransactionList>> {
            override fun onResponse(call: Call<List<CashFlowTransactionList>>,
                response: Response<List<CashFlowTransactionList>>
            ) {
                try {
                    // If two ranges are requested back to back, whichever reply is handled last
                    // stays in the holder, and that need not be the range requested last.
                    transactionListResult.value = Resource(response.body())
                    Logger.d(
                        "$tag onResponse try getCashFlowTransactionList response code  ${
                            gson.toJson(response.code())
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    transactionListResult.value = Resource(null, e.localizedMessage)
                    Logger.e(
                        "$tag onResponse catch getCashFlowTransactionList code  ${
                            gson.toJson(response.code())
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun onFailure(call: Call<List<CashFlowTransactionList>>, t: Throwable) {
                transactionListResult.value = Resource(null, t.localizedMessage)
                Logger.e(
                    "$tag onFailure catch getCashFlowTransactionList ${t.localizedMessage}"
                )
            }
        })
}

/**
 * Loads dashboard rows for an optional date range, where either bound may be null and is passed on
 * as null, plus a format string. The rows go to dashboardResult for getCashFlowDashboard.
 */
override fun editCashFlowSaving(apiKey: String, fromDate: String?, toDate: String?, format: String) {
    apiService.getCashFlowDashboard(apiKey, fromDate, toDate, format).enqueue(object : Callback<List<CashFlowDashboard>> {
        override fun onResponse(call: Call<List<CashFlowDashboard>>,
            response: Response<List<CashFlowDashboard>>
        ) {
            try {
                dashboardResult.value = Resource(response.body())
                Logger.d(
                    "$tag onResponse try getCashFlowDashboard response code  ${
                        gson.toJson(response.code())
                    }"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                dashboardResult.value = Resource(null, e.localizedMessage)
                Logger.e(
                    "$tag onResponse catch getCashFlowDashboard response code  ${
                        gson.toJson(response.code())
                    } ${e.localizedMessage}"
                )
            }
        }

        override fun onFailure(call: Call<List<CashFlowDashboard>>, t: Throwable) {
            dashboardResult.value = Resource(null, t.localizedMessage)
            Logger.e(
                "$tag onFailure catch getCashFlowDashboard ${t.localizedMessage}"
            )
        }
    })
}

 /**
  * Creates a wallet with a name, a background and an optional opening amount; amount is a nullable
  * BigDecimal, unlike the String amounts sent by the transaction and transfer calls. The reply
  * goes to createWalletResult, read through importCashFlow.
  */
 override fun addCashFlowAmount(apiKey: String, walletName: String, walletBackground: String, amount: BigDecimal?) {
        apiService.createCashFlowWallet(apiKey, walletName, walletBackground, amount)
            .enqueue(object : Callback<StatusResponse>{
                override fun onResponse(call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        createWalletResult.value =Resource(response.body())
                        Logger.d(
                            "$tag onResponse try createCashFlowWallet response code  ${
                                gson.toJson(response.code())
                            }"
                        )
                    } catch (e:Exception) {
                        e.printStackTrace()
                        createWalletResult.value = Resource(null, e.localizedMessage)
                        Logger.e(
                            "$tag onResponse catch createCashFlowWallet response code  ${
                                gson.toJson(response.code())
                            } ${e.localizedMessage}"
                        )
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    createWalletResult.value = Resource(null, t.localizedMessage)
                    Logger.e(
                        "$tag onFailure catch createCashFlowWallet ${t.localizedMessage}"
                    )
                }
            })
    }

   /**
    * Requests period statistics from getPeriodReportDataCashFlow with grouping fixed to "period"
    * and a format chosen by the caller. forReport sends the list to periodStatisticsReportResult
    * (getCashFlowPeriodSummary) when true and to periodStatisticsResult
    * (getCashFlowPeriodStatistics) when false.
    */
   override fun createCashFlowTransactionRecord(
        apiKey: String,
        fromDate: String,
        toDate: String,
        walletNos: List<String>?,
        type: String?,
        categoryNos: List<String>?,
        format: String,
        forReport: Boolean
    ) {
        apiService.getPeriodReportDataCashFlow(
            apiKey,
            fromDate,
            toDate,
            walletNos,
            type,
            categoryNos,
            format,
            "period"
        ).enqueue(object : Callback<List<CashFlowPeriodStatistic>> {
            override fun onResponse(call: Call<List<CashFlowPeriodStatistic>>,
                response: Response<List<CashFlowPeriodStatistic>>
            ) {
                try {
                    if (forReport) {
                        periodStatisticsReportResult.value = Resource(response.body())
                        Logger.d(
                            "$tag onResponse try getCashFlowPeriodStatistic forReport=$forReport response code  ${
                                gson.toJson(response.code())
                            }"
                        )
                    } else {
                        periodStatisticsResult.value = Resource(response.body())
                        Logger.d(
                            "$tag onResponse try getCashFlowPeriodStatistic forReport=$forReport response code  ${
                                gson.toJson(response.code())
                            }"
                        )
                    }
                } catch (e: Exception) {
                    // In both branches the error is logged before the holder is set, and each
                    // branch writes only its own holder.
                    e.printStackTrace()
                    if (forReport) {
                        Logger.e(
                            "$tag onResponse catch getCashFlowPeriodStatistic forReport=$forReport code  ${
                                gson.toJson(response.code())
                            } ${e.localizedMessage}"
                        )
                        periodStatisticsReportResult.value =
                            Resource(null, e.localizedMessage);
                    } else {
                        Logger.e(
                            "$tag onResponse catch getCashFlowPeriodStatistic forReport=$forReport code  ${
                                gson.toJson(response.code())
                            } ${e.localizedMessage}"
                        )
                        periodStatisticsResult.value =
                            Resource(null, e.localizedMessage);
                    }
                }
            }

            // Network failure follows the same forReport split and leaves the other holder as it
            // was.
            override fun onFailure(call: Call<List<CashFlowPeriodStatistic>>, t: Throwable) {
                if (forReport) {
                    periodStatisticsReportResult.value = Resource(null, t.localizedMessage)
                    Logger.e(
                        "$tag onFailure catch getCashFlowTransactionList forReport=$forReport ${t.localizedMessage}"
                    )
                } else {
                    periodStatisticsResult.value = Resource(null, t.localizedMessage)
                    Logger.e(
                        "$tag onFailure catch getCashFlowTransactionList forReport=$forReport ${t.localizedMessage}"
                    )
                }
            }
        })
    }

    /**
     * Deletes wallet cashFlowWalletNo through deleteCashFlowWallet and publishes the reply into
     * deleteWalletResult, read through archiveCashFlow.
     */
    override fun deleteCashFlowRecord(
        apiKey:String,
        cashFlowWalletNo:String) {
        apiService.deleteCashFlowWallet(apiKey, cashFlowWalletNo)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        deleteWalletResult.value = Resource(response.body())
                        Logger.d(
                            "$tag onResponse try deleteCashFlowWallet response code  ${
                                gson.toJson(response.code())
                            }"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        deleteWalletResult.value = Resource(null, e.localizedMessage)
                        Logger.e(
                            "$tag onResponse catch deleteCashFlowWallet code  ${
                                gson.toJson(response.code())
                            } ${e.localizedMessage}"
                        )
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    deleteWalletResult.value = Resource(null, t.localizedMessage)
                    Logger.e(
                        "$tag onFailure catch deleteCashFlowWallet ${t.localizedMessage}"
                    )
                }
            })

    }
}
