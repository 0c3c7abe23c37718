/*
 * Kinds of deep-clean entry; ApkItem, BigFileItem and LogItem each fix one.
 */
package app.clean.deep.list;

public enum ItemType {
    APK,BIG,LOG;

    ItemType() {
    }
}
