/*
 * Describes one file or directory entry as read by Gson: its ID and parent link, paths, creation
 * and update stamps, per-operation Allow flags and size. Each is a nullable String under its
 * PascalCase JSON key.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * IsDirectory, the Allow flags and FileSize stay as text, so any test or arithmetic on them needs
 * a null check and parsing first.
 */
class FileDetails (
    @SerializedName("FileID")
    var fileID: String?,
    @SerializedName("FileName")
    var fileName: String?,
    @SerializedName("ParentFileID")
    var parentFileID: String?,
    @SerializedName("IsDirectory")
    var isDirectory: String?,
    @SerializedName("FilePath")
    var filePath: String?,
    @SerializedName("FullPath")
    var fullPath: String?,
    @SerializedName("CreatedBy")
    var createdBy: String?,
    @SerializedName("CreatedOn")
    var createdOn: String?,
    @SerializedName("UpdateBy")
    var updateBy: String?,
    @SerializedName("UpdateOn")
    var updateOn: String?,
    @SerializedName("AllowCreate")
    var allowCreate: String?,
    @SerializedName("AllowRead")
    var allowRead: String?,
    @SerializedName("AllowUpdate")
    var allowUpdate: String?,
    @SerializedName("AllowDelete")
    var allowDelete: String?,
    @SerializedName("FileSize")
    var fileSize: String?
)
