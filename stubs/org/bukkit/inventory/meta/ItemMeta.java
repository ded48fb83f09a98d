// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.inventory.meta;

/**
 * Extra data of an item; a plain item has none.
 */
public class ItemMeta {
}
