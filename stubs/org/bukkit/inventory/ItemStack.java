// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item with its enchantments and its meta, a CrossbowMeta for a crossbow.
 */
public class ItemStack {

    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private final ItemMeta itemMeta;

    public ItemStack(Material type) {
        this.type = type;
        itemMeta = type == Material.CROSSBOW ? new CrossbowMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return enchantments.containsKey(enchantment);
    }

    /**
     * The item's own meta, not a copy, so changes to it need no setting back.
     */
    public ItemMeta getItemMeta() {
        return itemMeta;
    }
}
