package app.clean.deep

import app.clean.deep.list.CleanItem
import app.clean.deep.list.ClearJunkTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Deletes the chosen items' files off the main thread. */
fun clearForBean(list: ArrayList<CleanItem>) {
    val items = ArrayList(list)
    GlobalScope.launch(Dispatchers.IO) { ClearJunkTask(items).run() }
}
