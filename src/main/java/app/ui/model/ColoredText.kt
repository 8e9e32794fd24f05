/*
 * Pairs a piece of text with the color to show it in, both kept as strings.
 */
package app.ui.model

class ColoredText(
    val color: String,
    val text: String
)
