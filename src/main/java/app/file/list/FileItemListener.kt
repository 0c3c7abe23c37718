/*
 * Lets a list adapter pass each tapped row, with its position and bean, to its screen.
 */
package app.file.list

/** Taps on a file list row: [onItemClick] for the row (open), [onItemSelected] once its check box has flipped the bean. */
interface FileItemListener {
    fun onItemClick(position: Int, type: Int, o: Any)

    fun onItemSelected(position: Int, type: Int, o: Any)
}
