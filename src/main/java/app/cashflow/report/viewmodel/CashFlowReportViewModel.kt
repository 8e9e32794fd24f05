/*
 * Gives the cash flow report screen its data by delegating to CashFlowRepository, and writes
 * exported text to a file. The three LiveData fields are fetched from the repository on first
 * access, and the same instance is returned after that, so the getters and observers share one
 * stream each. saveLinesToDocuments turns a %%-separated string into the lines of a file under the
 * Documents directory.
 */
package app.cashflow.report.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository
import app.network.api.newValuesOnly
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.data.response.Company
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

class CashFlowReportViewModel(private val cashFlowRepository: CashFlowRepository) : ViewModel() {

    internal val categoriesLd by lazy {
        cashFlowRepository.getCashFlowCategoryLiveData()
    }

    internal val walletsLd by lazy {
        cashFlowRepository.getCashFlowPeriodSummary().newValuesOnly()
    }

    internal val transactionsLd by lazy {
        cashFlowRepository.getCashFlowCategoryStatisticsAll().newValuesOnly()
    }

    /**
     * A snapshot of the dashboard LiveData's current value; null when it holds no value or no
     * data.
     */
    internal fun getWallets(): List<CashFlowDashboard>? = cashFlowRepository.getCashFlowDashboard().value?.data

    internal fun getCategories() = categoriesLd

    internal fun getExportResult() = walletsLd

    internal fun getTransaction() = transactionsLd

    internal fun cashFlowCategory() = cashFlowRepository.fetchCashFlowCategories()

    /** The period report of the chosen wallets, type and categories. */
    internal fun fetchCashFlowReport(
        fromDate: String, toDate: String, walletNos: List<String>, type: String?, categoryNos: List<String>?, format: String, forReport: Boolean
    ) = cashFlowRepository.applyCashFlowFilter(fromDate, toDate, walletNos, type, categoryNos, format, forReport)

    /** The category report of the chosen wallets, type and categories. */
    internal fun fetchCashFlowCategoryReport(
        fromDate: String, toDate: String, walletNos: List<String>, type: String?, categoryNos: List<String>?, forReport: Boolean
    ) = cashFlowRepository.loadCashFlowCategoryStatistics(fromDate, toDate, walletNos, type, categoryNos, forReport)

    internal fun getCompany(): Company {
        return cashFlowRepository.getCompany()
    }

    internal fun getCurrencyCode(): String {
        return cashFlowRepository.getCashFlowSelectedPeriod()
    }

    internal fun saveLinesToDocuments(lines: String, fileName: String): String? {
        // Splits on "%%" and drops trailing empty pieces, so "a%%b%%" gives two lines, a and b.
        val linesList = lines.split("%%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Save exported file to local directory
        try {
            val directory = File("/storage/emulated/0/Documents/")

            if (!directory.exists()) {
                // mkdir creates only the last directory level, and its result is not checked.
                directory.mkdir()
            }

            val file = File("/storage/emulated/0/Documents/$fileName")

            if (!file.exists()) {
                file.createNewFile()
            }

            // Without the append flag, FileWriter replaces any earlier content of the file.
            val fileWriter = FileWriter(file.absoluteFile)

            val bufferedWriter = BufferedWriter(fileWriter)
            for (line in linesList) {
                bufferedWriter.write(line)
                bufferedWriter.newLine()
            }

            bufferedWriter.close()

            // Returns only the file name, not its path. An IOException anywhere above returns null
            // instead.
            return fileName
        }
        catch (e: IOException) {
            e.printStackTrace()

            return null
        }

    }

}
