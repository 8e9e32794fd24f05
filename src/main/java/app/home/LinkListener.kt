/*
 * Callback contract that lets a news list report which link the user tapped.
 */
package app.home

interface LinkListener {

	fun onLinkClicked(link: String)

}
