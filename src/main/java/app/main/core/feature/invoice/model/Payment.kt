package app.main.core.feature.invoice.model

/** One payment recorded against an invoice: its amount (key), note (title) and date (value). */
typealias Payment = app.news.dto.SourceRef
