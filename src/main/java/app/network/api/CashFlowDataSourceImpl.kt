package app.network.api

import app.main.core.ui.livedata.ResultLiveData
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowCategoryResponse
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.data.response.StatusResponse
import j4.k.c.j
import j4.r.a.i
import w4.d
import w4.f_2
import w4.z
import java.math.BigDecimal

class CashFlowDataSourceImpl(
    private val apiService: ApiService
) : CashFlowApi {

    /**
     * Prefix for every log message written by this class.
     */
    private val tag: String = "CashFlowDataSourceImpl"
    /**
     * Used only to build log text from response.a.h. No result value depends on it.
     */
    private val gson = j()
    /**
     * Each holder below is written by exactly one request method and read through a getter. The
     * getter and method names do not match the holder names, so check the pairing at each getter
     * before rewiring. Nothing here clears a holder, so it keeps the last Resource until the next
     * callback overwrites it.
     */
    private val categoryDataResult = ResultLiveData<Resource<CashFlowCategoryData>>()
    private val createCategoryResult = ResultLiveData<Resource<CashFlowCategoryResponse>>()
    private val updateCategoryResult = ResultLiveData<Resource<CashFlowCategoryResponse>>()
    private val deleteCategoryResult = ResultLiveData<Resource<CashFlowCategoryResponse>>()
    private val dashboardResult = ResultLiveData<Resource<List<CashFlowDashboard>>>()
    private val createWalletResult = ResultLiveData<Resource<StatusResponse>>()
    private val updateWalletResult = ResultLiveData<Resource<StatusResponse>>()
    private val deleteWalletResult = ResultLiveData<Resource<StatusResponse>>()
    private val createTransactionResult = ResultLiveData<Resource<StatusResponse>>()
    private val editTransactionResult = ResultLiveData<Resource<StatusResponse>>()
    private val deleteTransactionResult = ResultLiveData<Resource<StatusResponse>>()
    private val transferResult = ResultLiveData<Resource<StatusResponse>>()

    /**
     * The report and non-report statistics use separate holders. A report request and a screen
     * request can then run at the same time without overwriting each other's data.
     */
    private val importantTransactionResult= ResultLiveData<Resource<List<CashFlowTransactionList>>>()
    private val transactionListResult = ResultLiveData<Resource<List<CashFlowTransactionList>>>()
    private val periodStatisticsResult= ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>()
    private val categoryStatisticsResult= ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>()
    private val periodStatisticsReportResult= ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>()
    private val categoryStatisticsReportResult= ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>()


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
        // This sends the edit request, so cashFlowTransactionNo must name an existing transaction.
        // The outcome goes to editTransactionResult, which syncCashFlow() exposes.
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
        ).F(object : f_2<StatusResponse> {
            override fun a(call: d<StatusResponse>, response: z<StatusResponse>) {
                try {
                    // The holder is assigned before the log line. If building the log text throws,
                    // the catch assigns again, so the holder is written twice for one response and
                    // ends with the error.
                    editTransactionResult.value = Resource(response.b)
                    i.b(
                        "$tag onResponse try editCashFlowTransaction response code  ${
                            gson.h(response.a.h)
                        }"
                    )
                } catch (e: Exception) {
                    // On this path the error Resource carries no data, only the exception message,
                    // which may itself be null.
                    e.printStackTrace()
                    editTransactionResult.value = Resource(null, e.localizedMessage)
                    i.a(
                        "$tag onResponse catch editCashFlowTransaction code  ${
                            gson.h(response.a.h)
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun b(call: d<StatusResponse>, t: Throwable) {
                // A transport failure gives the same Resource(null, message) shape as a processing
                // error, so observers cannot tell the two apart by type.
                editTransactionResult.value = Resource(null, t.localizedMessage)
                i.a(
                    "$tag onFailure catch editCashFlowTransaction ${t.localizedMessage}"
                )
            }
        })
    }

    /**
     * Loads category statistics for the given date range and filters. Exceptions thrown while
     * building or starting the request are outside the try blocks and reach the caller.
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
        // The last argument is always "category" here. createCashFlowTransactionRecord passes
        // "period" to the period variant instead. walletNos, type and categoryNos are passed on
        // unchanged, including when they are null.
        apiService.getReportDataCashFlow(
            apiKey,
            fromDate,
            toDate,
            walletNos,
            type,
            categoryNos,
            "category"
        ).F(object : f_2<List<CashFlowCategoryStatistic>> {
            override fun a(
                call: d<List<CashFlowCategoryStatistic>>,
                response: z<List<CashFlowCategoryStatistic>>
            ) {
                try {
                   // forReport picks which holder gets the data: true writes to
                   // categoryStatisticsReportResult, false to categoryStatisticsResult. Every
                   // branch below, including the error paths, must follow the same choice.
                   // Otherwise an error lands on the wrong screen.
                   if (forReport) {
                       categoryStatisticsReportResult.value = Resource(response.b)
                       i.b(
                           "$tag onResponse try getCashFlowCategoryStatistic forReport=$forReport response code  ${
                               gson.h(response.a.h)
                           }"
                       )
                   } else {
                       categoryStatisticsResult.value = Resource(response.b)
                       i.b(
                           "$tag onResponse try getCashFlowCategoryStatistic forReport=$forReport response code  ${
                               gson.h(response.a.h)
                           }"
                       )
                   }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (forReport) {
                        categoryStatisticsReportResult.value = Resource(null, e.localizedMessage)

                    } else {
                        categoryStatisticsResult.value = Resource(null, e.localizedMessage)
                    }
                    i.a(
                        "$tag onResponse catch getCashFlowCategoryStatistic forReport=$forReport code  ${
                            gson.h(response.a.h)
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun b(call: d<List<CashFlowCategoryStatistic>>, t: Throwable) {
                if (forReport) {
                    categoryStatisticsReportResult.value = Resource(null, t.localizedMessage)

                } else {
                    categoryStatisticsResult.value = Resource(null, t.localizedMessage)
                }
                i.a(
                    "$tag onFailure catch getCashFlowCategoryStatistic forReport=$forReport ${t.localizedMessage}"
                )
            }
        })
    }

  override fun deleteCashFlowCategory(apiKey: String, categoryNo: String, categoryName: String) {
          // Sends the update request for categoryNo with the new categoryName. The outcome goes to
          // updateCategoryResult.
          apiService.updateCashFlowCategory(apiKey, categoryNo, categoryName)
              .F(object : f_2<CashFlowCategoryResponse> {
                  override fun a(
                      call: d<CashFlowCategoryResponse>,
                      response: z<CashFlowCategoryResponse>
                  ) {
                      try {
                          updateCategoryResult.value = Resource(response.b)
                          i.b(
                              "$tag onResponse try updateCashFlowCategory response code  ${
                                  gson.h(response.a.h)
                              }"
                          )
                      } catch (e: Exception) {
                          e.printStackTrace()
                          updateCategoryResult.value = Resource(null, e.localizedMessage);
                          i.a(
                              "$tag onResponse catch updateCashFlowCategory response code ${
                                  gson.h(response.a.h)
                              }  ${e.localizedMessage}"
                          )
                      }
                  }

                  override fun b(call: d<CashFlowCategoryResponse>, t: Throwable) {
                      updateCategoryResult.value = Resource(null, t.localizedMessage)
                      i.a(
                          "$tag onFailure catch updateCashFlowCategory ${t.localizedMessage}"
                      )
                  }
              })

    }

    /**
     * The result goes to importantTransactionResult. Two calls in a row leave whichever callback
     * arrives last, not whichever call was made last.
     */
    override fun loadImportantTransactions(apiKey: String) {
        apiService.getImportantTransaction(apiKey)
            .F(object : f_2<List<CashFlowTransactionList>> {
            override fun a(
                call: d<List<CashFlowTransactionList>>,
                response: z<List<CashFlowTransactionList>>
            ) {
                try {
                    importantTransactionResult.value = Resource(response.b)
                    i.b(
                        "$tag onResponse try getImportantTransaction response code  ${
                            gson.h(response.a.h)
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    importantTransactionResult.value = Resource(null, e.localizedMessage)
                    i.a(
                        "$tag onResponse catch getImportantTransaction code  ${
                            gson.h(response.a.h)
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun b(call: d<List<CashFlowTransactionList>>, t: Throwable) {
                importantTransactionResult.value = Resource(null, t.localizedMessage)
                i.a(
                    "$tag onFailure catch getImportantTransaction ${t.localizedMessage}"
                )
            }
        })
    }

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
        // Unlike addCashFlowTransaction, no transaction number is sent. Amount and isImportant go
        // out as strings exactly as given, with no parsing or checks.
        apiService.createCashFlowTransaction(
            apiKey,
            cashFlowTransactionTypeNo,
            cashFlowCategoryNo,
            date,
            cashFlowWalletNo,
            amount,
            description,
            isImportant
        ).F(object : f_2<StatusResponse> {
            override fun a(call: d<StatusResponse>, response: z<StatusResponse>) {
                try {
                    createTransactionResult.value = Resource(response.b)
                    i.b(
                        "$tag onResponse try createCashFlowTransaction response code  ${
                            gson.h(response.a.h)
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    createTransactionResult.value = Resource(null, e.localizedMessage)
                    i.a(
                        "$tag onResponse catch createCashFlowTransaction code  ${
                            gson.h(response.a.h)
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun b(call: d<StatusResponse>, t: Throwable) {
                createTransactionResult.value = Resource(null, t.localizedMessage)
                i.a(
                    "$tag onFailure catch createCashFlowTransaction ${t.localizedMessage}"
                )
            }
        })
    }

    /**
     * Creates a category under transactionTypeNo. The outcome goes to createCategoryResult.
     */
    override fun addCashFlowCategory(apiKey: String, transactionTypeNo: String, categoryName: String) {
        apiService.createCashFlowCategory(apiKey, transactionTypeNo, categoryName)
            .F(object : f_2<CashFlowCategoryResponse> {
                override fun a(
                    call: d<CashFlowCategoryResponse>,
                    response: z<CashFlowCategoryResponse>
                ) {
                    try {
                        // Here the log line runs before the assignment. If building the log text
                        // throws, the holder never gets the body and only receives the error
                        // Resource from the catch.
                        i.b(
                            "$tag onResponse try createCashFlowCategory response code  ${
                                gson.h(response.a.h)
                            }"
                        )
                        createCategoryResult.value = Resource(response.b)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        createCategoryResult.value = Resource(null, e.localizedMessage)
                        i.a(
                            "$tag onResponse catch createCashFlowCategory response code ${
                                gson.h(response.a.h)
                            }  ${e.localizedMessage}"
                        )
                    }
                }

                override fun b(call: d<CashFlowCategoryResponse>, t: Throwable) {
                    createCategoryResult.value = Resource(null, t.localizedMessage)
                    i.a(
                        "$tag onFailure createCashFlowCategory ${t.localizedMessage}"
                    )
                }
            })
    }

    override fun removeCashFlowCategory(apiKey: String, categoryNo: String) {
        // Deletes by categoryNo only. The outcome goes to deleteCategoryResult.
        apiService.deleteCashFlowCategory(apiKey, categoryNo)
            .F(object : f_2<CashFlowCategoryResponse> {
                override fun a(
                    call: d<CashFlowCategoryResponse>,
                    response: z<CashFlowCategoryResponse>
                ) {
                    try {
                        deleteCategoryResult.value = Resource(response.b)
                        i.b(
                            "$tag onResponse try deleteCashFlowCategory response code  ${
                                gson.h(response.a.h)
                            }"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        deleteCategoryResult.value = Resource(null, e.localizedMessage)
                        i.a(
                            "$tag onResponse catch deleteCashFlowCategory response code  ${
                                gson.h(response.a.h)
                            } ${e.localizedMessage}"
                        )
                    }
                }

                override fun b(call: d<CashFlowCategoryResponse>, t: Throwable) {
                    deleteCategoryResult.value = Resource(null, t.localizedMessage)
                    i.a(
                        "$tag onFailure catch deleteCashFlowCategory ${t.localizedMessage}"
                    )
                }
            })
    }

    override fun deleteCashFlowTransaction(apiKey: String, cashFlowTransactionNo: String) {
        // Deletes by cashFlowTransactionNo. The outcome goes to deleteTransactionResult.
        apiService.deleteCashFlowTransaction(apiKey, cashFlowTransactionNo)
            .F(object : f_2<StatusResponse> {
            override fun a(
                call: d<StatusResponse>,
                response: z<StatusResponse>
            ) {
                try {
                    deleteTransactionResult.value = Resource(response.b)

                    i.b(
                        "$tag onResponse try deleteCashFlowTransaction response code  ${
                            gson.h(response.a.h)
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteTransactionResult.value = Resource(null, e.localizedMessage)
                    i.a(
                        "$tag onResponse catch deleteCashFlowTransaction code  ${
                            gson.h(response.a.h)
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun b(call: d<StatusResponse>, t: Throwable) {
                deleteTransactionResult.value = Resource(null, t.localizedMessage)
                i.a(
                    "$tag onFailure catch deleteCashFlowTransaction ${t.localizedMessage}"
                )
            }
        })

    }

  /**
   * Filled by addCashFlowSaving.
   */
  override fun getCashFlowTransactions(): ResultLiveData<Resource<List<CashFlowTransactionList>>> = transactionListResult

    /**
     * Filled by editCashFlowTag.
     */
    override fun clearCashFlowData(): ResultLiveData<Resource<StatusResponse>> = updateWalletResult

    /**
     * Filled by addCashFlowTransaction.
     */
    override fun syncCashFlow(): ResultLiveData<Resource<StatusResponse>> = editTransactionResult

   /**
    * Filled by removeCashFlowCategory.
    */
   override fun getCashFlowCategories(): ResultLiveData<Resource<CashFlowCategoryResponse>> = deleteCategoryResult

  /**
   * Filled by deleteCashFlowCategory.
   */
  override fun getCashFlowCategoryOptions(): ResultLiveData<Resource<CashFlowCategoryResponse>> = updateCategoryResult

    override fun addCashFlowTag(apiKey: String, fromWallet: String, toWallet: String, amount: String) {
        // Moves amount from fromWallet to toWallet as one request. The amount string is not
        // checked here, so a zero, negative or unparsable value goes to the server unchanged.
        apiService.transferCashFlowBalance(apiKey, fromWallet, toWallet, amount)
            .F(object : f_2<StatusResponse> {
                override fun a(
                    call: d<StatusResponse>,
                    response: z<StatusResponse>
                ) {
                    try {
                        transferResult.value = Resource(response.b)
                        i.b(
                            "$tag onResponse try transferCashFlowBalance response code  ${
                                gson.h(
                                    response.a.h
                                )
                            }"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        transferResult.value = Resource(null, e.localizedMessage)
                        i.a(
                            "$tag onResponse catch transferCashFlowBalance code  ${
                                gson.h(
                                    response.a.h
                                )
                            } ${e.localizedMessage}"
                        )
                    }
                }

                override fun b(call: d<StatusResponse>, t: Throwable) {
                    transferResult.value = Resource(null, t.localizedMessage)
                    i.a(
                        "$tag onFailure catch transferCashFlowBalance ${t.localizedMessage}"
                    )
                }
            })
    }

    /**
     * Filled by createCashFlowTransaction.
     */
    override fun exportCashFlow(): ResultLiveData<Resource<StatusResponse>> = createTransactionResult
    /**
     * Filled by addCashFlowCategory.
     */
    override fun getCashFlowCategorySummary(): ResultLiveData<Resource<CashFlowCategoryResponse>> = createCategoryResult
    /**
     * Filled by deleteCashFlowTransaction.
     */
    override fun backupCashFlow(): ResultLiveData<Resource<StatusResponse>> = deleteTransactionResult
    /**
     * Filled by editCashFlowSaving.
     */
    override fun getCashFlowDashboard(): ResultLiveData<Resource<List<CashFlowDashboard>>> = dashboardResult
    /**
     * Filled by createCashFlowCategory when forReport is false.
     */
    override fun getCashFlowCategoryStatistics(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>> = categoryStatisticsResult

    /**
     * Filled by removeCashFlowTag.
     */
    override fun getCashFlowCategoryData(): ResultLiveData<Resource<CashFlowCategoryData>> = categoryDataResult
    /**
     * Filled by addCashFlowAmount.
     */
    override fun importCashFlow(): ResultLiveData<Resource<StatusResponse>> = createWalletResult

  /**
   * Filled by addCashFlowTag.
   */
  override fun refreshCashFlow(): ResultLiveData<Resource<StatusResponse>> = transferResult

    override fun removeCashFlowTag(apiKey: String) {

   // Loads the category list. The result goes to categoryDataResult.
   apiService.getCashFlowCategoryList(apiKey).F(object : f_2<CashFlowCategoryData> {
       override fun a(
           call: d<CashFlowCategoryData>,
           response: z<CashFlowCategoryData>
       ) {
           try {
               categoryDataResult.value = Resource(response.b)
               i.b(
                   "$tag onResponse try getCashFlowCategoryList response code  ${
                       gson.h(
                           response.a.h
                       )
                   }"
               )
           } catch (e: Exception) {
               e.printStackTrace()
               categoryDataResult.value = Resource(null, e.localizedMessage)
               i.a(
                   "$tag onResponse catch getCashFlowCategoryList response code ${
                       gson.h(
                           response.a.h
                       )
                   }  ${e.localizedMessage}"
               )
           }
       }

       override fun b(call: d<CashFlowCategoryData>, t: Throwable) {
           categoryDataResult.value = Resource(null, t.localizedMessage)
           i.a(
               "$tag onFailure getCashFlowCategoryList ${t.localizedMessage}"
           )
       }
   })
    }


  /**
   * Filled by createCashFlowTransactionRecord when forReport is false.
   */
  override fun getCashFlowPeriodStatistics(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>> = periodStatisticsResult

    /**
     * Filled by loadImportantTransactions.
     */
    override fun getCashFlowTransactionsByPeriod(): ResultLiveData<Resource<List<CashFlowTransactionList>>> = importantTransactionResult

  /**
   * Filled by createCashFlowTransactionRecord when forReport is true.
   */
  override fun getCashFlowPeriodSummary(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>> = periodStatisticsReportResult

   /**
    * apply returns its receiver, so this is deleteWalletResult itself. deleteCashFlowRecord fills
    * it.
    */
   override fun archiveCashFlow(): ResultLiveData<Resource<StatusResponse>> = deleteWalletResult.apply { this }

    /**
     * Filled by createCashFlowCategory when forReport is true.
     */
    override fun getCashFlowCategoryStatisticsByPeriod(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>> = categoryStatisticsReportResult

    override fun editCashFlowTag(apiKey: String, cashFlowWalletNo: String, walletName: String, walletBackground: String) {
        // Updates the name and background of the wallet. The outcome goes to updateWalletResult.
        apiService.updateCashFlowWallet(apiKey, cashFlowWalletNo, walletName, walletBackground)
            .F(object : f_2<StatusResponse> {
            override fun a(
                call: d<StatusResponse>,
                response: z<StatusResponse>
            ) {
                try {
                    updateWalletResult.value = Resource(response.b)
                    i.b(
                        "$tag onResponse try updateCashFlowWallet response code  ${
                            gson.h(
                                response.a.h
                            )
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateWalletResult.value = Resource(null, e.localizedMessage)
                    i.b(
                        "$tag onResponse catch updateCashFlowWalletResponse code  ${
                            gson.h(
                                response.a.h
                            )
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun b(call: d<StatusResponse>, t: Throwable) {
                updateWalletResult.value = Resource(null, t.localizedMessage)
                i.a(
                    "$tag onFailure catch updateCashFlowWallet ${t.localizedMessage}"
                )
            }
        })
    }

override fun addCashFlowSaving(apiKey: String, fromDate: String, toDate: String) {
    // Loads transactions between fromDate and toDate. The result replaces whatever
    // transactionListResult held before.
    apiService.getCashFlowTransactionList(apiKey, fromDate, toDate)
        .F(object : f_2<List<CashFlowTransactionList>> {
            override fun a(
                call: d<List<CashFlowTransactionList>>,
                response: z<List<CashFlowTransactionList>>
            ) {
                try {
                    transactionListResult.value = Resource(response.b)
                    i.b(
                        "$tag onResponse try getCashFlowTransactionList response code  ${
                            gson.h(
                                response.a.h
                            )
                        }"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    transactionListResult.value = Resource(null, e.localizedMessage)
                    i.a(
                        "$tag onResponse catch getCashFlowTransactionList code  ${
                            gson.h(
                                response.a.h
                            )
                        } ${e.localizedMessage}"
                    )
                }
            }

            override fun b(call: d<List<CashFlowTransactionList>>, t: Throwable) {
                transactionListResult.value = Resource(null, t.localizedMessage)
                i.a(
                    "$tag onFailure catch getCashFlowTransactionList ${t.localizedMessage}"
                )
            }
        })
}

override fun editCashFlowSaving(apiKey: String, fromDate: String?, toDate: String?, format: String) {
    // fromDate and toDate may be null and are forwarded as null. The result goes to
    // dashboardResult.
    apiService.getCashFlowDashboard(apiKey, fromDate, toDate, format).F(object : f_2<List<CashFlowDashboard>> {
        override fun a(
            call: d<List<CashFlowDashboard>>,
            response: z<List<CashFlowDashboard>>
        ) {
            try {
                dashboardResult.value = Resource(response.b)
                i.b(
                    "$tag onResponse try getCashFlowDashboard response code  ${
                        gson.h(
                            response.a.h
                        )
                    }"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                dashboardResult.value = Resource(null, e.localizedMessage)
                i.a(
                    "$tag onResponse catch getCashFlowDashboard response code  ${
                        gson.h(
                            response.a.h
                        )
                    } ${e.localizedMessage}"
                )
            }
        }

        override fun b(call: d<List<CashFlowDashboard>>, t: Throwable) {
            dashboardResult.value = Resource(null, t.localizedMessage)
            i.a(
                "$tag onFailure catch getCashFlowDashboard ${t.localizedMessage}"
            )
        }
    })
}

 override fun addCashFlowAmount(apiKey: String, walletName: String, walletBackground: String, amount: BigDecimal?) {
        // amount may be null and is passed on as null, not as zero. BigDecimal keeps the exact
        // decimal value given.
        apiService.createCashFlowWallet(apiKey, walletName, walletBackground, amount)
            .F(object :f_2<StatusResponse>{
                override fun a(
                    call: d<StatusResponse>,
                    response: z<StatusResponse>
                ) {
                    try {
                        createWalletResult.value =Resource(response.b)
                        i.b(
                            "$tag onResponse try createCashFlowWallet response code  ${
                                gson.h(
                                    response.a.h
                                )
                            }"
                        )
                    } catch (e:Exception) {
                        e.printStackTrace()
                        createWalletResult.value = Resource(null, e.localizedMessage)
                        i.a(
                            "$tag onResponse catch createCashFlowWallet response code  ${
                                gson.h(
                                    response.a.h
                                )
                            } ${e.localizedMessage}"
                        )
                    }
                }

                override fun b(call: d<StatusResponse>, t: Throwable) {
                    createWalletResult.value = Resource(null, t.localizedMessage)
                    i.a(
                        "$tag onFailure catch createCashFlowWallet ${t.localizedMessage}"
                    )
                }
            })
    }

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
        // format and the fixed "period" string are passed as given. Nullable filters are forwarded
        // without defaults.
        apiService.getPeriodReportDataCashFlow(
            apiKey,
            fromDate,
            toDate,
            walletNos,
            type,
            categoryNos,
            format,
            "period"
        ).F(object : f_2<List<CashFlowPeriodStatistic>> {
            override fun a(
                call: d<List<CashFlowPeriodStatistic>>,
                response: z<List<CashFlowPeriodStatistic>>
            ) {
                try {
                    // Same routing as the category statistics. True writes to
                    // periodStatisticsReportResult, false to periodStatisticsResult, and the catch
                    // and failure paths repeat the split.
                    if (forReport) {
                        periodStatisticsReportResult.value = Resource(response.b)
                        i.b(
                            "$tag onResponse try getCashFlowPeriodStatistic forReport=$forReport response code  ${
                                gson.h(
                                    response.a.h
                                )
                            }"
                        )
                    } else {
                        periodStatisticsResult.value = Resource(response.b)
                        i.b(
                            "$tag onResponse try getCashFlowPeriodStatistic forReport=$forReport response code  ${
                                gson.h(
                                    response.a.h
                                )
                            }"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (forReport) {
                        i.a(
                            "$tag onResponse catch getCashFlowPeriodStatistic forReport=$forReport code  ${
                                gson.h(
                                    response.a.h
                                )
                            } ${e.localizedMessage}"
                        )
                        periodStatisticsReportResult.value =
                            Resource(null, e.localizedMessage);
                    } else {
                        i.a(
                            "$tag onResponse catch getCashFlowPeriodStatistic forReport=$forReport code  ${
                                gson.h(
                                    response.a.h
                                )
                            } ${e.localizedMessage}"
                        )
                        periodStatisticsResult.value =
                            Resource(null, e.localizedMessage);
                    }
                }
            }

            // The failure log text names getCashFlowTransactionList, but the holder written
            // depends only on forReport.
            override fun b(call: d<List<CashFlowPeriodStatistic>>, t: Throwable) {
                if (forReport) {
                    periodStatisticsReportResult.value = Resource(null, t.localizedMessage)
                    i.a(
                        "$tag onFailure catch getCashFlowTransactionList forReport=$forReport ${t.localizedMessage}"
                    )
                } else {
                    periodStatisticsResult.value = Resource(null, t.localizedMessage)
                    i.a(
                        "$tag onFailure catch getCashFlowTransactionList forReport=$forReport ${t.localizedMessage}"
                    )
                }
            }
        })
    }

    override fun deleteCashFlowRecord(
        apiKey:String,
        cashFlowWalletNo:String) {
        // Deletes the wallet by cashFlowWalletNo. The outcome goes to deleteWalletResult.
        apiService.deleteCashFlowWallet(apiKey, cashFlowWalletNo)
            .F(object : f_2<StatusResponse> {
                override fun a(
                    call: d<StatusResponse>,
                    response: z<StatusResponse>
                ) {
                    try {
                        deleteWalletResult.value = Resource(response.b)
                        i.b(
                            "$tag onResponse try deleteCashFlowWallet response code  ${
                                gson.h(
                                    response.a.h
                                )
                            }"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        deleteWalletResult.value = Resource(null, e.localizedMessage)
                        i.a(
                            "$tag onResponse catch deleteCashFlowWallet code  ${
                                gson.h(
                                    response.a.h
                                )
                            } ${e.localizedMessage}"
                        )
                    }
                }

                override fun b(call: d<StatusResponse>, t: Throwable) {
                    deleteWalletResult.value = Resource(null, t.localizedMessage)
                    i.a(
                        "$tag onFailure catch deleteCashFlowWallet ${t.localizedMessage}"
                    )
                }
            })

    }
}
