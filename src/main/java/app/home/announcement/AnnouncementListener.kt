package app.home.announcement

interface AnnouncementListener {
    fun onLinkClick(link: String)
}
