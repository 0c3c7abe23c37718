package app.cleaner.core.battery.adapter

import absolutely.kotlin.clean.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.SizeFormatter
import app.battery.stop.AppInfo
import app.device.ItemClickListener

/** Battery saver rows: icon, name and a check that a tap on the row toggles. */
class AppListAdapter(
    private val context: Context,
    private val items: MutableList<AppInfo>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<AppListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.app_img)
        val name: TextView = view.findViewById(R.id.tv_app_name)
        val check: ImageView = view.findViewById(R.id.iv_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_battery_app, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.appName
        holder.icon.setImageDrawable(SizeFormatter.getAppIcon(context, item.packageName))
        holder.check.setImageResource(if (item.selected) R.drawable.select_all else R.drawable.select_none)
        holder.itemView.setOnClickListener {
            item.selected = !item.selected
            listener.onItemClick(holder.adapterPosition, 0, item)
        }
    }

    override fun getItemCount() = items.size
}
