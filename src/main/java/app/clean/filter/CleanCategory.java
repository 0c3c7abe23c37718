/*
 * Names seven feature areas as enum constants; values() and ordinal() follow this declaration
 * order.
 */
package app.clean.filter;

public enum CleanCategory {
    JunkClean,DeepClean,BatterySaver,APPLock,AppManager,NotificationClean,FileManager
}
