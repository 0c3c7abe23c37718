/*
 * Shows a fixed list of language names and puts a check mark on the one stored under
 * PREF_LAST_LANGUAGE. onCreate builds the languages list, marks the matching entry, and then
 * attaches LanguageAdapter and LanguageItemClickListener to lv_list. The adapter reads the shared
 * languages field on every call, so that list must be set before the adapter is attached. The
 * stored name is read through a PreferenceDelegate, which the companion exposes to outside code
 * together with its property metadata. startMainService starts MainService in the way each Android
 * version allows.
 */
package absolutely.kotlin.clean.language

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.service.MainService
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.language.BackClickListener
import app.language.LanguageItem
import app.language.LanguageItemClickListener
import app.language.LanguageManager
import app.ui.base.BaseActivity
import app.device.PreferenceDelegate
import kotlinx.android.synthetic.main.home_activity.*

class LanguageActivity : BaseActivity() {
  @JvmField var currentLanguage: String? = null
  // Backs lastLanguage and is public so other classes can read or write the same preference; when
  // nothing is stored yet, the value is LanguageManager.getLanguageName().
  @JvmField val lastLanguagePref = PreferenceDelegate(
    MyApp.instance().applicationContext,
    PREF_LAST_LANGUAGE,
    LanguageManager.getLanguageName()
  )
  // Each read goes through lastLanguagePref, so it reflects the stored preference at the time of
  // access.
  private val lastLanguage: String by lastLanguagePref
  // Null until onCreate assigns it, and every adapter method dereferences it with !!, so the
  // adapter must not be queried before then.
  @JvmField var languages: MutableList<LanguageItem>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.home_activity)
    view_back.setOnClickListener(BackClickListener(this))
    val items = mutableListOf<LanguageItem>()
    items.add(LanguageItem("English"))
    items.add(LanguageItem("Deutsch"))
    items.add(LanguageItem("Español"))
    items.add(LanguageItem("Français"))
    items.add(LanguageItem("Italiano"))
    items.add(LanguageItem("日本語"))
    items.add(LanguageItem("한국어"))
    items.add(LanguageItem("Português"))
    items.add(LanguageItem("P\u0443\u0441\u0441\u043a\u0438\u0439"))
    items.add(LanguageItem("ไทย"))
    items.add(LanguageItem("Tiếng việt"))
    items.add(LanguageItem("简体中文"))
    items.add(LanguageItem("繁體中文"))
    // The match is exact and case-sensitive, so at most the entries equal to the stored name are
    // checked; if the stored name matches none of them, no row shows a check mark.
    items.forEach { languageItem ->
      if (languageItem.name.equals(lastLanguage)) {
        languageItem.checked = true
      }
    }
    languages = items

    lv_list.adapter = LanguageAdapter()
    // The listener is handed this activity, so it can work with the languages list and the
    // preference.
    lv_list.onItemClickListener = LanguageItemClickListener(this)
  }

  inner class LanguageAdapter : BaseAdapter() {
    override fun getItem(position: Int): Any? {
      return languages!![position]
    }

    override fun getItemId(position: Int): Long {
      // Every row reports id 0, so item ids cannot tell rows apart.
      return 0
    }

    override fun getCount(): Int {
      return languages!!.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
      val item = languages!![position]
      var holder: ViewHolder
      val view: View?
      if (convertView == null) {
        val layoutResId = R.layout.language_list_item
        view = View.inflate(this@LanguageActivity, layoutResId, null)
        holder = ViewHolder()
        holder.nameView = view!!.findViewById<TextView>(R.id.name_view)
        holder.checkView = view.findViewById<ImageView>(R.id.check_view)
        view.tag = holder
      } else {
        view = convertView
        holder = convertView.tag as ViewHolder
      }
      holder.nameView!!.text = item.name
      val checkView = holder.checkView!!
      val visibility = if (item.checked) {
        View.VISIBLE
      } else {
        // INVISIBLE, unlike GONE, keeps the icon's space, so the names stay aligned whether or not
        // a row is checked.
        View.INVISIBLE
      }
      checkView.visibility = visibility
      return view
    }

    internal inner class ViewHolder {
      var nameView: TextView? = null
      var checkView: ImageView? = null
    }
  }

  fun startMainService() {
    // From API 26 (O), a service started while the app may be in the background has to be started
    // as a foreground service, and it must then call startForeground itself.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(Intent(this, MainService::class.java))
    } else {
      startService(Intent(this, MainService::class.java))
    }
  }

  override fun onBackPressed() {
    finish()
  }


  companion object {
    /**
     * Preference key under which the name of the chosen language is stored.
     */
    val PREF_LAST_LANGUAGE = "sp_last_language"
    // Property metadata for lastLanguagePref, as LanguageItemClickListener passes it.
    @JvmField val lastLanguageProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(LanguageActivity::lastLanguage)
  }
}
