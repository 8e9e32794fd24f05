/*
 * One note written on a lead, tied to it by LeadNo and identified by LeadNoteNo.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The note date and the creation time are separate text fields.
 */
class LeadNotes(
    @SerializedName("LeadNo") var leadNo: String?,
    @SerializedName("LeadNoteNo") var leadNoteNo: String?,
    @SerializedName("NoteContent") var noteContent: String?,
    @SerializedName("NoteDate") var noteDate: String?,
    @SerializedName("CreatedBy") var createdBy: String?,
    @SerializedName("CreatedOn") var createdOn: String?
)
