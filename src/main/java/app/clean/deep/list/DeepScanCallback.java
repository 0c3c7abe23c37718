package app.clean.deep.list;

import java.util.Map;

/**
 * The interface Deep scan callback.
 */
public interface DeepScanCallback {
    /**
     * On name changed.
     *
     * @param name the name
     */
    void onNameChanged(String name);

    /**
     * On type changed.
     *
     * @param type the type
     */
    void onTypeChanged(ItemType type);

    /**
     * On size changed.
     *
     * @param size the size
     */
    void onSizeChanged(long size);

    /**
     * On type size changed.
     *  @param type the type
     * @param size the size
     */
    void onTypeSizeChanged(ItemType type,long size);

    /**
     * On items changed.
     *
     * @param items the items
     */
    void onItemsChanged(Map<ItemType,DeepSection> items);
}
