/*
 * Groups a directory listing. Gson builds each Files element through FileDetails' own key
 * mappings, so the list and its fields may be null.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class FileSharing (
    @SerializedName("CompanyID")
    var companyID: String?,
    @SerializedName("ParentFileID")
    var parentFileID: String?,
    @SerializedName("ParentDirectory")
    var parentDirectory: String?,
    @SerializedName("Files")
    var files: List<FileDetails>?
)
