/*
 * Deep-clean entry for logs, holding a name and a mutable path list that starts empty; flags 6
 * force size 0, unchecked.
 */
package app.clean.deep.list;

import java.util.ArrayList;
import java.util.List;

public final class LogItem extends CleanItem {
    public final String logName;
    public final List<String> paths;

    @Override
    public String getName() {
        return logName;
    }

    public LogItem(String name) {
        super(name, 0, false, ItemType.LOG, 6);

        this.logName = name;
        this.paths = new ArrayList<>();
    }
}
