package app.clean.core.message.manager

import app.storage.bean.AppBean

/** Takes an app into the cleaner's app lists. */
abstract class AppCollector {
    abstract fun addApp(appBean: AppBean)
}
