package app.clean.core.message.manager

import app.storage.bean.AppBean

/** Takes an app into the cleaner's app lists. */
abstract class BaseAppFragment {
    abstract fun addApp(appBean: AppBean)
}
