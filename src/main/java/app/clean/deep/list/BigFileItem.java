/*
 * Deep-clean entry for a large file, holding its name and path; flags 6 make it start at size 0,
 * unchecked.
 */
package app.clean.deep.list;

public final class BigFileItem extends CleanItem {
    public final String bigName;
    public final String bigPath;

    @Override
    public String getName() {
        return bigName;
    }

    public BigFileItem(String name, String path) {
        super(name, 0, false, ItemType.BIG, 6);

        this.bigName = name;
        this.bigPath = path;
    }
}
