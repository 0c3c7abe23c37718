package app.device

/** A tap on a list row: its position, the row's type and the row's data. */
interface ItemClickListener {
    fun onItemClick(position: Int, type: Int, data: Any?)
}
